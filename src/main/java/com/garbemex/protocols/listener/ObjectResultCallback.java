/*
 * Callback that receives an untyped Object result, a completion, or an ApiException.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;

public interface ObjectResultCallback {

    void onSuccess(Object result);

    void onComplete();

    void onError(ApiException e);


}
