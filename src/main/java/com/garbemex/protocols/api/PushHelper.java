/*
 * Sends an app token to the server's push endpoint and reports the outcome to an ObjectCallback.
 * submit wraps the token in a PushRequestBean, builds a PushRequest for the given base URL and
 * hands it to the shared ApiManager with the listener held in callback. A reply with status 0
 * passes only its data payload to onSuccess. Any other status, or a missing one, is turned into an
 * ApiException carrying the server message. Transport failures reach onError as they arrive.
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
import com.garbemex.protocols.listener.ObjectCallback;
import com.garbemex.protocols.request.PushRequest;

/**
 * Description: 推送
 */
public class PushHelper {

    /**
     * view is read through the enclosing instance at callback time. The constructor's assignment
     * is therefore visible even though this field initializer runs before it.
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
            // Status is compared only after the null check, since the comparison unboxes it and a
            // null status would throw.
            if (model.getStatus() != null && model.getStatus() == 0) {
                // Only the payload is handed on, so the caller never sees the status or message of
                // a successful reply.
                view.onSuccess(model.getData());
            } else {
                // A status of 2 is mapped by ErrorCode.getProtocolsError(2). A null status cannot
                // be mapped and becomes ERROR_UNKNOWN.
                ErrorCode error = model.getStatus() != null ? ErrorCode.getProtocolsError(model.getStatus()) :
                        ErrorCode.ERROR_UNKNOWN;
                ApiException exception = new ApiException(model.getMessage(), error);
                view.onError(exception);
            }
        }
    };

    private final Context context;

    private final LifecycleTransformer<BaseResponse<Object>> transformer;

    private final ObjectCallback view;

    public PushHelper(Context context, LifecycleTransformer<BaseResponse<Object>> transformer, ObjectCallback view) {
        this.context = context;
        this.transformer = transformer;
        this.view = view;
    }

    public void submit(String baseUrl, String appToken) {
        // Only appToken is set on the bean; any other fields keep their defaults.
        PushRequestBean request = new PushRequestBean();
        request.setAppToken(appToken);
        // With no transformer, the request goes through plain execute, still using the application
        // context.
        if (this.transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(), new PushRequest(baseUrl, request), callback, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(), new PushRequest(baseUrl, request), callback);
        }
    }
}
