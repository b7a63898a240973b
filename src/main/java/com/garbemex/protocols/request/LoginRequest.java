/*
 * Logs a user in by passing a LoginRequestBean to ApiService.login. On success the reply carries
 * UserInfoResponse data.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.request.LoginRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.UserInfoResponse;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 登录
 */
public class LoginRequest extends BaseRequest<BaseResponse<UserInfoResponse>> {

    private LoginRequestBean request;

    public LoginRequest(String baseUrl, LoginRequestBean request) {
        super(baseUrl);
        this.request = request;
    }

    @Override
    public Observable<BaseResponse<UserInfoResponse>> createCall(Retrofit retrofit) {
        // The bean is passed through as one object; which of its fields the server receives
        // depends on the ApiService mapping.
        return retrofit.create(ApiService.class).login(request);
    }
}
