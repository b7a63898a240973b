/*
 * Starts a password reset and reports to a UserInfoRefreshCallback. forgotPassword wraps the
 * caller's ForgotPasswordRequestBean in a ForgotPasswordRequest and submits it through the
 * ApiManager singleton, using executeWithTransformer when a transformer is present. The shared
 * responseHandler maps a start to onForgotPasswordStart and a transport failure to onError. It
 * splits a delivered response by status into onSuccess or onError.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.trello.rxlifecycle.LifecycleTransformer;

import com.garbemex.network.ApiManager;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.protocols.bean.request.ForgotPasswordRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.UserInfoResponse;
import com.garbemex.protocols.listener.UserInfoRefreshCallback;
import com.garbemex.protocols.request.ForgotPasswordRequest;

public class ForgotPasswordApi {
    private final Context context;
    private final LifecycleTransformer<BaseResponse<UserInfoResponse>> transformer;
    /**
     * Receives every start, error and success event from responseHandler.
     */
    private final UserInfoRefreshCallback presenter;

    public ForgotPasswordApi(Context context,
            LifecycleTransformer<BaseResponse<UserInfoResponse>> transformer,
            UserInfoRefreshCallback presenter) {
        this.context = context;
        this.transformer = transformer;
        this.presenter = presenter;
    }

    /**
     * The bean goes to the request as given. A non-null transformer selects executeWithTransformer,
     * otherwise execute is used.
     */
    public void forgotPassword(String baseUrl, ForgotPasswordRequestBean bean) {
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(),
                    new ForgotPasswordRequest(baseUrl, bean), responseHandler, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(),
                    new ForgotPasswordRequest(baseUrl, bean), responseHandler);
        }
    }


    /**
     * A single handler is shared by every forgotPassword call made on this instance.
     */
    private ResponseListener<BaseResponse<UserInfoResponse>> responseHandler =
            new ResponseListener<BaseResponse<UserInfoResponse>>() {

                @Override
                public void onStart(Object tag) {
                    presenter.onForgotPasswordStart();
                }

                @Override
                public void onError(Object tag, ApiException e) {
                    presenter.onError(e);
                }

                @Override
                public void onSuccess(Object tag, BaseResponse<UserInfoResponse> response) {
                    // The null check comes first, so intValue never runs on a missing status;
                    // status 0 passes the UserInfoResponse payload on.
                    if (response.getStatus() != null && response.getStatus().intValue() == 0) {
                        presenter.onSuccess(response.getData());
                    } else {
                        // A non-zero or null status yields an ApiException built from the server
                        // message alone, with no ErrorCode attached. It reaches onError alongside
                        // transport failures.
                        ApiException ex = new ApiException(response.getMessage());
                        presenter.onError(ex);
                    }
                }


            };
}
