/*
 * Callback whose success hook receives the whole BaseResponse typed to Boolean, plus error and
 * completion hooks.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.BaseResponse;

/**
 * 描述: 布尔结果接口回调
 */
public interface BooleanResultCallback {

    void onSuccess(BaseResponse<Boolean> result);

    void onError(ApiException e);

    void onComplete();
}
