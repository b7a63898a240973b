/*
 * Logs the current user out. The response uses the raw BaseResponse type, so callers get no typed
 * data payload.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.response.BaseResponse;

import rx.Observable;
import retrofit2.Retrofit;

public class LogoutRequest extends BaseRequest<BaseResponse> {

    public LogoutRequest(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public Observable<BaseResponse> createCall(Retrofit retrofit) {
        return retrofit.create(ApiService.class).logout();
    }

}
