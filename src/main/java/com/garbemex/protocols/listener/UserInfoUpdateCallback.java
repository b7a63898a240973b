/*
 * Callback with three hooks: a no-argument start, a UserInfoResponse on success, and an
 * ApiException on error.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.UserInfoResponse;

public interface UserInfoUpdateCallback {
    void onRequestStart();

    void onSuccess(UserInfoResponse userInfoResponse);

    void onUserInfoUpdateError(ApiException e);
}
