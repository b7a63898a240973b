/*
 * Callback that receives a UserInfoResponse on success, an ApiException on error, and a
 * no-argument completion.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.UserInfoResponse;

/**
 * 描述:用户信息接口回调
 */
public interface UserInfoCallback {

    void onSuccess(UserInfoResponse userInfoResponse);

    void onError(ApiException e);

    void onComplete();
}
