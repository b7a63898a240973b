/*
 * Binds a meter to the current user. The bean is held until the network layer asks for the call,
 * and the result is typed as a ProjectInfo response.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.request.BindMeterRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.ProjectInfo;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 绑定表计
 */
public class BindMeterRequest extends BaseRequest<BaseResponse<ProjectInfo>> {

    private BindMeterRequestBean request;

    public BindMeterRequest(String baseUrl, BindMeterRequestBean request) {
        super(baseUrl);
        this.request = request;
    }

    @Override
    public Observable<BaseResponse<ProjectInfo>> createCall(Retrofit retrofit) {
        // id and sn are read from the bean at call time, not at construction, so later changes to
        // the bean are sent. A null bean throws here.
        return retrofit.create(ApiService.class).bindMeter(request.getId(), request.getSn());
    }
}
