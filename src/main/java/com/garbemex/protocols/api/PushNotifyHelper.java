/*
 * Sends an app token to the push-notify endpoint and reports the outcome to an
 * ObjectResultCallback. submit puts the token into a PushRequestBean, wraps it in a
 * PushNotifyRequest for the given base URL and hands it to the shared ApiManager with the listener
 * held in callback. That listener forwards the data of a status-0 reply to onSuccess. Every other
 * status, including a missing one, becomes an ApiException with the server message. Transport
 * errors from ApiManager are passed to onError unchanged.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.garbemex.network.ApiManager;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.protocols.bean.request.PushRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.listener.ObjectResultCallback;
import com.garbemex.protocols.request.PushNotifyRequest;

/**
 * Description: 推送通知
 */
public class PushNotifyHelper {

    /**
     * The listener uses view through the enclosing object when it is called, not when it is
     * created. The constructor's assignment has happened by then, even though this initializer
     * runs before the constructor body.
     */
    private ResponseListener<BaseResponse<Object>> callback = new ResponseListener<BaseResponse<Object>>() {
        @Override
        public void onError(Object tag, ApiException error) {
            view.onError(error);
        }

        @Override
        public void onStart(Object tag) {
            view.onComplete();
        }

        @Override
        public void onSuccess(Object tag, BaseResponse<Object> model) {
            // Null must be excluded before comparing with 0, because that comparison unboxes the
            // status.
            if (model.getStatus() != null && model.getStatus() == 0) {
                view.onSuccess(model.getData());
            } else {
                // For example, status 7 is translated by ErrorCode.getProtocolsError(7), and a
                // null status falls back to ERROR_UNKNOWN.
                ErrorCode error = model.getStatus() != null ? ErrorCode.getProtocolsError(model.getStatus()) :
                        ErrorCode.ERROR_UNKNOWN;
                ApiException exception = new ApiException(model.getMessage(), error);
                view.onError(exception);
            }
        }
    };

    private final Context context;

    private final LifecycleTransformer<BaseResponse<Object>> transformer;

    private final ObjectResultCallback view;

    public PushNotifyHelper(Context context, LifecycleTransformer<BaseResponse<Object>> transformer, ObjectResultCallback view) {
        this.context = context;
        this.transformer = transformer;
        this.view = view;
    }

    public void submit(String baseUrl, String appToken) {
        // The bean carries only the app token; nothing else is set before it is sent.
        PushRequestBean request = new PushRequestBean();
        request.setAppToken(appToken);
        // A null transformer selects plain execute. Either way only the application context is passed
        // along.
        if (this.transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(), new PushNotifyRequest(baseUrl, request), callback, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(), new PushNotifyRequest(baseUrl, request), callback);
        }
    }
}
