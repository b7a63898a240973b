package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;

public interface BooleanCallback {

    /**
     * The boxed Boolean can be null; unboxing it directly would throw.
     */
    void onSuccess(Boolean aBoolean);

    void onError(ApiException e);

    void onComplete();
}
