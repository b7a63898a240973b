/*
 * Fetches recharge configuration as a RechargeConfigBean. The request has no inputs besides the
 * base URL.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.RechargeConfigBean;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 获取充值配置参数
 */
public class RechargeConfigRequest extends BaseRequest<BaseResponse<RechargeConfigBean>> {

    public RechargeConfigRequest(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public Observable<BaseResponse<RechargeConfigBean>> createCall(Retrofit retrofit) {
        // A new ApiService proxy is built from the given Retrofit, and the call is made without
        // arguments.
        return retrofit.create(ApiService.class).getRechargeConfig();
    }

}
