/*
 * Carries phone, password and account for the registration JSON body. Callers fill it through the
 * three-argument constructor or the setters.
 */
package com.garbemex.protocols.bean.request;

/**
 * 描述: 注册请求参数
 * The password is a sha256 hex digest.
 */
public class RegisterRequestBean {

    private String phone;
    private String password;
    private String account;

    public RegisterRequestBean() {
    }

    /**
     * Arguments are phone, password, account. All three are Strings, so a wrong order compiles
     * silently and sends the values in the wrong fields.
     */
    public RegisterRequestBean(String phone, String password, String account) {
        this.phone = phone;
        this.password = password;
        this.account = account;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getAccount() {
        return account;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
