/*
 * Fetches the meter type and balance for a direct-purchase meter. Only the base URL is needed, so
 * the user or meter must be identified elsewhere in the network layer.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.MeterTypeBalanceResponse;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 获取直购表表类型和余额
 */
public class MeterTypeBalanceRequest extends BaseRequest<BaseResponse<MeterTypeBalanceResponse>> {

    public MeterTypeBalanceRequest(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public Observable<BaseResponse<MeterTypeBalanceResponse>> createCall(Retrofit retrofit) {
        // The call takes no arguments; the reply is typed as MeterTypeBalanceResponse.
        return retrofit.create(ApiService.class).getMeterTypeBalance();
    }
}
