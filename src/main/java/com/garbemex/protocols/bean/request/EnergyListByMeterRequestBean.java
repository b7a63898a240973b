/*
 * Carries a start time, an end time and a list of numeric type codes as a paged request on top of
 * BasePageParam. Each getter returns exactly what its setter last stored.
 */
package com.garbemex.protocols.bean.request;

import java.util.List;

public class EnergyListByMeterRequestBean extends BasePageParam {
    private String endTime;
    private String startTime;
    /**
     * Keeps the list reference given to setType, so later changes to that list show through
     * getType.
     */
    private List<Number> type;

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public List<Number> getType() {
        return type;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(List<Number> type) {
        this.type = type;
    }
}
