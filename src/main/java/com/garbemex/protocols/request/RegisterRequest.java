/*
 * Registers a new user by passing a RegisterRequestBean to ApiService.register. On success the
 * reply carries UserInfoResponse data.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.request.RegisterRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.UserInfoResponse;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 注册
 */
public class RegisterRequest extends BaseRequest<BaseResponse<UserInfoResponse>> {

    private RegisterRequestBean request;

    public RegisterRequest(String baseUrl, RegisterRequestBean request) {
        super(baseUrl);
        this.request = request;
    }

    @Override
    public Observable<BaseResponse<UserInfoResponse>> createCall(Retrofit retrofit) {
        // No fields are read or checked here; the bean given at construction goes through as it
        // is.
        return retrofit.create(ApiService.class).register(request);
    }
}
