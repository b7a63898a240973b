/*
 * Sends a CheckMeterRequest for an order id through the shared ApiManager and turns the
 * BaseResponse<Boolean> it gets back into a call on a BooleanCallback. check builds the request
 * and hands it, with the single listener field, to executeWithTransformer or execute. The listener
 * then reports the start, a Boolean on status 0, or an ApiException. The context, transformer and
 * callback are fixed at construction and shared by every call.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.garbemex.network.ApiManager;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.listener.BooleanCallback;
import com.garbemex.protocols.request.CheckMeterRequest;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * Asks whether an order is paid and returns the Boolean result to a BooleanCallback.
 */
public class CheckPresenter {

    private final Context context;
    private final BooleanCallback view;

    /**
     * May be null; a null transformer sends requests through plain execute, with no lifecycle
     * binding.
     */
    private final LifecycleTransformer<BaseResponse<Boolean>> transformer;

    /**
     * 核对仪表
     *
     * @param context
     * @param transformer
     * @param view
     */
    public CheckPresenter(Context context, LifecycleTransformer<BaseResponse<Boolean>> transformer, BooleanCallback view) {
        this.context = context;
        this.transformer = transformer;
        this.view = view;
    }

    /**
     * 核对仪表
     *
     * @param baseUrl
     * @param orderId
     */
    public void check(String baseUrl, String orderId) {
        // orderId is handed to CheckMeterRequest as is. transformer decides between
        // executeWithTransformer and execute.
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(), new CheckMeterRequest(baseUrl, orderId), listener, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(), new CheckMeterRequest(baseUrl, orderId), listener);
        }
    }

    /**
     * Instance field initialisers run before the constructor body, so this listener is already set
     * whenever check is called; the one listener serves every request.
     */
    private ResponseListener<BaseResponse<Boolean>> listener = new ResponseListener<BaseResponse<Boolean>>() {
        @Override
        public void onStart(Object tag) {
            view.onComplete();
        }

        @Override
        public void onSuccess(Object tag, BaseResponse<Boolean> response) {
            // Status is compared only after the null check, so a null Integer is never unboxed;
            // status 0 passes the Boolean data on even when that data is null.
            if (response.getStatus() != null && response.getStatus() == 0) {
                view.onSuccess(response.getData());
            } else {
                ErrorCode errorCode;
                if (response.getStatus() != null) {
                    errorCode = ErrorCode.getProtocolsError(response.getStatus());
                } else {
                    errorCode = ErrorCode.ERROR_UNKNOWN;
                }
                ApiException e = new ApiException(response.getMessage(), errorCode);
                view.onError(e);
            }
        }

        @Override
        public void onError(Object tag, ApiException e) {
            view.onError(e);
        }
    };

}
