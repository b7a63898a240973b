/*
 * Holds a single totalCharge amount as an abstract Number, read with doubleValue() or intValue();
 * it stays null until set.
 */
package com.garbemex.protocols.bean.response;

/**
 * Description: 获取账单用电信息
 */
public class EnergySummary {

    /**
     * totalCharge : 10
     */

    private Number totalCharge;

    public Number getTotalCharge() {
        return totalCharge;
    }

    public void setTotalCharge(Number totalCharge) {
        this.totalCharge = totalCharge;
    }
}
