package com.garbemex.protocols.bean.request;

/**
 * 描述: 充值前摘要请求参数
 * sn holds the device binding id (pkId), not the meter serial; sent as a query parameter.
 */
public class GetRechargePreSummeryRequestBean {

    private String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
