/*
 * Holds app-wide settings as mutable static strings: a WeChat app id, a base and a fallback server
 * URL, and an API path.
 */
package com.garbemex.prepayment.config;

public class AppConstants {

    //微信开发平台 - 微信开发者ID
    public static String wxAppId = "YOUR_WECHAT_APP_ID";

    public static String baseUrl   = "http://server.example:6080/";//请求url

    public static String fallbackUrl = "http://203.0.113.10:10041/";

    public static String apiPath   = "app/api";
}
