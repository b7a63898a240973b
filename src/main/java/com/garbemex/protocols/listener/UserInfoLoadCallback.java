/*
 * Callback with the same UserInfoResponse success payload, but with its own error hook name and a
 * completion hook.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.UserInfoResponse;

/**
 * 描述:用户信息加载回调
 */

public interface UserInfoLoadCallback {

    void onSuccess(UserInfoResponse userInfo);

    void onUserInfoLoadError(ApiException e);

    void onComplete();
}
