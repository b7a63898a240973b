/*
 * Holds one time-bucketed meter record: the interval bounds as strings, the meter readings at each
 * end, and the energy used and the charge, each with its unit text. The fields are independent,
 * and nothing computes energyValue or chargeValue from the readings.
 */
package com.garbemex.protocols.bean.response;

/**
 * Description: 表计按时间查询能耗数据
 */

public class EnergyItem {
    /**
     * chargeUnit : ¥
     * chargeValue : 100
     * energyUnit : kwh
     * energyValue : 26
     * endTime : 2021-10-23 20:00
     * endValue : 100
     * startTime : 2021-10-23 19:00
     * startValue : 74
     */
    private String chargeUnit;
    private Number chargeValue;
    /**
     * Both times are raw strings, never parsed here, so parse them before comparing or sorting.
     */
    private String endTime;
    private Number endValue;
    private String energyUnit;
    /**
     * In the sample, energyValue 26 equals endValue 100 minus startValue 74, the difference
     * between the two readings over the one-hour interval.
     */
    private Number energyValue;
    private String startTime;
    private Number startValue;

    public String getChargeUnit() {
        return chargeUnit;
    }

    public Number getChargeValue() {
        return chargeValue;
    }

    public String getEndTime() {
        return endTime;
    }

    public Number getEndValue() {
        return endValue;
    }

    public String getEnergyUnit() {
        return energyUnit;
    }

    public Number getEnergyValue() {
        return energyValue;
    }

    public String getStartTime() {
        return startTime;
    }

    public Number getStartValue() {
        return startValue;
    }

    public void setChargeUnit(String chargeUnit) {
        this.chargeUnit = chargeUnit;
    }

    public void setChargeValue(Number chargeValue) {
        this.chargeValue = chargeValue;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndValue(Number endValue) {
        this.endValue = endValue;
    }

    public void setEnergyUnit(String energyUnit) {
        this.energyUnit = energyUnit;
    }

    public void setEnergyValue(Number energyValue) {
        this.energyValue = energyValue;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartValue(Number startValue) {
        this.startValue = startValue;
    }
}
