/*
 * Fetches the electricity price plan and its tiers for a meter. The project id and serial number
 * are kept from construction.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.PricePlanResponse;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 电价及阶梯相关
 */
public class PricePlanRequest extends BaseRequest<BaseResponse<PricePlanResponse>> {

    private String projectId, sn;

    public PricePlanRequest(String baseUrl, String projectId, String sn) {
        super(baseUrl);
        this.projectId = projectId;
        this.sn = sn;
    }

    @Override
    public Observable<BaseResponse<PricePlanResponse>> createCall(Retrofit retrofit) {
        // The arguments are passed in a fixed order, projectId then sn; swapping them in the
        // constructor call would send them swapped.
        return retrofit.create(ApiService.class).getPricePlan(projectId, sn);
    }
}
