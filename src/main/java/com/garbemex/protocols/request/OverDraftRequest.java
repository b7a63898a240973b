/*
 * Fetches overdraft balance information as an OverDraftResponse. The only input needed is the base
 * URL.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.OverDraftResponse;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 获取透支余额信息
 */
public class OverDraftRequest extends BaseRequest<BaseResponse<OverDraftResponse>> {

    public OverDraftRequest(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public Observable<BaseResponse<OverDraftResponse>> createCall(Retrofit retrofit) {
        // A new empty Object is passed as the single argument on each call. It carries no fields
        // of its own.
        return retrofit.create(ApiService.class).getOverDraft(new Object());
    }
}
