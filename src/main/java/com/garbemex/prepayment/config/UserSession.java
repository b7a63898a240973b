/*
 * Keeps the logged-in user's info in a lazily created, process-wide singleton; hasProjectId
 * reports whether that info carries a non-empty project id.
 */
package com.garbemex.prepayment.config;

import android.text.TextUtils;

import com.garbemex.protocols.bean.response.UserInfoResponse;

public class UserSession {

    private static volatile UserSession instance;
    private UserInfoResponse userInfo;

    private UserSession() {

    }

    /**
     * The next getInstance call builds a fresh session with no user info, while callers still
     * holding the old object keep its data.
     */
    public static void clearInstance() {
        instance = null;
    }

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null)
                    instance = new UserSession();
            }
        }
        return instance;
    }

    public UserInfoResponse getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoResponse userInfo) {
        this.userInfo = userInfo;
    }

    public boolean hasProjectId() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getProjectId());
    }
}
