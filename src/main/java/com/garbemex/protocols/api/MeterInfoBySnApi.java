/*
 * Looks up meters by id and serial number and reports the result to a MeterItemCallback.
 * getMeterInfoBySn fills a GetMeterInfoBySnBean and sends a GetMeterInfoBySnRequest for the base
 * URL through the ApiManager singleton, using executeWithTransformer when a transformer is
 * present. The shared responseHandler maps a start to onStart and a failure to onMeterItemError.
 * For a delivered response, its status decides between passing the whole meter list on and raising
 * an error.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.trello.rxlifecycle.LifecycleTransformer;

import com.garbemex.network.ApiManager;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.protocols.bean.request.GetMeterInfoBySnBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.MeterItem;
import com.garbemex.protocols.listener.MeterItemCallback;
import com.garbemex.protocols.request.GetMeterInfoBySnRequest;

import java.util.List;

public class MeterInfoBySnApi {
    private final Context context;
    private final LifecycleTransformer<BaseResponse<List<MeterItem>>> transformer;
    /**
     * Receives every start, error and success event from responseHandler.
     */
    private final MeterItemCallback presenter;

    public MeterInfoBySnApi(Context context, LifecycleTransformer<BaseResponse<List<MeterItem>>> transformer, MeterItemCallback presenter) {
        this.context = context;
        this.transformer = transformer;
        this.presenter = presenter;
    }

    /**
     * id and sn are copied into the bean without checks and sent as given.
     */
    public void getMeterInfoBySn(String baseUrl, String id, String sn){
        GetMeterInfoBySnBean bean = new GetMeterInfoBySnBean();
        bean.setId(id);
        bean.setSn(sn);
        // A non-null transformer selects executeWithTransformer; both paths use the same handler.
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(),
                    new GetMeterInfoBySnRequest(baseUrl, bean), responseHandler, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(),
                    new GetMeterInfoBySnRequest(baseUrl, bean), responseHandler);
        }
    }

    /**
     * A single handler is shared by every lookup made on this instance.
     */
    private ResponseListener<BaseResponse<List<MeterItem>>> responseHandler =
            new ResponseListener<BaseResponse<List<MeterItem>>>() {

                @Override
                public void onStart(Object o) {
                    // The listener tag is dropped; onStart takes no arguments.
                    presenter.onStart();
                }

                @Override
                public void onError(Object o, ApiException e) {
                    presenter.onMeterItemError(e);
                }

                @Override
                public void onSuccess(Object o, BaseResponse<List<MeterItem>> response) {
                    // The whole list payload, unfiltered, goes to onSuccess. Non-zero statuses
                    // become an ApiException with the server message and protocol error code,
                    // reported through onMeterItemError, which also receives transport failures.
                    if (response.getStatus() != null && response.getStatus().intValue() == 0) {
                        presenter.onSuccess(response.getData());
                    } else {
                        // A null status maps to ERROR_UNKNOWN, and any other status maps through
                        // getProtocolsError.
                        ErrorCode errorCode =
                                response.getStatus() != null ? ErrorCode.getProtocolsError(
                                        response.getStatus()) : ErrorCode.ERROR_UNKNOWN;
                        ApiException ex = new ApiException(response.getMessage(), errorCode);
                        presenter.onMeterItemError(ex);
                    }
                }
            };
}
