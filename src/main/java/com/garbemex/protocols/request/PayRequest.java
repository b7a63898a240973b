/*
 * Requests payment parameters for a recharge. The same bean is sent to one of two endpoints,
 * depending on whether it lists bills to pay.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.request.PayParamsRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.RechargeItem;

import java.util.List;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 支付，获取支付参数
 */
public class PayRequest extends BaseRequest<BaseResponse<RechargeItem>> {

    private PayParamsRequestBean request;

    public PayRequest(String baseUrl, PayParamsRequestBean request) {
        super(baseUrl);
        this.request = request;
    }

    @Override
    public Observable<BaseResponse<RechargeItem>> createCall(Retrofit retrofit) {
        // Both endpoints receive the whole bean; only the endpoint changes.
        List<?> billIdList = request.getBillIdList();
        // Null and empty lists are treated the same. For example, an empty list goes to
        // getPayParams, while a list with one bill id goes to getBillPayParams.
        if (billIdList == null || billIdList.isEmpty()) {
            return retrofit.create(ApiService.class).getPayParams(request);
        } else {
            return retrofit.create(ApiService.class).getBillPayParams(request);
        }
    }
}
