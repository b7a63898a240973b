/*
 * Checks for an app update. The reply type is CheckUpdateResult itself, not a BaseResponse
 * wrapper.
 */
package com.garbemex.protocols.request;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.protocols.ApiService;
import com.garbemex.protocols.bean.response.CheckUpdateResult;

import rx.Observable;
import retrofit2.Retrofit;

/**
 * Description: 检测更新
 */
public class CheckUpdateRequest extends BaseRequest<CheckUpdateResult> {

    private String version;

    /**
     * Every instance sends this same fixed JSON string, whatever version was passed in.
     */
    private String body = "{\"MsgType\":1}";

    public CheckUpdateRequest(String baseUrl, String version) {
        super(baseUrl);
        this.version = version;
    }

    @Override
    public Observable<CheckUpdateResult> createCall(Retrofit retrofit) {
        return retrofit.create(ApiService.class).checkUpdate(body);
    }

    /**
     * The version given at construction is only returned here; createCall does not send it.
     */
    public String getVersion() {
        return this.version;
    }
}
