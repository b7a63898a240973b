/*
 * Fetches summary information to show before a recharge. The summary is for the meter whose serial
 * number is in the bean, and it is returned as RechargePreSummery.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.request.GetRechargePreSummeryRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.RechargePreSummery;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 充值前的摘要信息
 */
public class RechargePreSummeryRequest extends BaseRequest<BaseResponse<RechargePreSummery>> {

    private GetRechargePreSummeryRequestBean request;

    public RechargePreSummeryRequest(String baseUrl, GetRechargePreSummeryRequestBean request) {
        super(baseUrl);
        this.request = request;
    }

    @Override
    public Observable<BaseResponse<RechargePreSummery>> createCall(Retrofit retrofit) {
        // Only the serial number is read from the bean, at call time. Other fields are ignored,
        // and a null bean throws here.
        return retrofit.create(ApiService.class).getRechargePreSummery(request.getSn());
    }
}
