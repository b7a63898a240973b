/*
 * Changes the user's password by passing a ChangePasswordRequestBean to ApiService.changePassword.
 * The reply is typed as user information.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.request.ChangePasswordRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.UserInfoResponse;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 修改密码
 */
public class ChangePasswordRequest extends BaseRequest<BaseResponse<UserInfoResponse>> {

    private ChangePasswordRequestBean request;

    public ChangePasswordRequest(String baseUrl, ChangePasswordRequestBean request) {
        super(baseUrl);
        this.request = request;
    }

    @Override
    public Observable<BaseResponse<UserInfoResponse>> createCall(Retrofit retrofit) {
        // The bean is passed whole as one argument instead of being split into fields. How it is
        // encoded is decided by the ApiService declaration.
        return retrofit.create(ApiService.class).changePassword(request);
    }
}
