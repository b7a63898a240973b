package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;

/**
 * The result is typed Object, so implementations cast it before use.
 */
public interface ObjectCallback {

    /**
     * 请求成功
     *
     * @param result
     */
    void onSuccess(Object result);

    /**
     * 请求失败
     *
     * @param e
     */
    void onError(ApiException e);

    /**
     * 请求结束
     */
    void onComplete();
}
