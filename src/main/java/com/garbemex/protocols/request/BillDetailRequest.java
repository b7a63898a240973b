/*
 * Fetches the details of one bill. The bill id is kept from construction and handed to
 * ApiService.getBillDetail when the network layer asks for the call.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.BillDetailResponse;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 获取账单详情
 */
public class BillDetailRequest extends BaseRequest<BaseResponse<BillDetailResponse>> {

    private String billId;

    public BillDetailRequest(String baseUrl, String billId) {
        super(baseUrl);
        this.billId = billId;
    }

    @Override
    public Observable<BaseResponse<BillDetailResponse>> createCall(Retrofit retrofit) {
        // A fresh ApiService proxy is created from the supplied Retrofit on each call, using
        // whatever base URL that Retrofit was built with.
        return retrofit.create(ApiService.class).getBillDetail(billId);
    }
}
