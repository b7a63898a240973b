/*
 * Holds a low limit kept as text and a primitive audit flag that reads false until set. lowLimit
 * is never parsed or validated here.
 */
package com.garbemex.protocols.bean.response;

public class RechargeConfigBean {
    private String  lowLimit;
    private boolean enableAudit;

    public String getLowLimit() {
        return lowLimit;
    }

    public boolean isEnableAudit() {
        return enableAudit;
    }

    public void setEnableAudit(boolean enableAudit) {
        this.enableAudit = enableAudit;
    }

    public void setLowLimit(String lowLimit) {
        this.lowLimit = lowLimit;
    }
}
