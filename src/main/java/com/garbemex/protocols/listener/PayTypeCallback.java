/*
 * Callback that receives a list of PayType on success, an ApiException on error, and a no-argument
 * start.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.PayType;

import java.util.List;

/**
 * 描述: pay type回调
 */
public interface PayTypeCallback {

    void onSuccess(List<PayType> payTypes);

    void onPayTypeError(ApiException e);

    void onPayTypesStart();
}
