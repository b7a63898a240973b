/*
 * Fetches per-type meter balances and reports them to a MeterTypeBalanceCallback.
 * getMeterTypeBalance sends a MeterTypeBalanceRequest for the base URL through the ApiManager
 * singleton, with or without the lifecycle transformer. The shared responseHandler maps a start to
 * onStart and a transport failure to onError. For a delivered response it checks the status and
 * either hands the list payload to onBalancesLoaded or reports an ApiException through onError.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.trello.rxlifecycle.LifecycleTransformer;

import com.garbemex.network.ApiManager;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.MeterTypeBalanceResponse;
import com.garbemex.protocols.listener.MeterTypeBalanceCallback;
import com.garbemex.protocols.request.MeterTypeBalanceRequest;

public class MeterTypeBalanceApi {
    private final Context context;
    private final LifecycleTransformer<BaseResponse<MeterTypeBalanceResponse>> transformer;
    /**
     * Receives the start, error and loaded balances through its methods.
     */
    private final MeterTypeBalanceCallback presenter;

    public MeterTypeBalanceApi(Context context,
            LifecycleTransformer<BaseResponse<MeterTypeBalanceResponse>> transformer,
            MeterTypeBalanceCallback presenter) {
        this.context = context;
        this.transformer = transformer;
        this.presenter = presenter;
    }

    /**
     * The base URL is the only input. A non-null transformer routes the request through
     * executeWithTransformer, otherwise through execute.
     */
    public void getMeterTypeBalance(String baseUrl) {
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(),
                    new MeterTypeBalanceRequest(baseUrl), responseHandler, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(),
                    new MeterTypeBalanceRequest(baseUrl), responseHandler);
        }
    }

    /**
     * A single handler is shared by every call made on this instance; it reads presenter only when
     * an event fires.
     */
    private ResponseListener<BaseResponse<MeterTypeBalanceResponse>> responseHandler =
            new ResponseListener<BaseResponse<MeterTypeBalanceResponse>>() {

                @Override
                public void onStart(Object o) {
                    presenter.onStart();
                }

                @Override
                public void onError(Object o, ApiException e) {
                    presenter.onError(e);
                }

                @Override
                public void onSuccess(Object o, BaseResponse<MeterTypeBalanceResponse> response) {
                    // Status 0 passes getListData, not getData, to onBalancesLoaded, so the
                    // payload is read from the response's list field.
                    if (response.getStatus() != null && response.getStatus().intValue() == 0) {
                        presenter.onBalancesLoaded(response.getListData());
                    } else {
                        // A null status maps to ERROR_UNKNOWN; status 6, for example, maps through
                        // getProtocolsError(6). The exception keeps the server message and joins
                        // transport failures in onError.
                        ErrorCode errorCode =
                                response.getStatus() != null ? ErrorCode.getProtocolsError(
                                        response.getStatus()) : ErrorCode.ERROR_UNKNOWN;
                        ApiException ex = new ApiException(response.getMessage(), errorCode);
                        presenter.onError(ex);
                    }

                }
            };
}
