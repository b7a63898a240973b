/*
 * Summarises one meter's energy use over a queried range: meter identity and type, summed energy
 * and charge with their units, and the per-interval EnergyItem records in energyList. The sums are
 * stored as given and are not recomputed from the list.
 */
package com.garbemex.protocols.bean.response;

import java.util.List;

/**
 * Description: 表计能耗
 */

public class MeterEnergyResponse {


    /**
     * chargeUnit : ¥
     * chargeValueSum : 200
     * devId : 1450196846022905857
     * energyList : [{"chargeUnit":"¥","chargeValue":100,"energyUnit":"kwh","energyValue":26,"endTime":"2021-10-23 20:00","endValue":100,"startTime":"2021-10-23 19:00","startValue":74},{"chargeUnit":"¥","chargeValue":100,"energyUnit":"kwh","energyValue":10,"endTime":"2021-10-23 19:00","endValue":74,"startTime":"2021-10-23 18:00","startValue":64}]
     * energyUnit : kwh
     * energyValueSum : 36
     * meterName : 水表数据
     * meterType : 0
     * sn : MT-3e1cd3565c
     */

    private String chargeUnit;
    /**
     * In the sample, chargeValueSum 200 is the two items' chargeValue 100 + 100 and energyValueSum
     * 36 is their energyValue 26 + 10; the class keeps no link between these fields. Both sums are
     * boxed Double, so an absent value is null and unboxing it throws NullPointerException.
     */
    private Double chargeValueSum;
    private String devId;
    private String energyUnit;
    private Double energyValueSum;
    private String meterName;
    /**
     * meterType is a Number code; compare it via intValue().
     */
    private Number meterType;
    private String sn;
    /**
     * The sample lists items newest interval first, so sort by time before assuming any order.
     */
    private List<EnergyItem> energyList;

    public String getChargeUnit() {
        return chargeUnit;
    }

    public Double getChargeValueSum() {
        return chargeValueSum;
    }

    public String getDevId() {
        return devId;
    }

    public List<EnergyItem> getEnergyList() {
        return energyList;
    }

    public String getEnergyUnit() {
        return energyUnit;
    }

    public Double getEnergyValueSum() {
        return energyValueSum;
    }

    public String getMeterName() {
        return meterName;
    }

    public Number getMeterType() {
        return meterType;
    }

    public String getSn() {
        return sn;
    }

    public void setChargeUnit(String chargeUnit) {
        this.chargeUnit = chargeUnit;
    }

    public void setChargeValueSum(Double chargeValueSum) {
        this.chargeValueSum = chargeValueSum;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setEnergyList(List<EnergyItem> energyList) {
        this.energyList = energyList;
    }

    public void setEnergyUnit(String energyUnit) {
        this.energyUnit = energyUnit;
    }

    public void setEnergyValueSum(Double energyValueSum) {
        this.energyValueSum = energyValueSum;
    }

    public void setMeterName(String meterName) {
        this.meterName = meterName;
    }

    public void setMeterType(Number meterType) {
        this.meterType = meterType;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
