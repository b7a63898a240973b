/*
 * Pairs an overdraft total with a list of per-device entries. The getter returns the stored list
 * itself, so changes made through it show up in this object.
 */
package com.garbemex.protocols.bean.response;

import java.util.List;

public class OverDraftResponse {
    /**
     * Boxed Double, so it may be null. It is not computed from the list and need not equal the sum
     * of the entries' overdraft values.
     */
    private Double                     overdraftCount;
    private List<OverdraftDeviceBean> overdraftDeviceVoList;

    public Double getOverdraftCount() {
        return overdraftCount;
    }

    public List<OverdraftDeviceBean> getOverdraftDeviceVoList() {
        return overdraftDeviceVoList;
    }

    public void setOverdraftCount(Double overdraftCount) {
        this.overdraftCount = overdraftCount;
    }

    public void setOverdraftDeviceVoList(List<OverdraftDeviceBean> overdraftDeviceVoList) {
        this.overdraftDeviceVoList = overdraftDeviceVoList;
    }
}
