package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.MeterInfoResponse;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 获取单个用户的所有表计信息
 */
public class MeterInfoRequest extends BaseRequest<BaseResponse<MeterInfoResponse>> {

    private int page;

    private int pageSize;

    public MeterInfoRequest(String baseUrl, int page, int pageSize) {
        super(baseUrl);
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public Observable<BaseResponse<MeterInfoResponse>> createCall(Retrofit retrofit) {
        // Each createCall builds a new ApiService and asks for one page of the current user's
        // meters.
        return retrofit.create(ApiService.class).getMeterInfo(page, pageSize);
    }

}
