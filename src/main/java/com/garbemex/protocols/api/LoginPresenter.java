package com.garbemex.protocols.api;

import android.content.Context;

import com.garbemex.network.ApiManager;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.request.LoginRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.UserInfoResponse;
import com.garbemex.protocols.listener.UserInfoLoadCallback;
import com.garbemex.protocols.request.LoginRequest;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * Logs a user in and returns the UserInfoResponse to a UserInfoLoadCallback.
 */
public class LoginPresenter {

    private final Context context;
    private final UserInfoLoadCallback view;

    private final LifecycleTransformer<BaseResponse<UserInfoResponse>> transformer;

    /**
     * 登录
     *
     * @param context
     * @param transformer
     * @param view
     */
    public LoginPresenter(Context context, LifecycleTransformer<BaseResponse<UserInfoResponse>> transformer, UserInfoLoadCallback view) {
        this.context = context;
        this.transformer = transformer;
        this.view = view;
    }

    /**
     * 执行登录
     *
     * @param baseUrl
     * @param account
     * @param password
     */
    public void login(String baseUrl, String account, String password) {
        // Account and password login: no SMS code and loginType 0.
        requestLogin(baseUrl, account, password, null, 0);
    }


    /**
     * 执行登录
     *
     * @param baseUrl
     * @param account
     * @param password
     * @param smsCode
     * @param loginType
     */
    public void requestLogin(String baseUrl, String account, String password, String smsCode, int loginType) {
        // A new LoginRequestBean is built from the four values on each call. The transformer picks
        // executeWithTransformer or execute, and both report to the same listener.
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(), new LoginRequest(baseUrl, new LoginRequestBean(account, password, smsCode, loginType)), listener, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(), new LoginRequest(baseUrl, new LoginRequestBean(account, password, smsCode, loginType)), listener);
        }
    }

    private ResponseListener<BaseResponse<UserInfoResponse>> listener = new ResponseListener<BaseResponse<UserInfoResponse>>() {
        @Override
        public void onStart(Object tag) {
            view.onComplete();
        }

        @Override
        public void onSuccess(Object tag, BaseResponse<UserInfoResponse> response) {
            // Success here needs status 0 and non-null data, so a status-0 reply without data is
            // reported as an error.
            if (response.getStatus() != null && response.getStatus() == 0 && response.getData() != null) {
                view.onSuccess(response.getData());
            } else {
                // The error carries only the server message, with no ErrorCode, unlike most
                // presenters here.
                ApiException e = new ApiException(response.getMessage());
                view.onUserInfoLoadError(e);
            }
        }

        @Override
        public void onError(Object tag, ApiException e) {
            view.onUserInfoLoadError(e);
        }
    };

}
