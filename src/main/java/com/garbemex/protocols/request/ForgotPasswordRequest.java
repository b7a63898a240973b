/*
 * Resets a forgotten password by passing a ForgotPasswordRequestBean to ApiService.forgotPassword.
 * Like login and register, the reply is typed as user information.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.request.ForgotPasswordRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.UserInfoResponse;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 忘记密码
 */
public class ForgotPasswordRequest extends BaseRequest<BaseResponse<UserInfoResponse>> {

    private ForgotPasswordRequestBean request;

    public ForgotPasswordRequest(String baseUrl, ForgotPasswordRequestBean request) {
        super(baseUrl);
        this.request = request;
    }

    @Override
    public Observable<BaseResponse<UserInfoResponse>> createCall(Retrofit retrofit) {
        // The bean is handed over whole; its fields are read by the ApiService declaration, not
        // here.
        return retrofit.create(ApiService.class).forgotPassword(request);
    }
}
