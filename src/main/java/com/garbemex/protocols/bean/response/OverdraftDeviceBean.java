/*
 * Holds one device's serial string and its overdraft as a nullable Double, with plain getters and
 * setters and no checks.
 */
package com.garbemex.protocols.bean.response;

public class OverdraftDeviceBean {
    private Double overdraft;
    private String sn;

    public Double getOverdraft() {
        return overdraft;
    }

    public String getSn() {
        return sn;
    }

    public void setOverdraft(Double overdraft) {
        this.overdraft = overdraft;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
