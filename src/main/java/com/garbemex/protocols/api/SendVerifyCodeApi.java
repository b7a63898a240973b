/*
 * Asks the server to send a verification code to a phone number for a given busyType and reports
 * the outcome to a BaseCallback. sendVerifyCode builds a SendVerifyCodeRequestBean inline, wraps
 * it in a SendVerifyCodeRequest for the base URL, and submits it through the ApiManager singleton.
 * The transformer and the handler both use the raw BaseResponse type, because no typed payload is
 * expected. The handler maps events to onRequestStart, onRequestError and onSuccess.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.trello.rxlifecycle.LifecycleTransformer;

import com.garbemex.network.ApiManager;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.protocols.bean.request.SendVerifyCodeRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.listener.BaseCallback;
import com.garbemex.protocols.request.SendVerifyCodeRequest;

public class SendVerifyCodeApi {
    private final Context context;
    /**
     * Raw BaseResponse type, which matches the untyped responseHandler below.
     */
    private final LifecycleTransformer<BaseResponse> transformer;
    private final BaseCallback presenter;

    public SendVerifyCodeApi(Context context, LifecycleTransformer<BaseResponse> transformer,
            BaseCallback presenter) {
        this.context = context;
        this.transformer = transformer;
        this.presenter = presenter;
    }

    /**
     * A non-null transformer selects executeWithTransformer. Both paths share one handler and pass
     * the application context, not the caller's.
     */
    public void sendVerifyCode(String baseUrl, String phone, int busyType) {
        // Each branch builds its own bean and request from the same phone and busyType, so the two
        // paths send identical requests.
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(),
                    new SendVerifyCodeRequest(baseUrl,
                            new SendVerifyCodeRequestBean(phone,
                                    busyType)), responseHandler, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(),
                    new SendVerifyCodeRequest(baseUrl,
                            new SendVerifyCodeRequestBean(phone,
                                    busyType)), responseHandler);
        }
    }

    /**
     * A raw listener type, so the response offers only the status, message and untyped data of
     * BaseResponse.
     */
    private ResponseListener<BaseResponse> responseHandler = new ResponseListener<BaseResponse>() {
        @Override
        public void onStart(Object o) {
            presenter.onRequestStart();
        }

        @Override
        public void onError(Object o, ApiException e) {
            presenter.onRequestError(e);
        }

        @Override
        public void onSuccess(Object o, BaseResponse response) {
            // Only status 0 counts as success. Any other status becomes an ApiException with the
            // server message, reported through onRequestError like a transport failure.
            if (response.getStatus() != null && response.getStatus().intValue() == 0) {
                // The whole response is passed on, because there is no typed payload to extract.
                presenter.onSuccess(response);
            } else {
                // A null status gives ERROR_UNKNOWN without calling getProtocolsError; status 3,
                // for example, gives getProtocolsError(3).
                ErrorCode errorCode =
                        response.getStatus() != null ? ErrorCode.getProtocolsError(
                                response.getStatus()) : ErrorCode.ERROR_UNKNOWN;
                ApiException ex = new ApiException(response.getMessage(), errorCode);
                presenter.onRequestError(ex);
            }
        }
    };
}
