/*
 * Checks for an app update by sending a version string to the given base URL and relays the result
 * to a CheckUpdateCallback. The response type is CheckUpdateResult rather than a BaseResponse, so
 * the handler does no status check and forwards every event as it arrives. Each event carries the
 * listener tag through to the presenter.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.trello.rxlifecycle.LifecycleTransformer;

import com.garbemex.network.ApiManager;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.protocols.bean.response.CheckUpdateResult;
import com.garbemex.protocols.listener.CheckUpdateCallback;
import com.garbemex.protocols.request.CheckUpdateRequest;

public class CheckUpdateApi {
    private final Context context;
    /**
     * Must be non-null for checkUpdate to send anything.
     */
    private final LifecycleTransformer<CheckUpdateResult> transformer;
    private final CheckUpdateCallback presenter;

    public CheckUpdateApi(Context context, LifecycleTransformer<CheckUpdateResult> transformer, CheckUpdateCallback presenter) {
        this.context = context;
        this.transformer = transformer;
        this.presenter = presenter;
    }

    // Only issued when a transformer is supplied
    public void checkUpdate(String baseUrl, String version){
        // With a null transformer the method returns without any presenter notification.
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(),
                    new CheckUpdateRequest(baseUrl, version), responseHandler, transformer);
        }
    }

    private ResponseListener<CheckUpdateResult> responseHandler =
            new ResponseListener<CheckUpdateResult>() {

                @Override
                public void onStart(Object tag) {
                    // The listener tag is passed on with every event; onError and onSuccess take
                    // it as their last argument.
                    presenter.onStart(tag);
                }

                @Override
                public void onError(Object tag, ApiException e) {
                    presenter.onError(e, tag);
                }

                @Override
                public void onSuccess(Object tag, CheckUpdateResult response) {
                    // The result is forwarded with no status or null check, so judging whether an
                    // update exists is left to the presenter.
                    presenter.onSuccess(response, tag);
                }


            };

}
