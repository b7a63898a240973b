/*
 * Asks the server whether the current token is still valid and reports the answer to a
 * BooleanResultCallback. submit builds a CheckTokenRequest for the given base URL and passes it to
 * the shared ApiManager along with the listener held in callback. That listener makes one view
 * call for each outcome. A reply with status 0 delivers the whole response. Any other status, or
 * none, becomes an ApiException. Transport errors go straight to onError.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.garbemex.network.ApiManager;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.listener.BooleanResultCallback;
import com.garbemex.protocols.request.CheckTokenRequest;

/**
 * Description: 检测Token是否有效
 */
public class BooleanRequestHelper {

    /**
     * The anonymous listener reads view through the enclosing instance when a callback fires. It
     * therefore sees the value the constructor assigns, even though this initializer runs before
     * the constructor body.
     */
    private ResponseListener<BaseResponse<Boolean>> callback = new ResponseListener<BaseResponse<Boolean>>() {
        @Override
        public void onError(Object tag, ApiException error) {
            view.onError(error);
        }

        @Override
        public void onStart(Object tag) {
            view.onComplete();
        }

        @Override
        public void onSuccess(Object tag, BaseResponse<Boolean> model) {
            // The null check must come first, because comparing the boxed status with 0 unboxes it
            // and would throw on null.
            if (model.getStatus() != null && model.getStatus() == 0) {
                // The whole BaseResponse is passed on here, not only its data.
                view.onSuccess(model);
            } else {
                // For example, status 5 is mapped through ErrorCode.getProtocolsError(5), while a
                // missing status falls back to ERROR_UNKNOWN. The server's message becomes the
                // exception text in both cases.
                ErrorCode error = model.getStatus() != null ? ErrorCode.getProtocolsError(model.getStatus()) :
                        ErrorCode.ERROR_UNKNOWN;
                ApiException exception = new ApiException(model.getMessage(), error);
                view.onError(exception);
            }
        }
    };

    private final Context context;

    private final LifecycleTransformer<BaseResponse<Boolean>> transformer;

    private final BooleanResultCallback view;

    public BooleanRequestHelper(Context context, LifecycleTransformer<BaseResponse<Boolean>> transformer, BooleanResultCallback view) {
        this.context = context;
        this.transformer = transformer;
        this.view = view;
    }

    public void submit(String baseUrl) {
        // A null transformer falls back to plain execute. Only the application context is handed on,
        // never the context given to the constructor.
        if (this.transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(), new CheckTokenRequest(baseUrl), callback, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(), new CheckTokenRequest(baseUrl), callback);
        }
    }
}
