package com.garbemex.protocols.bean.request;

/**
 * 描述: 充值记录请求参数
 * Dates are yyyy-MM-dd; a null deviceType means no filter.
 */
public class RechargeRecordRequestBean extends BasePageParam {

    /** Device type code such as "1101", or null. */
    private String deviceType;
    private String startTime;
    private String endTime;

    public String getDeviceType() {
        return deviceType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
