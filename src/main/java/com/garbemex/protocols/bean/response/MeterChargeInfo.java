/*
 * Carries a meter's recharge price and charging-way code as plain Number properties; compare
 * chargeWay through intValue(), because Number.equals depends on the concrete subclass.
 */
package com.garbemex.protocols.bean.response;

/**
 * Description :获取充值电表信息
 */

public class MeterChargeInfo {

    /**
     * chargePrice : 金额
     * chargeWay : 0 ：实时电量（0度电，表示0.01小时的电）        1：天数电量
     */
    private Number chargePrice;
    private Number chargeWay;

    public Number getChargePrice() {
        return chargePrice;
    }

    public Number getChargeWay() {
        return chargeWay;
    }

    public void setChargePrice(Number chargePrice) {
        this.chargePrice = chargePrice;
    }

    public void setChargeWay(Number chargeWay) {
        this.chargeWay = chargeWay;
    }
}
