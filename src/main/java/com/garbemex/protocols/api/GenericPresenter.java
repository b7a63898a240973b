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

    private final LifecycleTransformer<BaseResponse> callback;

    /**
     * 退出
     *
     * @param context
     * @param callback
     * @param view
     */
    public GenericPresenter(Context context, LifecycleTransformer<BaseResponse> callback, BaseResultCallback view) {
        this.context = context;
        this.callback = callback;
        this.view = view;
    }

    /**
     * 执行退出
     *
     * @param baseUrl
     */
    public void load(String baseUrl) {
        // A non-null callback selects executeWithTransformer; otherwise execute is used. Only the
        // application context reaches ApiManager.
        if (callback != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(), new LogoutRequest(baseUrl), listener, callback);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(), new LogoutRequest(baseUrl), listener);
        }
    }

    private ResponseListener<BaseResponse> listener = new ResponseListener<BaseResponse>() {
        @Override
        public void onStart(Object tag) {
            view.onResultComplete();
        }

        @Override
        public void onSuccess(Object tag, BaseResponse response) {
            // Null is checked first because unboxing a null status throws. Only status 0 counts as
            // success.
            if (response.getStatus() != null && response.getStatus() == 0) {
                // The whole response is handed to the view, not a data field.
                view.onSuccess(response);
            } else {
                ErrorCode errorCode;
                // A missing status gives ERROR_UNKNOWN; other codes go through getProtocolsError.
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
            view.onResultError(e);
        }
    };

}
