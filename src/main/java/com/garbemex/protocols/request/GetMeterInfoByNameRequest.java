/*
 * Looks up meters by customer name and returns a list of MeterItem. The lookup also uses an id and
 * a project id, all taken from one bean.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.request.GetMeterInfoByNameBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.MeterItem;

import java.util.List;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 通过客户名称获取表计信息
 */
public class GetMeterInfoByNameRequest extends BaseRequest<BaseResponse<List<MeterItem>>> {

    private GetMeterInfoByNameBean request;

    public GetMeterInfoByNameRequest(String baseUrl, GetMeterInfoByNameBean request) {
        super(baseUrl);
        this.request = request;
    }

    @Override
    public Observable<BaseResponse<List<MeterItem>>> createCall(Retrofit retrofit) {
        // Three bean fields are read at call time and passed in this order: id, projectId, name. A
        // null bean throws here.
        return retrofit.create(ApiService.class).getMeterInfoByName(request.getId(), request.getProjectId(), request.getName());
    }

}
