/*
 * Looks up meters by id, name and project and passes the matches to a MeterItemListCallback.
 * getMeterInfoByName fills a GetMeterInfoByNameBean with the three values and sends a
 * GetMeterInfoByNameRequest for the base URL through the ApiManager singleton, with the shared
 * responseHandler. The handler turns a start into onMeterListComplete and a transport failure into
 * onMeterListError. It passes a delivered response to onSuccess or onMeterListError according to
 * its status, so both failure kinds arrive at one method.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.trello.rxlifecycle.LifecycleTransformer;

import com.garbemex.network.ApiManager;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.protocols.bean.request.GetMeterInfoByNameBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.MeterItem;
import com.garbemex.protocols.listener.MeterItemListCallback;
import com.garbemex.protocols.request.GetMeterInfoByNameRequest;

import java.util.List;

public class MeterInfoByNameApi {
    private final Context context;
    /**
     * Typed to the list response; when it is null, getMeterInfoByName falls back to plain execute.
     */
    private final LifecycleTransformer<BaseResponse<List<MeterItem>>> transformer;
    /**
     * Receives the start, error and list results through its three methods.
     */
    private final MeterItemListCallback presenter;

    public MeterInfoByNameApi(Context context, LifecycleTransformer<BaseResponse<List<MeterItem>>> transformer, MeterItemListCallback presenter) {
        this.context = context;
        this.transformer = transformer;
        this.presenter = presenter;
    }

    /**
     * All three filter values are copied into the bean without checks; null or empty values reach
     * the server unchanged.
     */
    public void getMeterInfoByName(String baseUrl, String id, String name, String projectId){
        GetMeterInfoByNameBean bean = new GetMeterInfoByNameBean();
        bean.setId(id);
        bean.setName(name);
        bean.setProjectId(projectId);
        // A non-null transformer selects executeWithTransformer, otherwise execute is used; both
        // paths share one handler.
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(),
                    new GetMeterInfoByNameRequest(baseUrl, bean), responseHandler, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(),
                    new GetMeterInfoByNameRequest(baseUrl, bean), responseHandler);
        }
    }

    /**
     * A single handler is shared by every lookup made on this instance; it reads presenter only
     * when an event fires.
     */
    private ResponseListener<BaseResponse<List<MeterItem>>> responseHandler =
            new ResponseListener<BaseResponse<List<MeterItem>>>() {
                @Override
                public void onStart(Object o) {
                    // The request start is reported through onMeterListComplete.
                    presenter.onMeterListComplete();
                }

                @Override
                public void onError(Object o, ApiException e) {
                    presenter.onMeterListError(e);
                }

                @Override
                public void onSuccess(Object o, BaseResponse<List<MeterItem>> response) {
                    // Status 0 passes the list payload unfiltered to onSuccess. Other statuses go
                    // to onMeterListError as an ApiException with the server message and protocol error
                    // code.
                    if (response.getStatus() != null && response.getStatus().intValue() == 0) {
                        presenter.onSuccess(response.getData());
                    } else {
                        // A null status gives ERROR_UNKNOWN and skips getProtocolsError; a status
                        // of 2, for example, gives getProtocolsError(2).
                        ErrorCode errorCode =
                                response.getStatus() != null ? ErrorCode.getProtocolsError(
                                        response.getStatus()) : ErrorCode.ERROR_UNKNOWN;
                        ApiException ex = new ApiException(response.getMessage(), errorCode);
                        presenter.onMeterListError(ex);
                    }

                }


            };
}
