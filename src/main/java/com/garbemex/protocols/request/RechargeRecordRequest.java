/*
 * Fetches recharge records. A RechargeRecordRequestBean holding the query is passed unchanged to
 * ApiService.getRechargeRecord.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.request.RechargeRecordRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.RechargeRecordResponse;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 获取充值纪录信息
 */
public class RechargeRecordRequest extends BaseRequest<BaseResponse<RechargeRecordResponse>> {

    private RechargeRecordRequestBean request;

    public RechargeRecordRequest(String baseUrl, RechargeRecordRequestBean request) {
        super(baseUrl);
        this.request = request;
    }

    @Override
    public Observable<BaseResponse<RechargeRecordResponse>> createCall(Retrofit retrofit) {
        // The bean is sent whole; any paging or filter values it holds are interpreted by the
        // ApiService mapping.
        return retrofit.create(ApiService.class).getRechargeRecord(request);
    }
}
