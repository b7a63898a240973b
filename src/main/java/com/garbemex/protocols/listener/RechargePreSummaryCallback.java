/*
 * Callback with three hooks: a RechargePreSummery on success, an ApiException on error, and a
 * no-argument start.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.RechargePreSummery;

/**
 * 描述:充值summary回调
 */

public interface RechargePreSummaryCallback {

    void onSuccess(RechargePreSummery response);

    void onPreSummaryError(ApiException e);

    void onPreSummaryStart();

}
