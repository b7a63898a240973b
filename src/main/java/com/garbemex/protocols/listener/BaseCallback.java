package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.BaseResponse;

/**
 * 描述:用于实现顶层请求的抽象回调
 */
public interface BaseCallback {

    /**
     * 请求成功
     *
     * @param response
     */
    void onSuccess(BaseResponse response);

    /**
     * 请求失败
     *
     * @param e
     */
    void onRequestError(ApiException e);

    /**
     * 开始请求
     */
    void onRequestStart();
}
