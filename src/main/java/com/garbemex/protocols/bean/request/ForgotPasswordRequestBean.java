package com.garbemex.protocols.bean.request;

/**
 * 描述: 忘记密码请求参数
 * The new password is a sha256 hex digest; smsCode is the code sent to the phone (busyType 2).
 */
public class ForgotPasswordRequestBean {

    private String password;
    private String smsCode;
    private String phone;

    public ForgotPasswordRequestBean() {
    }

    public ForgotPasswordRequestBean(String password, String smsCode, String phone) {
        this.password = password;
        this.smsCode = smsCode;
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
