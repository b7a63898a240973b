/*
 * Loads the recharge configuration with a RechargeConfigRequest and passes the RechargeConfigBean
 * to a RechargeConfigCallback. loadRechargeConfig sends the request through ApiManager with the
 * single listener field. That listener reports the start via onComplete and the bean on status 0.
 * Any other status or a failed call produces an ApiException through onError.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.garbemex.network.ApiManager;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.RechargeConfigBean;
import com.garbemex.protocols.listener.RechargeConfigCallback;
import com.garbemex.protocols.request.RechargeConfigRequest;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * Loads the recharge configuration and hands the RechargeConfigBean to a
 * RechargeConfigCallback.
 */
public class RechargeConfigPresenter {

    private final Context context;
    private final RechargeConfigCallback view;

    /**
     * Null selects plain execute; otherwise requests are bound through executeWithTransformer.
     */
    private final LifecycleTransformer<BaseResponse<RechargeConfigBean>> transformer;

    /**
     * 获取全局单价金额
     *
     * @param context
     * @param transformer
     * @param view
     */
    public RechargeConfigPresenter(Context context, LifecycleTransformer<BaseResponse<RechargeConfigBean>> transformer, RechargeConfigCallback view) {
        this.context = context;
        this.transformer = transformer;
        this.view = view;
    }

    /**
     * 获取充值配置
     *
     * @param baseUrl
     */
    public void loadRechargeConfig(String baseUrl) {
        // executeWithTransformer is used only when a transformer exists; otherwise execute is used.
        // The shared listener receives the result either way.
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(), new RechargeConfigRequest(baseUrl), listener, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(), new RechargeConfigRequest(baseUrl), listener);
        }
    }

    /**
     * One listener, created at field initialisation, handles every request this instance sends; it
     * reads view only when a callback fires.
     */
    private ResponseListener<BaseResponse<RechargeConfigBean>> listener = new ResponseListener<BaseResponse<RechargeConfigBean>>() {

        @Override
        public void onStart(Object tag) {
            // The request's start is reported through onComplete; onSuccess and onError carry the
            // results.
            view.onComplete();
        }

        @Override
        public void onSuccess(Object tag, BaseResponse<RechargeConfigBean> response) {
            // Success needs a non-null status of exactly 0; the bean is then passed as is, null
            // included.
            if (response.getStatus() != null && response.getStatus() == 0) {
                view.onSuccess(response.getData());
            } else {
                // A null status maps to ERROR_UNKNOWN and a non-zero one, for instance 9, to
                // getProtocolsError(9).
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
            // ApiManager's own failures end up in the same onError as server status errors.
            view.onError(e);
        }

    };

}
