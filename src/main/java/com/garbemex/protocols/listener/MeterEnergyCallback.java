/*
 * Callback with three hooks: a MeterEnergyResponse on success, an ApiException on error, and a
 * no-argument completion.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.MeterEnergyResponse;

public interface MeterEnergyCallback {

    void onSuccess(MeterEnergyResponse meterEnergyResponse);

    void onMeterEnergyError(ApiException e);

    void onMeterEnergyComplete();
}
