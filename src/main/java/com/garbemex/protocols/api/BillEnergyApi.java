/*
 * Requests energy readings for a time window and reports the outcome to a BillEnergyCallback.
 * getBillEnergy puts the start and end times into an EnergyListRequestBean, wraps it in an
 * EnergyListRequest for the given base URL, and hands it to the ApiManager singleton with the
 * shared responseHandler field. The handler turns each listener event into a presenter call. A
 * delivered response is split into success or error by its status field, so a reply that arrives
 * can still reach the error callback.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.trello.rxlifecycle.LifecycleTransformer;

import com.garbemex.network.ApiManager;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.protocols.bean.request.EnergyListRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.BillEnergyResponse;
import com.garbemex.protocols.listener.BillEnergyCallback;
import com.garbemex.protocols.request.EnergyListRequest;

public class BillEnergyApi {
    /**
     * Only its application context is passed on when a request is issued.
     */
    private final Context context;
    /**
     * May be null; whether it is set decides which ApiManager entry point getBillEnergy uses.
     */
    private final LifecycleTransformer<BaseResponse<BillEnergyResponse>> transformer;
    /**
     * Receives every start, error and success event from responseHandler.
     */
    private final BillEnergyCallback presenter;

    public BillEnergyApi(Context context,
            LifecycleTransformer<BaseResponse<BillEnergyResponse>> transformer,
            BillEnergyCallback presenter) {
        this.context = context;
        this.transformer = transformer;
        this.presenter = presenter;
    }

    /**
     * Both times are copied into the bean as given, with no format or order check here, so a null
     * or reversed range goes to the server unchanged.
     */
    public void getBillEnergy(String baseUrl, String startTime, String endTime) {
        EnergyListRequestBean bean = new EnergyListRequestBean();
        bean.setStartTime(startTime);
        bean.setEndTime(endTime);
        // A non-null transformer selects executeWithTransformer; both paths share the same handler.
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(),
                    new EnergyListRequest(baseUrl, bean), responseHandler, transformer);
        } else {
            ApiManager.getInstance()
                    .execute(context.getApplicationContext(), new EnergyListRequest(baseUrl, bean),
                            responseHandler);
        }
    }

    /**
     * One listener instance serves every call on this object; it reads presenter only when an
     * event fires.
     */
    private ResponseListener<BaseResponse<BillEnergyResponse>> responseHandler =
            new ResponseListener<BaseResponse<BillEnergyResponse>>() {
                @Override
                public void onStart(Object o) {
                    // The request start is reported through onBillEnergyComplete.
                    presenter.onBillEnergyComplete();
                }

                @Override
                public void onError(Object o, ApiException e) {
                    presenter.onBillEnergyError(e);
                }

                @Override
                public void onSuccess(Object o, BaseResponse<BillEnergyResponse> response) {
                    // Success passes getListData, not getData, to onBillEnergyLoaded. A non-zero status
                    // becomes an ApiException with the server message and protocol error code,
                    // sent to onBillEnergyError.
                    if (response.getStatus() != null && response.getStatus().intValue() == 0) {
                        presenter.onBillEnergyLoaded(response.getListData());
                    } else {
                        // A null status goes straight to ERROR_UNKNOWN, so getProtocolsError is
                        // only ever called with a non-null status: status 7 gives
                        // getProtocolsError(7), while a null status gives ERROR_UNKNOWN.
                        ErrorCode errorCode =
                                response.getStatus() != null ? ErrorCode.getProtocolsError(
                                        response.getStatus()) : ErrorCode.ERROR_UNKNOWN;
                        ApiException ex = new ApiException(response.getMessage(), errorCode);
                        presenter.onBillEnergyError(ex);
                    }
                }
            };
}
