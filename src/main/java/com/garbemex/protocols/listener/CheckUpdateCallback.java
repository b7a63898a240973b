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
     * @param TAG
     */
    void onStart(Object TAG);

    /**
     * 请求成功的回调
     *
     * @param checkUpdateResult
     * @param TAG
     */
    void onSuccess(CheckUpdateResult checkUpdateResult, Object TAG);

    /**
     * 请求失败的回调
     *
     * @param e
     * @param TAG
     */
    void onError(ApiException e, Object TAG);
}
