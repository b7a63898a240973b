/*
 * Registers a user from a RegisterRequestBean and returns the UserInfoResponse to a
 * UserInfoUpdateCallback. register sends a RegisterRequest through ApiManager with the single
 * listener field. The listener reports the start via onRequestStart, the user info on status 0,
 * and an ApiException through onUserInfoUpdateError otherwise. For a bad status, the exception
 * carries only the server message, with no ErrorCode.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.garbemex.network.ApiManager;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.request.RegisterRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.UserInfoResponse;
import com.garbemex.protocols.listener.UserInfoUpdateCallback;
import com.garbemex.protocols.request.RegisterRequest;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * Registers a user and returns the UserInfoResponse to a UserInfoUpdateCallback.
 */
public class RegisterPresenter {

    private final Context context;
    private final UserInfoUpdateCallback view;

    /**
     * Null means register uses execute without a transformer.
     */
    private final LifecycleTransformer<BaseResponse<UserInfoResponse>> transformer;

    /**
     * 注册
     *
     * @param context
     * @param transformer
     * @param view
     */
    public RegisterPresenter(Context context, LifecycleTransformer<BaseResponse<UserInfoResponse>> transformer, UserInfoUpdateCallback view) {
        this.context = context;
        this.transformer = transformer;
        this.view = view;
    }

    /**
     * 注册
     *
     * @param baseUrl
     * @param bean
     */
    public void register(String baseUrl, RegisterRequestBean bean) {
        // bean is passed to RegisterRequest unchanged. transformer chooses between
        // executeWithTransformer and execute.
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(), new RegisterRequest(baseUrl, bean), listener, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(), new RegisterRequest(baseUrl, bean), listener);
        }
    }

    private ResponseListener<BaseResponse<UserInfoResponse>> listener = new ResponseListener<BaseResponse<UserInfoResponse>>() {

        @Override
        public void onStart(Object tag) {
            view.onRequestStart();
        }

        @Override
        public void onSuccess(Object tag, BaseResponse<UserInfoResponse> response) {
            // Status 0 alone counts as success; the data is not null-checked, so a null body
            // reaches onSuccess.
            if (response.getStatus() != null && response.getStatus() == 0) {
                view.onSuccess(response.getData());
            } else {
                // Built from the message alone, so a null status and, say, status 5 produce the
                // same kind of exception, with no ErrorCode.
                ApiException e = new ApiException(response.getMessage());
                view.onUserInfoUpdateError(e);
            }
        }

        @Override
        public void onError(Object tag, ApiException e) {
            // ApiManager failures arrive through this path and reach the same error callback as
            // bad statuses.
            view.onUserInfoUpdateError(e);
        }
    };

}
