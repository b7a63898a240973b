package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.CheckUpdateResult;

/**
 * 描述: 版本升级回调
 */
public interface CheckUpdateCallback {

    /**
     * 请求开始
     *
     * @param tag
     */
    void onStart(Object tag);

    /**
     * 请求成功的回调
     *
     * @param checkUpdateResult
     * @param tag
     */
    void onSuccess(CheckUpdateResult checkUpdateResult, Object tag);

    /**
     * 请求失败的回调
     *
     * @param e
     * @param tag
     */
    void onError(ApiException e, Object tag);
}
