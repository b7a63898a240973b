/*
 * Paged request that adds a single nullable numeric meter type, stored and returned unchanged.
 */
package com.garbemex.protocols.bean.request;

public class MeterListRequestBean extends BasePageParam {
    private Number meterType;

    public Number getMeterType() {
        return meterType;
    }

    public void setMeterType(Number meterType) {
        this.meterType = meterType;
    }
}
