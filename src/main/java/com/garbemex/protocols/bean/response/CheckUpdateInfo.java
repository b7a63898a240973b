package com.garbemex.protocols.bean.response;

/**
 * 描述: 应用版本信息
 * versionCode is a String and is parsed with Integer.parseInt by UpdateChecker.
 */
public class CheckUpdateInfo {

    /** Package name the entry is for. */
    private String appName;
    private String versionCode;
    private String versionName;

    public String getAppName() {
        return appName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
