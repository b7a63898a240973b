/*
 * Sends a PushRequestBean to the push endpoint. The data payload of the reply is untyped.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.request.PushRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 推送
 */
public class PushRequest extends BaseRequest<BaseResponse<Object>> {

    private PushRequestBean request;

    public PushRequest(String baseUrl, PushRequestBean request) {
        super(baseUrl);
        this.request = request;
    }

    @Override
    public Observable<BaseResponse<Object>> createCall(Retrofit retrofit) {
        // This has the same input as PushNotifyRequest but calls ApiService.push instead of
        // pushNotify.
        return retrofit.create(ApiService.class).push(request);
    }
}
