/*
 * Queries electricity usage over a time range and returns a BillEnergyResponse. The range comes
 * from an EnergyListRequestBean supplied at construction.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.request.EnergyListRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.BillEnergyResponse;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 查询用电量
 */
public class EnergyListRequest extends BaseRequest<BaseResponse<BillEnergyResponse>> {

    private EnergyListRequestBean request;

    public EnergyListRequest(String baseUrl, EnergyListRequestBean request) {
        super(baseUrl);
        this.request = request;
    }

    @Override
    public Observable<BaseResponse<BillEnergyResponse>> createCall(Retrofit retrofit) {
        // Only the start and end times are taken from the bean, read when the call is built. Any
        // other fields in the bean are not sent.
        return retrofit.create(ApiService.class).getEnergyList(request.getStartTime(), request.getEndTime());
    }
}
