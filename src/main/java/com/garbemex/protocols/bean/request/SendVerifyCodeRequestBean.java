/*
 * Request that carries a phone number, an optional id and an int busyType. No no-arg constructor
 * is declared, so it is built only through one of the four constructors, and any field can be
 * changed afterwards through its setter.
 */
package com.garbemex.protocols.bean.request;

/**
 * 描述:发送短信验证码请求参数
 */
public class SendVerifyCodeRequestBean {

    private String id;
    private String phone;

    public SendVerifyCodeRequestBean(String phone) {
        this.phone = phone;
    }

    public SendVerifyCodeRequestBean(String phone, int busyType) {
        this.phone = phone;
        this.busyType = busyType;
    }

    public SendVerifyCodeRequestBean(String id, String phone) {
        this.id = id;
        this.phone = phone;
    }

    public SendVerifyCodeRequestBean(String id, String phone, int busyType) {
        this.id = id;
        this.phone = phone;
        this.busyType = busyType;
    }

    /**
     * Declared after the constructors, but they still assign it. When a constructor skips it, as
     * new SendVerifyCodeRequestBean("123") does, busyType stays 0 and id stays null.
     */
    private int busyType;

    public int getBusyType() {
        return busyType;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public void setBusyType(int busyType) {
        this.busyType = busyType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
