/*
 * Sends a PushRequestBean to the push-notify endpoint. The reply data is left untyped as Object,
 * and the bean is forwarded without changes.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.request.PushRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 推送通知
 */
public class PushNotifyRequest extends BaseRequest<BaseResponse<Object>> {

    private PushRequestBean request;

    public PushNotifyRequest(String baseUrl, PushRequestBean request) {
        super(baseUrl);
        this.request = request;
    }

    @Override
    public Observable<BaseResponse<Object>> createCall(Retrofit retrofit) {
        // The bean is passed whole; PushNotifyHelper fills in only its app token.
        return retrofit.create(ApiService.class).pushNotify(request);
    }
}
