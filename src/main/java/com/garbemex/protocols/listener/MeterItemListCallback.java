/*
 * Gets the same list of MeterItem as MeterItemCallback, but pairs it with a completion hook
 * instead of a start hook, plus an error hook.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.MeterItem;

import java.util.List;

/**
 * 描述: meter list 回调
 */
public interface MeterItemListCallback {
    void onSuccess(List<MeterItem> allMeter);

    void onMeterListError(ApiException e);

    void onMeterListComplete();
}
