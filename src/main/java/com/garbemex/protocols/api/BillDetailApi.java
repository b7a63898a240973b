package com.garbemex.protocols.api;

import android.content.Context;

import com.trello.rxlifecycle.LifecycleTransformer;

import com.garbemex.network.ApiManager;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.BillDetailResponse;
import com.garbemex.protocols.listener.BillDetailCallback;
import com.garbemex.protocols.request.BillDetailRequest;

/**
 * Fetches the detail of one bill by id and reports it to the presenter through its
 * callbacks.
 */
public class BillDetailApi {
    private final Context context;
    private final LifecycleTransformer<BaseResponse<BillDetailResponse>> transformer;
    private final BillDetailCallback presenter;

    public BillDetailApi(Context context,
            LifecycleTransformer<BaseResponse<BillDetailResponse>> transformer,
            BillDetailCallback presenter) {
        this.context = context;
        this.transformer = transformer;
        this.presenter = presenter;
    }

    /**
     * The bill id goes straight into the request. A non-null transformer selects
     * executeWithTransformer, otherwise execute is used.
     */
    public void getBillDetail(String baseUrl, String billId) {
        if (transformer != null) {
            ApiManager.getInstance()
                    .executeWithTransformer(context.getApplicationContext(),
                            new BillDetailRequest(baseUrl, billId), responseHandler, transformer);
        } else {
            ApiManager.getInstance()
                    .execute(context.getApplicationContext(), new BillDetailRequest(baseUrl, billId),
                            responseHandler);
        }

    }

    /**
     * This is built before the constructor assigns presenter; presenter is read only when an event
     * arrives.
     */
    private ResponseListener<BaseResponse<BillDetailResponse>> responseHandler =
            new ResponseListener<BaseResponse<BillDetailResponse>>() {
                @Override
                public void onStart(Object o) {
                    presenter.onBillDetailStart();
                }

                @Override
                public void onError(Object o, ApiException e) {
                    presenter.onBillDetailError(e);
                }

                @Override
                public void onSuccess(Object o, BaseResponse<BillDetailResponse> response) {
                    // Status 0 delivers only the data payload to onSuccess. Any other status is
                    // mapped through ErrorCode.getProtocolsError and reported via onBillDetailError, the
                    // same method used for transport failures.
                    if (response.getStatus() != null && response.getStatus().intValue() == 0) {
                        presenter.onSuccess(response.getData());
                    } else {
                        ErrorCode errorCode =
                                response.getStatus() != null ? ErrorCode.getProtocolsError(
                                        response.getStatus()) : ErrorCode.ERROR_UNKNOWN;
                        ApiException ex = new ApiException(response.getMessage(), errorCode);
                        presenter.onBillDetailError(ex);
                    }
                }
            };
}
