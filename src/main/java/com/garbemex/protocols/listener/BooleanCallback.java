/*
 * Callback that receives a bare Boolean, an ApiException, or a no-argument completion.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;

public interface BooleanCallback {

    void onSuccess(Boolean result);

    void onError(ApiException e);

    void onComplete();
}
