/*
 * Sends a LogoutRequest through ApiManager and reports the outcome to a BaseResultCallback. load
 * picks executeWithTransformer or execute, and both branches register the one listener field. That
 * listener maps the raw BaseResponse to onResultComplete at start, to onSuccess with the whole
 * response on status 0, or to onResultError otherwise.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.garbemex.network.ApiManager;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.listener.BaseResultCallback;
import com.garbemex.protocols.request.LogoutRequest;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * Sends a logout request and reports to a BaseResultCallback. The response type is the
 * raw BaseResponse.
 */
public class GenericPresenter {

    private final Context context;
    private final BaseResultCallback view;

    /**
     * Uses the raw BaseResponse type to match the listener; null means load uses execute without a
     * transformer.
     */
    private final LifecycleTransformer<BaseResponse> transformer;

    /**
     * 退出
     *
     * @param context
     * @param transformer
     * @param view
     */
    public GenericPresenter(Context context, LifecycleTransformer<BaseResponse> transformer, BaseResultCallback view) {
        this.context = context;
        this.transformer = transformer;
        this.view = view;
    }

    /**
     * 执行退出
     *
     * @param baseUrl
     */
    public void load(String baseUrl) {
        // A non-null transformer selects executeWithTransformer; otherwise execute is used. Only the
        // application context reaches ApiManager.
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(), new LogoutRequest(baseUrl), listener, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(), new LogoutRequest(baseUrl), listener);
        }
    }

    private ResponseListener<BaseResponse> listener = new ResponseListener<BaseResponse>() {
        @Override
        public void onStart(Object tag) {
            // The start of the request is reported through onResultComplete.
            view.onResultComplete();
        }

        @Override
        public void onSuccess(Object tag, BaseResponse response) {
            if (response.getStatus() != null && response.getStatus() == 0) {
                // On success the whole response, not just its data, goes to the callback.
                view.onSuccess(response);
            } else {
                // A missing status becomes ERROR_UNKNOWN, and any other non-zero status, say 5, is
                // mapped through ErrorCode.getProtocolsError(5); the server message travels with
                // it in the ApiException.
                ErrorCode errorCode;
                if (response.getStatus() != null) {
                    errorCode = ErrorCode.getProtocolsError(response.getStatus());
                } else {
                    errorCode = ErrorCode.ERROR_UNKNOWN;
                }
                ApiException e = new ApiException(response.getMessage(), errorCode);
                view.onResultError(e);
            }
        }

        @Override
        public void onError(Object tag, ApiException e) {
            // Failures reported by ApiManager itself reach the same onResultError as server-side
            // status errors.
            view.onResultError(e);
        }
    };

}
