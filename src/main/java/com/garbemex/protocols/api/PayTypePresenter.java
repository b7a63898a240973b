/*
 * Fetches the supported payment types through ApiManager and delivers them to a PayTypeCallback.
 * loadPayTypes is requestPayTypes with online set to false, and both send a PayTypeRequest with
 * the one listener field. The listener signals the start via onPayTypesStart and passes the list
 * data on status 0. Other statuses and ApiManager failures go to onPayTypeError.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.garbemex.network.ApiManager;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.PayType;
import com.garbemex.protocols.listener.PayTypeCallback;
import com.garbemex.protocols.request.PayTypeRequest;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * Fetches the supported payment types. Unlike most presenters here, it delivers a list,
 * and its onStart calls view.onStart.
 */
public class PayTypePresenter {

    private final Context context;
    private final PayTypeCallback view;

    /**
     * Typed on PayType, although the success path reads getListData from the response; null means
     * execute is used.
     */
    private final LifecycleTransformer<BaseResponse<PayType>> transformer;

    /**
     * 获取支持的支付类型
     *
     * @param context
     * @param transformer
     * @param view
     */
    public PayTypePresenter(Context context, LifecycleTransformer<BaseResponse<PayType>> transformer, PayTypeCallback view) {
        this.context = context;
        this.transformer = transformer;
        this.view = view;
    }

    /**
     * 加载支付类型
     *
     * @param baseUrl
     */
    public void loadPayTypes(String baseUrl) {
        // Default entry point: the request is sent with online set to false.
        requestPayTypes(baseUrl, false);
    }


    /**
     * 加载支付类型
     *
     * @param baseUrl
     * @param online
     */
    public void requestPayTypes(String baseUrl, boolean online) {
        // online is passed straight to PayTypeRequest. When a transformer is present, the call is
        // routed through executeWithTransformer.
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(), new PayTypeRequest(baseUrl, online), listener, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(), new PayTypeRequest(baseUrl, online), listener);
        }
    }

    private ResponseListener<BaseResponse<PayType>> listener = new ResponseListener<BaseResponse<PayType>>() {
        @Override
        public void onStart(Object tag) {
            view.onPayTypesStart();
        }

        @Override
        public void onSuccess(Object tag, BaseResponse<PayType> response) {
            if (response.getStatus() != null && response.getStatus() == 0) {
                // getListData is read here rather than getData, so the callback receives the
                // response's list data.
                view.onSuccess(response.getListData());
            } else {
                // Example: a null status gives ERROR_UNKNOWN and status 4 gives
                // getProtocolsError(4); either way the server message is carried in the
                // ApiException.
                ErrorCode errorCode;
                if (response.getStatus() != null) {
                    errorCode = ErrorCode.getProtocolsError(response.getStatus());
                } else {
                    errorCode = ErrorCode.ERROR_UNKNOWN;
                }
                ApiException e = new ApiException(response.getMessage(), errorCode);
                view.onPayTypeError(e);
            }
        }

        @Override
        public void onError(Object tag, ApiException e) {
            // ApiManager failures reach the same onPayTypeError as bad statuses.
            view.onPayTypeError(e);
        }
    };
}
