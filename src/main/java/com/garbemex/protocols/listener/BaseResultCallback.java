/*
 * Callback with three hooks: a BaseResponse on success, an ApiException on error, and a
 * no-argument completion.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.BaseResponse;

/**
 * 描述: 基础BaseResponse 回调
 */
public interface BaseResultCallback {
    void onSuccess(BaseResponse response);

    void onResultError(ApiException e);

    void onResultComplete();
}
