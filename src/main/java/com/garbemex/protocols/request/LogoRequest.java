/*
 * Fetches logo information as a LogoResponse. The request carries no parameters besides the base
 * URL.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.LogoResponse;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 获取logo
 */
public class LogoRequest extends BaseRequest<BaseResponse<LogoResponse>> {

    public LogoRequest(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public Observable<BaseResponse<LogoResponse>> createCall(Retrofit retrofit) {
        // A new ApiService proxy is created per call; nothing else about the request varies
        // between instances.
        return retrofit.create(ApiService.class).getLogo();
    }

}
