/*
 * Loads one page of records, filtered by device type and time range, and delivers the
 * RechargeRecordResponse to a RechargeRecordCallback. loadRechargeRecords copies its five filters
 * into a new RechargeRecordRequestBean, then sends a RechargeRecordRequest through ApiManager with
 * the single listener field. That listener reports the start via onComplete and the data on status
 * 0. Other statuses and failed calls produce an ApiException through onError.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.garbemex.network.ApiManager;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.protocols.bean.request.RechargeRecordRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.RechargeRecordResponse;
import com.garbemex.protocols.listener.RechargeRecordCallback;
import com.garbemex.protocols.request.RechargeRecordRequest;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * Loads one page of payment records and hands them to a RechargeRecordCallback.
 */
public class RechargeRecordPresenter {

    private final Context context;
    private final RechargeRecordCallback view;

    private final LifecycleTransformer<BaseResponse<RechargeRecordResponse>> transformer;

    /**
     * 缴费记录
     *
     * @param context
     * @param transformer
     * @param view
     */
    public RechargeRecordPresenter(Context context, LifecycleTransformer<BaseResponse<RechargeRecordResponse>> transformer, RechargeRecordCallback view) {
        this.context = context;
        this.transformer = transformer;
        this.view = view;
    }

    /**
     * 加载缴费记录
     *
     * @param baseUrl
     */
    public void loadRechargeRecords(String baseUrl, String deviceType, String startTime, String endTime, int pageSize, int page) {
        // A fresh bean is built on each call, so earlier calls leave no filter values behind.
        RechargeRecordRequestBean bean = new RechargeRecordRequestBean();
        bean.setDeviceType(deviceType);
        bean.setStartTime(startTime);
        bean.setEndTime(endTime);
        // pageSize and page are set as given, so values such as 0 or negatives reach the request
        // unchanged.
        bean.setPageSize(pageSize);
        bean.setPage(page);

        // A non-null transformer routes the request through executeWithTransformer; otherwise it goes
        // through execute. Both report to the shared listener.
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(), new RechargeRecordRequest(baseUrl, bean), listener, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(), new RechargeRecordRequest(baseUrl, bean), listener);
        }
    }

    /**
     * Shared by every call; it reads view only when a callback fires.
     */
    private ResponseListener<BaseResponse<RechargeRecordResponse>> listener = new ResponseListener<BaseResponse<RechargeRecordResponse>>() {
        @Override
        public void onStart(Object tag) {
            view.onComplete();
        }

        @Override
        public void onSuccess(Object tag, BaseResponse<RechargeRecordResponse> response) {
            // Success requires a non-null status of 0; checking for null first avoids unboxing an
            // absent status.
            if (response.getStatus() != null && response.getStatus() == 0) {
                view.onSuccess(response.getData());
            } else {
                // Example: a null status yields ERROR_UNKNOWN and status 3 yields
                // getProtocolsError(3); the message comes from the response.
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
            // ApiManager's errors join server status errors in onError.
            view.onError(e);
        }
    };

}
