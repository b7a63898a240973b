package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.UserInfoResponse;

/**
 * 描述:更新用户信息回调
 */
public interface UserInfoRefreshCallback {

    /**
     * 请求开始
     */
    void onForgotPasswordStart();

    /**
     * 请求成功的回调
     *
     * @param userInfoResponse
     */
    void onSuccess(UserInfoResponse userInfoResponse);

    /**
     * 请求失败的回调
     *
     * @param e
     */
    void onError(ApiException e);
}
