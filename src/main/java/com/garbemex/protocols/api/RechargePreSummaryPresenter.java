/*
 * Requests a RechargePreSummery for a given sn value and returns it to a
 * RechargePreSummaryCallback. loadRechargePreSummary wraps sn in a new
 * GetRechargePreSummeryRequestBean and builds a RechargePreSummeryRequest from baseUrl and that
 * bean. It sends the request through ApiManager with the one listener field. The listener reports
 * the start via onPreSummaryStart, the summary on status 0, and an ApiException through
 * onPreSummaryError otherwise.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.garbemex.network.ApiManager;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.protocols.bean.request.GetRechargePreSummeryRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.RechargePreSummery;
import com.garbemex.protocols.listener.RechargePreSummaryCallback;
import com.garbemex.protocols.request.RechargePreSummeryRequest;

import com.trello.rxlifecycle.LifecycleTransformer;

public class RechargePreSummaryPresenter {

    private final Context context;
    private final RechargePreSummaryCallback view;

    /**
     * Null means loadRechargePreSummary uses execute.
     */
    private final LifecycleTransformer<BaseResponse<RechargePreSummery>> transformer;

    /**
     * 缴费预结算
     *
     * @param context
     * @param transformer
     * @param view
     */
    public RechargePreSummaryPresenter(Context context, LifecycleTransformer<BaseResponse<RechargePreSummery>> transformer, RechargePreSummaryCallback view) {
        this.context = context;
        this.transformer = transformer;
        this.view = view;
    }

    /**
     * 缴费预结算
     *
     * @param sn
     */
    public void loadRechargePreSummary(String baseUrl, String sn) {
        // The two values travel differently: baseUrl is given to RechargePreSummeryRequest directly,
        // while sn goes inside the request bean. Swapping the arguments would send each value to
        // the other place.
        GetRechargePreSummeryRequestBean bean = new GetRechargePreSummeryRequestBean();
        // Only sn is set on the bean; its other fields keep whatever defaults the bean has.
        bean.setSn(sn);
        // transformer chooses executeWithTransformer over execute.
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(), new RechargePreSummeryRequest(baseUrl, bean), listener, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(), new RechargePreSummeryRequest(baseUrl, bean), listener);
        }
    }

    private ResponseListener<BaseResponse<RechargePreSummery>> listener = new ResponseListener<BaseResponse<RechargePreSummery>>() {
        @Override
        public void onStart(Object tag) {
            // The start is signalled through view.onPreSummaryStart.
            view.onPreSummaryStart();
        }

        @Override
        public void onSuccess(Object tag, BaseResponse<RechargePreSummery> response) {
            // A null status is tested first so it is never unboxed; status 0 passes the data on,
            // null or not.
            if (response.getStatus() != null && response.getStatus() == 0) {
                view.onSuccess(response.getData());
            } else {
                // For a null status the code is ERROR_UNKNOWN, and for a non-zero one such as 12
                // it is getProtocolsError(12); the response message is the exception text.
                ErrorCode errorCode;
                if (response.getStatus() != null) {
                    errorCode = ErrorCode.getProtocolsError(response.getStatus());
                } else {
                    errorCode = ErrorCode.ERROR_UNKNOWN;
                }
                ApiException e = new ApiException(response.getMessage(), errorCode);
                view.onPreSummaryError(e);
            }
        }

        @Override
        public void onError(Object tag, ApiException e) {
            // ApiManager failures go to the same onPreSummaryError as bad statuses.
            view.onPreSummaryError(e);
        }
    };

}
