package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.MeterInfoResponse;

import f.c_2;
import retrofit2.Retrofit;

/**
 * Description: 获取单个用户的所有表计信息
 */
public class MeterInfoRequest extends BaseRequest<BaseResponse<MeterInfoResponse>> {

    public MeterInfoRequest(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public c_2<BaseResponse<MeterInfoResponse>> createCall(Retrofit retrofit) {
        // Takes no arguments. Each createCall builds a new ApiService and asks for all meters of
        // the current user.
        return retrofit.create(ApiService.class).getMeterInfo();
    }

}
