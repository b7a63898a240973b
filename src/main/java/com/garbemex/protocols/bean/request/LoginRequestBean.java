package com.garbemex.protocols.bean.request;

/**
 * 描述: 登录请求参数
 * loginType 0: account + sha256 hex password (smsCode null). loginType 1: phone as account + smsCode (password null).
 * Null fields are left out of the JSON body.
 */
public class LoginRequestBean {

    /** Account name or phone. */
    private String account;
    /** sha256 hex of the password, or null. */
    private String password;
    /** SMS code, or null. */
    private String smsCode;
    /** 0 = password, 1 = SMS code. */
    private int loginType;

    public LoginRequestBean() {
    }

    public LoginRequestBean(String account, String password, String smsCode, int loginType) {
        this.account = account;
        this.password = password;
        this.smsCode = smsCode;
        this.loginType = loginType;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
