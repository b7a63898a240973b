/*
 * Submits payment parameters as a PayRequest and hands the resulting RechargeItem to a
 * RechargeItemCallback. loadPay sends the request through ApiManager with the one listener field.
 * That listener reports the start via onRechargeComplete and passes the item on status 0. A bad
 * status or a failed call sends an ApiException to onRechargeError. Each call reuses the context,
 * transformer and callback given to the constructor.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.garbemex.network.ApiManager;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.protocols.bean.request.PayParamsRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.RechargeItem;
import com.garbemex.protocols.listener.RechargeItemCallback;
import com.garbemex.protocols.request.PayRequest;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * Sends a payment request and returns the resulting RechargeItem to a
 * RechargeItemCallback.
 */
public class PayPresenter {

    private final Context context;
    private final RechargeItemCallback view;

    /**
     * Null is allowed and makes loadPay use execute instead of executeWithTransformer.
     */
    private final LifecycleTransformer<BaseResponse<RechargeItem>> transformer;

    /**
     * 支付
     *
     * @param context
     * @param transformer
     * @param view
     */
    public PayPresenter(Context context, LifecycleTransformer<BaseResponse<RechargeItem>> transformer, RechargeItemCallback view) {
        this.context = context;
        this.transformer = transformer;
        this.view = view;
    }

    /**
     * 加载支付信息
     *
     * @param baseUrl
     * @param bean
     */
    public void loadPay(String baseUrl, PayParamsRequestBean bean) {
        // bean is passed to PayRequest as given, with no checks here. A non-null transformer selects
        // executeWithTransformer; otherwise execute is used. Either way the shared listener
        // receives the result.
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(), new PayRequest(baseUrl, bean), listener, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(), new PayRequest(baseUrl, bean), listener);
        }
    }

    private ResponseListener<BaseResponse<RechargeItem>> listener = new ResponseListener<BaseResponse<RechargeItem>>() {
        @Override
        public void onStart(Object tag) {
            // The start of a payment request is reported through onRechargeComplete.
            view.onRechargeComplete();
        }

        @Override
        public void onSuccess(Object tag, BaseResponse<RechargeItem> response) {
            // Only a non-null status equal to 0 is success; checking for null first keeps an
            // absent Integer from being unboxed.
            if (response.getStatus() != null && response.getStatus() == 0) {
                view.onSuccess(response.getData());
            } else {
                // A null status maps to ERROR_UNKNOWN and any other value, such as 7, to
                // getProtocolsError(7); the response message becomes the exception text.
                ErrorCode errorCode;
                if (response.getStatus() != null) {
                    errorCode = ErrorCode.getProtocolsError(response.getStatus());
                } else {
                    errorCode = ErrorCode.ERROR_UNKNOWN;
                }
                ApiException e = new ApiException(response.getMessage(), errorCode);
                view.onRechargeError(e);
            }
        }

        @Override
        public void onError(Object tag, ApiException e) {
            // Errors from ApiManager share the same onRechargeError path as bad statuses.
            view.onRechargeError(e);
        }
    };

}
