/*
 * Callback that receives a list of BillEnergyResponse items when loaded, an ApiException on error,
 * and a no-argument completion.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.BillEnergyResponse;

import java.util.List;

/**
 * 描述: 账单电量 回调
 */
public interface BillEnergyCallback {

    void onBillEnergyLoaded(List<BillEnergyResponse> billEnergyResponses);

    void onBillEnergyError(ApiException e);

    void onBillEnergyComplete();

}
