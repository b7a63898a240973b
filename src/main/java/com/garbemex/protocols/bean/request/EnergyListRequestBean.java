/*
 * Holds the same time window and numeric type list as a paged BasePageParam request. Each setter
 * stores its argument unchanged, with no checks.
 */
package com.garbemex.protocols.bean.request;

import java.util.List;

/**
 * 描述: 用电量列表请求参数
 */
public class EnergyListRequestBean extends BasePageParam {

    private String endTime;
    private String startTime;
    /**
     * Keeps the caller's list reference, so edits made to it after setType are seen by getType.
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
