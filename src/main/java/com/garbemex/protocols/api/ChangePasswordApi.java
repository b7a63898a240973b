/*
 * Submits a password change and reports the outcome to a UserInfoCallback. changePassword wraps
 * the caller's ChangePasswordRequestBean in a ChangePasswordRequest for the base URL and sends it
 * through the ApiManager singleton. The transformer, when present, selects executeWithTransformer.
 * The shared responseHandler converts listener events into presenter calls: a start becomes
 * onComplete, a transport failure becomes onError, and a delivered response becomes either
 * onSuccess with the user data or onError, depending on its status.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.trello.rxlifecycle.LifecycleTransformer;

import com.garbemex.network.ApiManager;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.protocols.bean.request.ChangePasswordRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.UserInfoResponse;
import com.garbemex.protocols.listener.UserInfoCallback;
import com.garbemex.protocols.request.ChangePasswordRequest;

public class ChangePasswordApi {
    private final Context context;
    private final LifecycleTransformer<BaseResponse<UserInfoResponse>> transformer;
    /**
     * Its onComplete, onError and onSuccess methods are the only outlets for the result.
     */
    private final UserInfoCallback presenter;

    public ChangePasswordApi(Context context,
            LifecycleTransformer<BaseResponse<UserInfoResponse>> transformer,
            UserInfoCallback presenter) {
        this.context = context;
        this.transformer = transformer;
        this.presenter = presenter;
    }

    /**
     * The bean goes to the request as given. A non-null transformer selects executeWithTransformer,
     * otherwise execute is used.
     */
    public void changePassword(String baseUrl, ChangePasswordRequestBean bean) {
        if (transformer != null) {
            ApiManager.getInstance()
                    .executeWithTransformer(context.getApplicationContext(),
                            new ChangePasswordRequest(baseUrl, bean), responseHandler, transformer);
        } else {
            ApiManager.getInstance()
                    .execute(context.getApplicationContext(), new ChangePasswordRequest(baseUrl, bean),
                            responseHandler);
        }
    }

    /**
     * A single handler is shared by every changePassword call made on this instance.
     */
    private ResponseListener<BaseResponse<UserInfoResponse>> responseHandler =
            new ResponseListener<BaseResponse<UserInfoResponse>> () {
                @Override
                public void onStart(Object o) {
                    // The request start is reported through onComplete; no separate start callback
                    // exists.
                    presenter.onComplete();
                }

                @Override
                public void onError(Object o, ApiException e) {
                    presenter.onError(e);
                }

                @Override
                public void onSuccess(Object o, BaseResponse<UserInfoResponse> response) {
                    // The null check comes first, so intValue is never called on a missing status;
                    // status 0 passes only the UserInfoResponse payload on.
                    if (response.getStatus() != null && response.getStatus().intValue() == 0) {
                        presenter.onSuccess(response.getData());
                    } else {
                        // A null status maps to ERROR_UNKNOWN; for example, status 4 maps through
                        // getProtocolsError(4). The exception keeps the server message and joins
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
