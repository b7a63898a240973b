/*
 * Asks the server whether a meter, identified by its serial number, can be recharged. The reply is
 * typed as a boolean response.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.response.BaseResponse;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 检测表计是否可以充值
 */
public class CheckMeterRequest extends BaseRequest<BaseResponse<Boolean>> {

   private String meterSn;

    public CheckMeterRequest(String baseUrl, String meterSn) {
        super(baseUrl);
        this.meterSn = meterSn;
    }

    @Override
    public Observable<BaseResponse<Boolean>> createCall(Retrofit retrofit) {
        // The serial number given at construction is passed as it is, with no check for null or
        // empty values.
        return retrofit.create(ApiService.class).checkMeter(meterSn);
    }
}
