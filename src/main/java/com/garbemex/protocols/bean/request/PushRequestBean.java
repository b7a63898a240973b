/*
 * Request that adds an app token string and an int app type to BaseRequestBean.
 */
package com.garbemex.protocols.bean.request;

/**
 * 描述: 推送请求参数
 */
public class PushRequestBean extends BaseRequestBean {
    private String appToken;
    /**
     * Primitive, so it reads 0 when never set rather than null.
     */
    private int appType;

    public String getAppToken() {
        return appToken;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }
}
