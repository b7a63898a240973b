/*
 * Fetches energy readings for one meter over a time window and hands a single MeterEnergyResponse
 * to a MeterEnergyCallback. getMeterEnergy fills an EnergyListByMeterRequestBean with the reading
 * types, the times and fixed paging, then sends an EnergyListByMeterRequest, which takes the meter
 * id separately, through the ApiManager singleton. The reply is a BasePageResponse nested inside a
 * BaseResponse. The handler unwraps both layers before it calls the presenter, and it sends a
 * non-zero status to the error callback.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.trello.rxlifecycle.LifecycleTransformer;

import com.garbemex.network.ApiManager;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.protocols.bean.request.EnergyListByMeterRequestBean;
import com.garbemex.protocols.bean.response.BasePageResponse;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.MeterEnergyResponse;
import com.garbemex.protocols.listener.MeterEnergyCallback;
import com.garbemex.protocols.request.EnergyListByMeterRequest;

import java.util.List;

public class MeterEnergyApi {
    private final Context context;
    /**
     * The type parameter matches the nested paged response, so the transformer applies to the
     * whole envelope.
     */
    private final LifecycleTransformer<BaseResponse<BasePageResponse<MeterEnergyResponse>>> transformer;
    private final MeterEnergyCallback presenter;

    public MeterEnergyApi(Context context,
            LifecycleTransformer<BaseResponse<BasePageResponse<MeterEnergyResponse>>> transformer,
            MeterEnergyCallback presenter) {
        this.context = context;
        this.transformer = transformer;
        this.presenter = presenter;
    }

    /**
     * types is set on the bean as given; meterId goes to the request, not into the bean.
     */
    public void getMeterEnergy(String baseUrl, String meterId, List<Number> types, String startTime,
            String endTime) {
        EnergyListByMeterRequestBean bean = new EnergyListByMeterRequestBean();
        bean.setType(types);
        bean.setStartTime(startTime);
        bean.setEndTime(endTime);
        // Paging is fixed at page 1 with 100 entries per page and no later page is requested, so
        // only the first 100 entries can come back.
        bean.setPage(1);
        bean.setPageSize(100);
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(),
                    new EnergyListByMeterRequest(baseUrl, meterId, bean), responseHandler, transformer);
        } else {
            ApiManager.getInstance()
                    .execute(context.getApplicationContext(),
                            new EnergyListByMeterRequest(baseUrl, meterId, bean), responseHandler);
        }
    }

    /**
     * A single handler is shared by every getMeterEnergy call made on this instance.
     */
    private ResponseListener<BaseResponse<BasePageResponse<MeterEnergyResponse>>> responseHandler =
            new ResponseListener<BaseResponse<BasePageResponse<MeterEnergyResponse>>>() {
                @Override
                public void onStart(Object o) {
                    // The request start is signalled through onMeterEnergyComplete.
                    presenter.onMeterEnergyComplete();
                }

                @Override
                public void onError(Object o, ApiException e) {
                    presenter.onMeterEnergyError(e);
                }

                @Override
                public void onSuccess(Object o,
                        BaseResponse<BasePageResponse<MeterEnergyResponse>> response) {
                    // The status is auto-unboxed for the comparison; testing for null first keeps
                    // that unboxing from throwing.
                    if (response.getStatus() != null && response.getStatus() == 0) {
                        // Only the first element of the page list reaches onSuccess; any remaining
                        // entries are ignored. An empty page gives a response with no readings.
                        List<MeterEnergyResponse> list = response.getData().getList();
                        presenter.onSuccess(list.isEmpty() ? new MeterEnergyResponse() : list.get(0));
                    } else {
                        // A null status maps to ERROR_UNKNOWN, and other statuses map through
                        // getProtocolsError. The exception carries the server message to
                        // onMeterEnergyError.
                        ErrorCode errorCode =
                                response.getStatus() != null ? ErrorCode.getProtocolsError(
                                        response.getStatus()) : ErrorCode.ERROR_UNKNOWN;
                        ApiException ex = new ApiException(response.getMessage(), errorCode);
                        presenter.onMeterEnergyError(ex);
                    }

                }
            };
}
