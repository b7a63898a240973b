/*
 * Callback with a no-argument start, an ApiException error hook, and a PricePlanResponse on
 * success.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.PricePlanResponse;

public interface PricePlanCallback {
    void onPricePlanStart();

    void onPricePlanError(ApiException e);

    void onSuccess(PricePlanResponse pricePlanResponse);

}
