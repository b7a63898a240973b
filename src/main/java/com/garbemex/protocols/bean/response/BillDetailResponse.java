/*
 * Describes one device's energy bill for a billing period: meter readings at start and end, the
 * consumed amount and fee, the unit price, and the pricing plan with its time-of-day slots in the
 * nested PlanSubVoListBean list. Every field is a plain property with a getter and setter and no
 * derived logic, so any arithmetic between fields is done by whoever fills the object. Numeric
 * values use the abstract Number type, so readers convert with intValue() or doubleValue() instead
 * of casting to a concrete subclass.
 */
package com.garbemex.protocols.bean.response;

import java.util.List;

/**
 * Description: 能耗账单详情
 */
public class BillDetailResponse {


    /**
     * actualue : 125
     * actufee : 187.5
     * devId : 1459155556984668162
     * devName : 空调93
     * endTime : 2021-12-28 13:46:08
     * endValue : 22644
     * energyUnit : kwh
     * field : 8
     * period : 1
     * pkId : 1428665745740017665
     * planSubVoList : [{"energyUnit":"kwh","slotFlag":2,"slotFlagName":"valley","slotPrice":1,"time":["00:00~06:59"]},{"energyUnit":"kwh","slotFlag":3,"slotFlagName":"peak","slotPrice":1.8,"time":["07:00~12:59"]},{"energyUnit":"kwh","slotFlag":6,"slotFlagName":"sharp","slotPrice":2,"time":["13:00~18:59"]},{"energyUnit":"kwh","slotFlag":3,"slotFlagName":"peak","slotPrice":1.8,"time":["19:00~20:59"]},{"energyUnit":"kwh","slotFlag":2,"slotFlagName":"valley","slotPrice":1,"time":["21:00~22:59"]},{"energyUnit":"kwh","slotFlag":1,"slotFlagName":"flat","slotPrice":1.5,"time":["23:00~23:59"]}]
     * planType : 1
     * planTypeName : 三费率
     * price : 1.5
     * startTime : 2021-12-27 09:30:08
     * startValue : 22519
     */

    private Number actualue;
    /**
     * In the sample above, actufee 187.5 matches actualue 125 times price 1.5, and actualue 125
     * matches endValue 22644 minus startValue 22519; nothing in this class enforces either
     * relation.
     */
    private Number actufee;
    /**
     * devId and pkId are Number here, while BillEnergyResponse.BillVoListBean declares the same
     * names as String, so code copying between the two must convert.
     */
    private Number devId;
    private String devName;
    /**
     * Times are kept as raw strings in the form shown in the sample and are never parsed here.
     */
    private String endTime;
    private Number endValue;
    private String energyUnit;
    private Number field;
    /**
     * period is a String even though the sample value is numeric, so compare it as text.
     */
    private String period;
    private Number pkId;
    private Number planType;
    private String planTypeName;
    private Number price;
    private String startTime;
    private Number startValue;
    /**
     * One entry per pricing slot; in the sample the slots' ranges run back to back from 00:00 to
     * 23:59, and a slotFlag can recur, as 3 does for two separate ranges.
     */
    private List<PlanSubVoListBean> planSubVoList;

    public Number getActualue() {
        return actualue;
    }

    public Number getActufee() {
        return actufee;
    }

    public Number getDevId() {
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

    public Number getPkId() {
        return pkId;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object; it is null
     * until setPlanSubVoList runs.
     */
    public List<PlanSubVoListBean> getPlanSubVoList() {
        return planSubVoList;
    }

    public Number getPlanType() {
        return planType;
    }

    public String getPlanTypeName() {
        return planTypeName;
    }

    public Number getPrice() {
        return price;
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

    public void setDevId(Number devId) {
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

    public void setPkId(Number pkId) {
        this.pkId = pkId;
    }

    public void setPlanSubVoList(List<PlanSubVoListBean> planSubVoList) {
        this.planSubVoList = planSubVoList;
    }

    public void setPlanType(Number planType) {
        this.planType = planType;
    }

    public void setPlanTypeName(String planTypeName) {
        this.planTypeName = planTypeName;
    }

    public void setPrice(Number price) {
        this.price = price;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartValue(Number startValue) {
        this.startValue = startValue;
    }

    /**
     * One pricing slot of the plan: its price per unit, a numeric slotFlag with a matching text
     * name, and the time ranges it covers.
     */
    public static class PlanSubVoListBean {
        /**
         * energyUnit : kwh
         * slotFlag : 2
         * slotFlagName : valley
         * slotPrice : 1
         * time : ["00:00~06:59"]
         */

        private String energyUnit;
        private Number slotFlag;
        private String slotFlagName;
        private Number slotPrice;
        /**
         * Each entry is a 'start~end' range string; a slot may list several ranges, though the
         * sample gives one each.
         */
        private List<String> time;

        public String getEnergyUnit() {
            return energyUnit;
        }

        public Number getSlotFlag() {
            return slotFlag;
        }

        public String getSlotFlagName() {
            return slotFlagName;
        }

        public Number getSlotPrice() {
            return slotPrice;
        }

        public List<String> getTime() {
            return time;
        }

        public void setEnergyUnit(String energyUnit) {
            this.energyUnit = energyUnit;
        }

        public void setSlotFlag(Number slotFlag) {
            this.slotFlag = slotFlag;
        }

        public void setSlotFlagName(String slotFlagName) {
            this.slotFlagName = slotFlagName;
        }

        public void setSlotPrice(Number slotPrice) {
            this.slotPrice = slotPrice;
        }

        public void setTime(List<String> time) {
            this.time = time;
        }
    }
}
