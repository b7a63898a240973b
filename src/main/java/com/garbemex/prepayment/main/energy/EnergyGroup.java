/*
 * Holds one group for EnergyAdapter. The header uses its key, title, subtitle and icon amount, and
 * the summary uses its energy and cost totals with units. It also carries an expanded flag and a
 * detail list that stays null until loaded. The nested EnergyDetail holds one row: start and end
 * readings with their times, the energy used, the charge with units, and an ID passed on detail
 * clicks.
 */
package com.garbemex.prepayment.main.energy;

import java.util.List;

public class EnergyGroup {
    /**
     * Identifies the group. onHeaderClick receives it, and updateGroupDetails finds the group by
     * it, so with duplicate keys only the first matching group gets details.
     */
    private String key;
    private String title;
    private String subtitle;
    /**
     * Passed to CardIconBinder.setCardIconSmall to choose the header icon.
     */
    private Number amount;
    private String energyUnit;
    private Number energyValue;
    private String costUnit;
    private Number costValue;
    /**
     * False by default. It adds rows only while details is non-null and non-empty, so a group can
     * be expanded yet show only its header and summary.
     */
    private boolean expanded;
    /**
     * Null means not loaded, and a header tap then asks the listener instead of expanding. An
     * empty list counts as loaded, with no rows.
     */
    private List<EnergyDetail> details;

    public List<EnergyDetail> getDetails() {
        return details;
    }

    public String getKey() {
        return key;
    }

    public String getEnergyUnit() {
        return energyUnit;
    }

    public String getCostUnit() {
        return costUnit;
    }

    public String getTitle() {
        return title;
    }

    public Number getAmount() {
        return amount;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Number getCostValue() {
        return costValue;
    }

    public Number getEnergyValue() {
        return energyValue;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setDetails(List<EnergyDetail> details) {
        this.details = details;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setEnergyUnit(String energyUnit) {
        this.energyUnit = energyUnit;
    }

    public void setCostUnit(String costUnit) {
        this.costUnit = costUnit;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAmount(Number amount) {
        this.amount = amount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCostValue(Number costValue) {
        this.costValue = costValue;
    }

    public void setEnergyValue(Number energyValue) {
        this.energyValue = energyValue;
    }

    /**
     * startTime and endTime need at least ten characters, because the adapter shows their first
     * ten.
     */
    public static class EnergyDetail {
        private Number startValue;
        private String startTime;
        private Number endValue;
        private String endTime;
        private Number energyValue;
        private String energyUnit;
        /**
         * Passed to onDetailClick when this row is tapped.
         */
        private String detailId;
        private Number chargeValue;
        private String chargeUnit;

        public String getEndTime() {
            return endTime;
        }

        public Number getEndValue() {
            return endValue;
        }

        public Number getChargeValue() {
            return chargeValue;
        }

        public String getChargeUnit() {
            return chargeUnit;
        }

        public Number getEnergyValue() {
            return energyValue;
        }

        public String getEnergyUnit() {
            return energyUnit;
        }

        public String getDetailId() {
            return detailId;
        }

        public String getStartTime() {
            return startTime;
        }

        public Number getStartValue() {
            return startValue;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEndValue(Number endValue) {
            this.endValue = endValue;
        }

        public void setChargeValue(Number chargeValue) {
            this.chargeValue = chargeValue;
        }

        public void setChargeUnit(String chargeUnit) {
            this.chargeUnit = chargeUnit;
        }

        public void setEnergyValue(Number energyValue) {
            this.energyValue = energyValue;
        }

        public void setEnergyUnit(String energyUnit) {
            this.energyUnit = energyUnit;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStartValue(Number startValue) {
            this.startValue = startValue;
        }
    }
}
