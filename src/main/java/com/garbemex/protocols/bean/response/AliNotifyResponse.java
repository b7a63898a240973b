/*
 * Holds the three text fields of a payment callback result, memo, result and resultStatus. Each is
 * a plain getter and setter pair with no checks, and each stays null until its setter runs.
 */
package com.garbemex.protocols.bean.response;

/**
 * 支付宝支付回调通知
 */

public class AliNotifyResponse {

    private String memo;

    private String result;

    private String resultStatus;

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

}
