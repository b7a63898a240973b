/*
 * Callback that receives a RechargeRecordResponse on success, an ApiException on error, and a
 * no-argument completion.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.RechargeRecordResponse;

/**
 * 描述:充值回调
 */

public interface RechargeRecordCallback {

    void onSuccess( RechargeRecordResponse response);

    void onError(ApiException e);

    void onComplete();
}
