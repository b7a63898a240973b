package com.garbemex.protocols.api;

import android.content.Context;

import com.trello.rxlifecycle.LifecycleTransformer;

import com.garbemex.network.ApiManager;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.LogoResponse;
import com.garbemex.protocols.listener.LogoCallback;
import com.garbemex.protocols.request.LogoRequest;

/**
 * Fetches the logo from the given base URL and reports it to the presenter.
 */
public class LogoApi {
    private final Context context;
    private final LifecycleTransformer<BaseResponse<LogoResponse>> transformer;
    private final LogoCallback presenter;

    public LogoApi(Context context, LifecycleTransformer<BaseResponse<LogoResponse>> transformer, LogoCallback presenter) {
        this.context = context;
        this.transformer = transformer;
        this.presenter = presenter;
    }

    /**
     * The base URL is the only input. A non-null transformer routes the request through
     * executeWithTransformer, otherwise through execute.
     */
    public void getLogo(String baseUrl) {
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(
                    context.getApplicationContext(), new LogoRequest(baseUrl), responseHandler, transformer);
        } else {
            ApiManager.getInstance().execute(
                    context.getApplicationContext(), new LogoRequest(baseUrl), responseHandler);
        }
    }

    /**
     * This is created before the constructor sets presenter, so presenter is read only inside the
     * callbacks.
     */
    private ResponseListener<BaseResponse<LogoResponse>> responseHandler =
            new ResponseListener<BaseResponse<LogoResponse>>() {
                @Override
                public void onStart(Object o) {
                    presenter.onLogoStart();
                }

                @Override
                public void onError(Object o, ApiException e) {
                    presenter.onLogoError(e);
                }

                @Override
                public void onSuccess(Object o, BaseResponse<LogoResponse> response) {
                    // Status 0 passes the data payload to onSuccess. Other statuses become an
                    // ApiException with the server message and protocol error code, reported via
                    // onLogoError like a transport failure.
                    if (response.getStatus() != null && response.getStatus().intValue() == 0) {
                        presenter.onSuccess(response.getData());
                    } else {
                        ErrorCode errorCode =
                                response.getStatus() != null ? ErrorCode.getProtocolsError(
                                        response.getStatus()) : ErrorCode.ERROR_UNKNOWN;
                        ApiException ex = new ApiException(response.getMessage(), errorCode);
                        presenter.onLogoError(ex);
                    }
                }
            };
}
