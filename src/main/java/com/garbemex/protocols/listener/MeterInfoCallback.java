/*
 * Callback that receives a MeterInfoResponse on success, an ApiException on error, and a
 * no-argument completion.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.MeterInfoResponse;

/**
 * 描述:设备详情回调
 */
public interface MeterInfoCallback {

    void onSuccess(MeterInfoResponse meterInfo);

    void onMeterInfoError(ApiException e);

    void onComplete();
}
