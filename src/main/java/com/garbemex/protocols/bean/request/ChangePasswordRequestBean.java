/*
 * Carries the new and the old password for the change-password JSON body. Callers fill it with the
 * two-argument constructor or with the setters.
 */
package com.garbemex.protocols.bean.request;

/**
 * 描述: 修改密码请求参数
 * Both passwords are sha256 hex digests, computed by the caller.
 */
public class ChangePasswordRequestBean {

    private String newPassword;
    private String oldPassword;

    public ChangePasswordRequestBean() {
    }

    /**
     * New password comes first and old second. Both are Strings, so swapping them still compiles
     * and sends the wrong values.
     */
    public ChangePasswordRequestBean(String newPassword, String oldPassword) {
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }
}
