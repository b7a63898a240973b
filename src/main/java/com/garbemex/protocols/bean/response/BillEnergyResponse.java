/*
 * Holds an energy bill summary that combines electricity and water: overall consumption and fee,
 * separate totals for each, the payment type and, for prepaid bills, the settlement state. A
 * per-device breakdown sits in the nested BillVoListBean list. Each code and description pair
 * (payTimeType with payTimeTypeDesc, settleState with settleStateDesc) is stored separately, so
 * the text is whatever was set and is not derived from the code here. The class only stores
 * values, and no totals are recomputed from the list.
 */
package com.garbemex.protocols.bean.response;

import java.util.List;

/**
 * Description: 电、水 能耗账单
 */
public class BillEnergyResponse {

    /**
     * pay_time_type = 1; energyUnit = "¥"
     * pay_time_type = 0; energyUnit = "kwh"
     */

    private Number actualue;
    /**
     * The overall actualue and actufee are set independently of the electricity and water fields
     * and of billVoList, so nothing here keeps them consistent.
     */
    private Number actufee;
    private String devName;
    private Number electricityActualue;
    private Number electricityActufee;
    private String energyUnit;
    //预付费才有（已结算、未结算）
    private Integer settleState;
    private String settleStateDesc;
    private Number waterActualue;
    private Number waterActufee;
    /**
     * field is a String here but a Number inside BillVoListBean, so the two are not directly
     * comparable with equals.
     */
    private String field;
    /**
     * payTimeType and settleState are Integer, not Number, so they unbox directly but throw
     * NullPointerException if unboxed while unset.
     */
    private Integer payTimeType;
    private String payTimeTypeDesc;
    /**
     * Per-device rows; null until setBillVoList runs, so iterate only after a null check.
     */
    private List<BillVoListBean> billVoList;

    public Number getActualue() {
        return actualue;
    }

    public Number getActufee() {
        return actufee;
    }

    /**
     * Returns the stored list reference itself rather than a copy.
     */
    public List<BillVoListBean> getBillVoList() {
        return billVoList;
    }

    public String getDevName() {
        return devName;
    }

    public Number getElectricityActualue() {
        return electricityActualue;
    }

    public Number getElectricityActufee() {
        return electricityActufee;
    }

    public String getEnergyUnit() {
        return energyUnit;
    }

    public String getField() {
        return field;
    }

    public Integer getPayTimeType() {
        return payTimeType;
    }

    public String getPayTimeTypeDesc() {
        return payTimeTypeDesc;
    }

    /**
     * Returns null when the bill was built without a settlement state, so unbox only after
     * checking.
     */
    public Integer getSettleState() {
        return settleState;
    }

    public String getSettleStateDesc() {
        return settleStateDesc;
    }

    public Number getWaterActualue() {
        return waterActualue;
    }

    public Number getWaterActufee() {
        return waterActufee;
    }

    public void setActualue(Number actualue) {
        this.actualue = actualue;
    }

    public void setActufee(Number actufee) {
        this.actufee = actufee;
    }

    public void setBillVoList(List<BillVoListBean> billVoList) {
        this.billVoList = billVoList;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setElectricityActualue(Number electricityActualue) {
        this.electricityActualue = electricityActualue;
    }

    public void setElectricityActufee(Number electricityActufee) {
        this.electricityActufee = electricityActufee;
    }

    public void setEnergyUnit(String energyUnit) {
        this.energyUnit = energyUnit;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setPayTimeType(Integer payTimeType) {
        this.payTimeType = payTimeType;
    }

    public void setPayTimeTypeDesc(String payTimeTypeDesc) {
        this.payTimeTypeDesc = payTimeTypeDesc;
    }

    public void setSettleState(Integer settleState) {
        this.settleState = settleState;
    }

    public void setSettleStateDesc(String settleStateDesc) {
        this.settleStateDesc = settleStateDesc;
    }

    public void setWaterActualue(Number waterActualue) {
        this.waterActualue = waterActualue;
    }

    public void setWaterActufee(Number waterActufee) {
        this.waterActufee = waterActufee;
    }

    /**
     * One device's reading for the period, with start and end meter values, consumption and fee;
     * unlike the outer class it carries devId and pkId as String.
     */
    public static class BillVoListBean{
        /**
         * actualue : 10
         * actufee : 15
         * devId : 1459156533865558017
         * devName : 水表46
         * endTime : 2021-12-28 13:32:02
         * endValue : 2660
         * energyUnit : kwh
         * field : 18
         * period : 1
         * pkId : 1433364377798590465
         * startTime : 2021-12-27 09:30:02
         * startValue : 2650
         */

        private Number actualue;
        /**
         * In the sample, actualue 10 equals endValue 2660 minus startValue 2650, and actufee 15 is
         * 1.5 per unit of that; the bean itself computes neither.
         */
        private Number actufee;
        private String devId;
        private String devName;
        private String endTime;
        private Number endValue;
        /**
         * energyUnit is stored per row and is independent of the outer energyUnit, which depends
         * on payTimeType.
         */
        private String energyUnit;
        private Number field;
        /**
         * period is text, as in BillDetailResponse.
         */
        private String period;
        private String pkId;
        private String startTime;
        private Number startValue;

        public Number getActualue() {
            return actualue;
        }

        public Number getActufee() {
            return actufee;
        }

        public String getDevId() {
            return devId;
        }

        public String getDevName() {
            return devName;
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

        public Number getField() {
            return field;
        }

        public String getPeriod() {
            return period;
        }

        public String getPkId() {
            return pkId;
        }

        public String getStartTime() {
            return startTime;
        }

        public Number getStartValue() {
            return startValue;
        }

        public void setActualue(Number actualue) {
            this.actualue = actualue;
        }

        public void setActufee(Number actufee) {
            this.actufee = actufee;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setDevName(String devName) {
            this.devName = devName;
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

        public void setField(Number field) {
            this.field = field;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public void setPkId(String pkId) {
            this.pkId = pkId;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStartValue(Number startValue) {
            this.startValue = startValue;
        }

    }
}
