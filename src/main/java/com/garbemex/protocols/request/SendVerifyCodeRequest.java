/*
 * Sends a verification code to a phone number. The bean's business type chooses between two
 * endpoints, and the reply uses the raw BaseResponse type.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.request.SendVerifyCodeRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 发送验证码
 */
public class SendVerifyCodeRequest extends BaseRequest<BaseResponse> {

    private SendVerifyCodeRequestBean request;

    public SendVerifyCodeRequest(String baseUrl, SendVerifyCodeRequestBean request) {
        super(baseUrl);
        this.request = request;
    }

    @Override
    public Observable<BaseResponse> createCall(Retrofit retrofit) {
        // Both the type and the phone are read from the bean when the call is built.
        int type = request.getBusyType();
        ApiService apiService = retrofit.create(ApiService.class);
        String phone = request.getPhone();
        // Type 0 calls the endpoint that takes only the phone. Any other value, for example 2,
        // calls sendVerifyCodeByType with the phone and that type.
        if (type == 0) {
            return apiService.sendVerifyCode(phone);
        } else {
            return apiService.sendVerifyCodeByType(phone, request.getBusyType());
        }
    }

}
