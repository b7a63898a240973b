package com.garbemex.protocols.bean.response;

/**
 * 描述: 支付方式
 * type: 1601 微信, 1602 支付宝, 1609 建行网页, 1611 建行 H5; other values are ignored by the pay dialog.
 */
public class PayType {

    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }
}
