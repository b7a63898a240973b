/*
 * Callback with three hooks: an OverDraftResponse on success, an ApiException on error, and a
 * no-argument completion.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.OverDraftResponse;

/**
 * 描述:透支接口回调
 */
public interface OverDraftCallback {

    void onSuccess(OverDraftResponse response);

    void onOverDraftError(ApiException e);

    void onOverDraftComplete();
}
