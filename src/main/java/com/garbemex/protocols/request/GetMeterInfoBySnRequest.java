/*
 * Looks up meters by serial number and returns a list of MeterItem. The id and serial number come
 * from a GetMeterInfoBySnBean held since construction.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.request.GetMeterInfoBySnBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.MeterItem;

import java.util.List;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 通过SN获取表计信息
 */
public class GetMeterInfoBySnRequest extends BaseRequest<BaseResponse<List<MeterItem>>> {

    private GetMeterInfoBySnBean request;

    public GetMeterInfoBySnRequest(String baseUrl, GetMeterInfoBySnBean request) {
        super(baseUrl);
        this.request = request;
    }

    @Override
    public Observable<BaseResponse<List<MeterItem>>> createCall(Retrofit retrofit) {
        // id and sn are read from the bean when the call is built, so edits made to the bean
        // before then are the values sent.
        return retrofit.create(ApiService.class).getMeterInfoBySn(request.getId(), request.getSn());
    }

}
