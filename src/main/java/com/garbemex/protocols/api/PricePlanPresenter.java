package com.garbemex.protocols.api;

import android.content.Context;

import com.garbemex.network.ApiManager;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.PricePlanResponse;
import com.garbemex.protocols.listener.PricePlanCallback;
import com.garbemex.protocols.request.PricePlanRequest;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * Loads the pricing plan for a plan id and device binding id, and reports it to a
 * PricePlanCallback.
 */
public class PricePlanPresenter {

    private final Context context;
    private final PricePlanCallback view;

    private final LifecycleTransformer<BaseResponse<PricePlanResponse>> transformer;

    /**
     * 计价方案
     *
     * @param context
     * @param transformer
     * @param view
     */
    public PricePlanPresenter(Context context, LifecycleTransformer<BaseResponse<PricePlanResponse>> transformer, PricePlanCallback view) {
        this.context = context;
        this.transformer = transformer;
        this.view = view;
    }

    /**
     * 获取计价方案
     *
     * @param baseUrl
     * @param planId
     * @param pkId
     */
    public void loadPricePlan(String baseUrl, String planId, String pkId) {
        // Both string filters go into PricePlanRequest unchanged. A non-null transformer selects
        // executeWithTransformer, otherwise execute is used; the same listener handles both.
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(), new PricePlanRequest(baseUrl, planId, pkId), listener, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(), new PricePlanRequest(baseUrl, planId, pkId), listener);
        }
    }

    private ResponseListener<BaseResponse<PricePlanResponse>> listener = new ResponseListener<BaseResponse<PricePlanResponse>>() {
        @Override
        public void onStart(Object tag) {
            // This presenter signals the start through view.onPricePlanStart.
            view.onPricePlanStart();
        }

        @Override
        public void onSuccess(Object tag, BaseResponse<PricePlanResponse> response) {
            // The null check comes before the comparison, since unboxing a null status throws.
            // Status 0 alone means success.
            if (response.getStatus() != null && response.getStatus() == 0) {
                view.onSuccess(response.getData());
            } else {
                ErrorCode errorCode;
                // A missing status yields ERROR_UNKNOWN; otherwise getProtocolsError maps the
                // code.
                if (response.getStatus() != null) {
                    errorCode = ErrorCode.getProtocolsError(response.getStatus());
                } else {
                    errorCode = ErrorCode.ERROR_UNKNOWN;
                }
                ApiException e = new ApiException(response.getMessage(), errorCode);
                view.onPricePlanError(e);
            }
        }

        @Override
        public void onError(Object tag, ApiException e) {
            view.onPricePlanError(e);
        }
    };

}
