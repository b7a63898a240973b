/*
 * Callback that receives a RechargeConfigBean on success, an ApiException on error, and a
 * completion.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.RechargeConfigBean;

public interface RechargeConfigCallback {

    void onSuccess(RechargeConfigBean response);

    void onError(ApiException e);

    void onComplete();
}
