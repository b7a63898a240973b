/*
 * Holds three int counts with plain getters and setters. Being primitives, each reads 0 until set
 * and none can be null.
 */
package com.garbemex.protocols.bean.response;

public class MeterSummaryResponse {
    /**
     * Nothing here ties the counts together, so lowBalanceNum and oweBalanceNum are not bounded by
     * totalNum.
     */
    private int totalNum;
    private int lowBalanceNum;
    private int oweBalanceNum;

    public MeterSummaryResponse() {
    }

    public int getLowBalanceNum() {
        return lowBalanceNum;
    }

    public int getOweBalanceNum() {
        return oweBalanceNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setLowBalanceNum(int lowBalanceNum) {
        this.lowBalanceNum = lowBalanceNum;
    }

    public void setOweBalanceNum(int oweBalanceNum) {
        this.oweBalanceNum = oweBalanceNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
