/*
 * Describes a price plan through scalar fields for name, type and price, plus a list of
 * PartPricesBean entries, each with its own price, flag and list of time strings. Accessors only
 * read or replace fields. Lists are stored and returned by reference, and stay null until set.
 * Prices are kept as Strings, so any arithmetic needs parsing first, for example new
 * BigDecimal(getPrice()).
 */
package com.garbemex.protocols.bean.response;

import java.util.List;

public class PricePlanResponse {
    private String            degreeUnit;
    private Number            deviceType;
    private String            name;
    /**
     * Null until set. Null and empty are distinct states, so callers must handle each one.
     */
    private List<PartPricesBean> partPrices;
    private String            pkId;
    private Number            planType;
    private String            planTypeName;
    /**
     * Text rather than a number, so parsing it throws NumberFormatException if the content is not
     * numeric.
     */
    private String            price;

    public String getDegreeUnit() {
        return degreeUnit;
    }

    public Number getDeviceType() {
        return deviceType;
    }

    public String getName() {
        return name;
    }

    public List<PartPricesBean> getPartPrices() {
        return partPrices;
    }

    public String getPkId() {
        return pkId;
    }

    public Number getPlanType() {
        return planType;
    }

    public String getPlanTypeName() {
        return planTypeName;
    }

    public String getPrice() {
        return price;
    }

    public void setDegreeUnit(String degreeUnit) {
        this.degreeUnit = degreeUnit;
    }

    public void setDeviceType(Number deviceType) {
        this.deviceType = deviceType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartPrices(List<PartPricesBean> partPrices) {
        this.partPrices = partPrices;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public void setPlanType(Number planType) {
        this.planType = planType;
    }

    public void setPlanTypeName(String planTypeName) {
        this.planTypeName = planTypeName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * A static nested class, so instances can be created without a PricePlanResponse, for example
     * new PricePlanResponse.PartPricesBean().
     */
    public static class PartPricesBean {
        private String       energyUnit;
        /**
         * Primitive int, so it reads 0 when never set, and that cannot be told apart from an
         * explicit 0.
         */
        private int         slotFlag;
        private String       slotFlagName;
        private String       slotPrice;
        /**
         * A list of strings held by reference. This class places no limit on its size or format.
         */
        private List<String> time;

        public String getEnergyUnit() {
            return energyUnit;
        }

        public int getSlotFlag() {
            return slotFlag;
        }

        public String getSlotFlagName() {
            return slotFlagName;
        }

        public String getSlotPrice() {
            return slotPrice;
        }

        public List<String> getTime() {
            return time;
        }

        public void setEnergyUnit(String energyUnit) {
            this.energyUnit = energyUnit;
        }

        public void setSlotFlag(int slotFlag) {
            this.slotFlag = slotFlag;
        }

        public void setSlotFlagName(String slotFlagName) {
            this.slotFlagName = slotFlagName;
        }

        public void setSlotPrice(String slotPrice) {
            this.slotPrice = slotPrice;
        }

        public void setTime(List<String> time) {
            this.time = time;
        }
    }
}
