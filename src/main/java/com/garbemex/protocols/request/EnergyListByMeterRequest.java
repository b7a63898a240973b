/*
 * Fetches a page of energy readings for one meter. The meter id is passed separately from the
 * query bean, and the reply is a paged list of MeterEnergyResponse items inside BaseResponse.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.request.EnergyListByMeterRequestBean;
import com.garbemex.protocols.bean.response.BasePageResponse;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.MeterEnergyResponse;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 查询某一表计的电能量列表
 */
public class EnergyListByMeterRequest extends BaseRequest<BaseResponse<BasePageResponse<MeterEnergyResponse>>> {

    private String meterId;

    private EnergyListByMeterRequestBean request;

    /**
     * meterId comes before request in the parameters, and the same order is used in the ApiService
     * call.
     */
    public EnergyListByMeterRequest(String baseUrl, String meterId, EnergyListByMeterRequestBean request) {
        super(baseUrl);
        this.request = request;
        this.meterId = meterId;
    }

    @Override
    public Observable<BaseResponse<BasePageResponse<MeterEnergyResponse>>> createCall(Retrofit retrofit) {
        // Both values are passed as given: the meter id as its own argument and the bean whole as
        // the second.
        return retrofit.create(ApiService.class).getEnergyListByMeter(meterId, request);
    }
}
