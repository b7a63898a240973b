/*
 * Callback with three hooks: a LogoResponse on success, an ApiException on error, and a
 * no-argument start.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.LogoResponse;

/**
 * 描述:logo接口回调
 */
public interface LogoCallback {

    void onSuccess(LogoResponse logoResponse);

    void onLogoError(ApiException e);

    void onLogoStart();
}
