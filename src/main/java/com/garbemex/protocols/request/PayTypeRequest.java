/*
 * Fetches the available payment types. A flag chosen at construction selects the online or the
 * offline list, and both endpoints return a PayType response.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.PayType;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 获取paytype
 */
public class PayTypeRequest extends BaseRequest<BaseResponse<PayType>> {

    /**
     * This field has package access, so it can still be changed within the package after
     * construction.
     */
    boolean online;

    public PayTypeRequest(String baseUrl, boolean isOnline) {
        super(baseUrl);
        this.online = isOnline;
    }

    @Override
    public Observable<BaseResponse<PayType>> createCall(Retrofit retrofit) {
        ApiService api = retrofit.create(ApiService.class);
        if (online)
            return api.getOnlinePayType();
        // Any value other than true, so false, reaches this line and asks for the offline list.
        return api.getOfflinePayType();
    }

}
