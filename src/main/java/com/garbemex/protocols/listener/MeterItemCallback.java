/*
 * Callback that receives a list of MeterItem on success, plus a no-argument start hook and an
 * ApiException error hook.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.MeterItem;

import java.util.List;

/**
 * 描述: meter list 回调
 */
public interface MeterItemCallback {

    void onSuccess(List<MeterItem> meterItems);

    void onStart();

    void onMeterItemError(ApiException e);
}
