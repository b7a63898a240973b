/*
 * Asks the server whether the current token is valid. The only input is the base URL, so any token
 * must be attached elsewhere in the network layer.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.response.BaseResponse;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 检测Token是否有效
 */
public class CheckTokenRequest extends BaseRequest<BaseResponse<Boolean>> {

    public CheckTokenRequest(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public Observable<BaseResponse<Boolean>> createCall(Retrofit retrofit) {
        return retrofit.create(ApiService.class).checkToken();
    }
}
