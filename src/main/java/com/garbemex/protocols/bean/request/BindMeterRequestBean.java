package com.garbemex.protocols.bean.request;

/**
 * 描述: 绑定表计请求参数
 * Never serialised: BindMeterRequest sends id and sn as separate query parameters.
 */
public class BindMeterRequestBean {

    /** User id from the session. */
    private String id;
    /** Serial number of the meter to bind. */
    private String sn;

    public String getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
