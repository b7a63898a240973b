/*
 * Holds a pre-recharge summary: current month fee, device balance, last recharge value and time,
 * monthly average fee and one unit string. Accessors only read and replace fields. Nothing here
 * computes the average or the balance, and each field is null until set.
 */
package com.garbemex.protocols.bean.response;

public class RechargePreSummery {
    private Number currentMonthFee;
    private Number deviceBalance;
    private String lastRechargeTime;
    private Number lastRechargeValue;
    private Number monthAvgFee;
    /**
     * A single unit string shared by all the numeric fields here, since the class holds no
     * per-field unit.
     */
    private String valueUnit;

    public Number getCurrentMonthFee() {
        return currentMonthFee;
    }

    public Number getDeviceBalance() {
        return deviceBalance;
    }

    public String getLastRechargeTime() {
        return lastRechargeTime;
    }

    public Number getLastRechargeValue() {
        return lastRechargeValue;
    }

    public Number getMonthAvgFee() {
        return monthAvgFee;
    }

    public String getValueUnit() {
        return valueUnit;
    }

    public void setCurrentMonthFee(Number currentMonthFee) {
        this.currentMonthFee = currentMonthFee;
    }

    public void setDeviceBalance(Number deviceBalance) {
        this.deviceBalance = deviceBalance;
    }

    public void setLastRechargeTime(String lastRechargeTime) {
        this.lastRechargeTime = lastRechargeTime;
    }

    public void setLastRechargeValue(Number lastRechargeValue) {
        this.lastRechargeValue = lastRechargeValue;
    }

    public void setMonthAvgFee(Number monthAvgFee) {
        this.monthAvgFee = monthAvgFee;
    }

    public void setValueUnit(String valueUnit) {
        this.valueUnit = valueUnit;
    }
}
