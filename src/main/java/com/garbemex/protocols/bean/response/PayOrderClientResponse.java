/*
 * Carries a numeric type and a payment parameter string with plain accessors. type is 0 even if
 * never set, while payParameter stays null until set.
 */
package com.garbemex.protocols.bean.response;

public class PayOrderClientResponse {
    private int type = 0;
    private String payParameter;

    public String getPayParameter() {
        return payParameter;
    }

    public int getType() {
        return type;
    }

    public void setPayParameter(String payParameter) {
        this.payParameter = payParameter;
    }

    public void setType(int type) {
        this.type = type;
    }
}
