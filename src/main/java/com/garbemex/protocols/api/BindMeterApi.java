/*
 * Binds a meter, given by an id and a serial number, and reports the result to a
 * ProjectInfoCallback. bindMeter fills a BindMeterRequestBean, wraps it in a BindMeterRequest for
 * the base URL, and submits it through the ApiManager singleton with the shared responseHandler.
 * That handler maps the start, error and success events to presenter calls. For a delivered
 * response it checks the status field to choose between the success and error paths.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.trello.rxlifecycle.LifecycleTransformer;

import com.garbemex.network.ApiManager;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.protocols.bean.request.BindMeterRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.ProjectInfo;
import com.garbemex.protocols.listener.ProjectInfoCallback;
import com.garbemex.protocols.request.BindMeterRequest;

public class BindMeterApi {
    private final Context context;
    private final LifecycleTransformer<BaseResponse<ProjectInfo>> transformer;
    private final ProjectInfoCallback presenter;

    public BindMeterApi(Context context, LifecycleTransformer<BaseResponse<ProjectInfo>> transformer,
            ProjectInfoCallback presenter) {
        this.context = context;
        this.transformer = transformer;
        this.presenter = presenter;
    }

    /**
     * id and sn are copied into the bean without checks; null or empty values reach the server as
     * they are.
     */
    public void bindMeter(String baseUrl, String id, String sn) {
        BindMeterRequestBean bean = new BindMeterRequestBean();
        bean.setId(id);
        bean.setSn(sn);
        // Both paths use the same handler; only the transformer decides whether
        // executeWithTransformer is used.
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(),
                    new BindMeterRequest(baseUrl, bean), responseHandler, transformer);
        } else {
            ApiManager.getInstance()
                    .execute(context.getApplicationContext(), new BindMeterRequest(baseUrl, bean),
                            responseHandler);
        }
    }

    /**
     * A single handler is shared by every bindMeter call made on this instance.
     */
    private ResponseListener<BaseResponse<ProjectInfo>> responseHandler =
            new ResponseListener<BaseResponse<ProjectInfo>>() {
                @Override
                public void onStart(Object o) {
                    // The request start is reported through onComplete; there is no separate start
                    // method.
                    presenter.onComplete();
                }

                @Override
                public void onError(Object o, ApiException e) {
                    presenter.onError(e);
                }

                @Override
                public void onSuccess(Object o, BaseResponse<ProjectInfo> response) {
                    // Status 0 hands the whole BaseResponse, not only its data payload, to
                    // onSuccess.
                    if (response.getStatus() != null && response.getStatus().intValue() == 0) {
                        presenter.onSuccess(response);
                    } else {
                        // A null status maps to ERROR_UNKNOWN, and any other non-zero status maps
                        // through getProtocolsError. The resulting ApiException carries the server
                        // message and goes to onError, the same method that receives transport
                        // failures.
                        ErrorCode errorCode =
                                response.getStatus() != null ? ErrorCode.getProtocolsError(
                                        response.getStatus()) : ErrorCode.ERROR_UNKNOWN;
                        ApiException ex = new ApiException(response.getMessage(), errorCode);
                        presenter.onError(ex);
                    }
                }
            };
}
