package com.garbemex.protocols.bean.request;

/**
 * 描述: 按SN查询表计请求参数
 * Never serialised: the request sends id and sn as separate query parameters.
 */
public class GetMeterInfoBySnBean {

    /** User id from the session. */
    private String id;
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
