package com.garbemex.protocols.api;

import android.content.Context;

import com.garbemex.network.ApiManager;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.MeterInfoResponse;
import com.garbemex.protocols.listener.MeterInfoCallback;
import com.garbemex.protocols.request.MeterInfoRequest;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * Loads one page of the user's meters and reports the result to a MeterInfoCallback. One instance
 * and one listener serve every call.
 */
public class MeterInfoPresenter {

    private final Context context;
    private final MeterInfoCallback view;

    private final LifecycleTransformer<BaseResponse<MeterInfoResponse>> transformer;

    /**
     * 电表信息
     *
     * @param context
     * @param transformer
     * @param view
     */
    public MeterInfoPresenter(Context context, LifecycleTransformer<BaseResponse<MeterInfoResponse>> transformer, MeterInfoCallback view) {
        this.context = context;
        this.transformer = transformer;
        this.view = view;
    }

    /**
     * 加载电表信息
     *
     * @param baseUrl
     * @param pageSize
     * @param page
     */
    public void loadMeterInfo(String baseUrl, int pageSize, int page) {
        // If a transformer is supplied, the request goes through executeWithTransformer; otherwise it
        // goes through plain execute. Both paths deliver to the same listener.
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(), new MeterInfoRequest(baseUrl, page, pageSize), listener, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(), new MeterInfoRequest(baseUrl, page, pageSize), listener);
        }
    }

    private ResponseListener<BaseResponse<MeterInfoResponse>> listener = new ResponseListener<BaseResponse<MeterInfoResponse>>() {
        @Override
        public void onStart(Object tag) {
            view.onComplete();
        }

        @Override
        public void onSuccess(Object tag, BaseResponse<MeterInfoResponse> response) {
            // Status is null-checked before the comparison with 0, because unboxing a null Integer
            // throws NullPointerException. Only status 0 counts as success.
            if (response.getStatus() != null && response.getStatus() == 0) {
                view.onSuccess(response.getData());
            } else {
                ErrorCode errorCode;
                // A missing status maps to ERROR_UNKNOWN. Any other non-zero status is translated
                // by getProtocolsError and keeps the server message.
                if (response.getStatus() != null) {
                    errorCode = ErrorCode.getProtocolsError(response.getStatus());
                } else {
                    errorCode = ErrorCode.ERROR_UNKNOWN;
                }
                ApiException e = new ApiException(response.getMessage(), errorCode);
                view.onMeterInfoError(e);
            }
        }

        @Override
        public void onError(Object tag, ApiException e) {
            view.onMeterInfoError(e);
        }
    };

}
