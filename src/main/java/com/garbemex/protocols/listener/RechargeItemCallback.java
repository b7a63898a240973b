/*
 * Callback with three hooks: a single RechargeItem on success, an ApiException on error, and a
 * completion.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.RechargeItem;

/**
 * 描述:充值回调
 */

public interface RechargeItemCallback {

    void onSuccess(RechargeItem item);

    void onRechargeError(ApiException e);

    void onRechargeComplete();
}
