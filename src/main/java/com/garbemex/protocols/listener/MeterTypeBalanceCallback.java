/*
 * Callback with a no-argument start, an ApiException error hook, and a hook that receives a list
 * of MeterTypeBalanceResponse entries.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.MeterTypeBalanceResponse;

import java.util.List;

/**
 * 描述: meter list(with balance) 回调
 */
public interface MeterTypeBalanceCallback {

    void onStart();

    void onError(ApiException e);

    void onBalancesLoaded(List<MeterTypeBalanceResponse> balances);
}
