/*
 * Holds a start time, an end time and a numeric type list without extending BasePageParam, so this
 * request carries no paging fields.
 */
package com.garbemex.protocols.bean.request;

import java.util.List;

/**
 * 描述: 用电统计汇总请求参数
 */
public class EnergySummaryRequestBean {
    /**
     * Times are plain strings, and neither their format nor start-before-end ordering is checked
     * here.
     */
    private String endTime;
    private String startTime;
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
