package com.garbemex.prepayment.util;

/**
 * Format rules for the account and password inputs.
 */
public class ValidationUtils {

    /**
     * 是否含有字母和数字以外的字符
     */
    public static boolean containsIllegalChars(String value) {
        return !value.matches("[a-zA-Z0-9]*");
    }

    /**
     * 密码：6 到 20 位字母或数字
     */
    public static boolean isValidPassword(String value) {
        return value.matches("[a-zA-Z0-9]{6,20}");
    }

    /**
     * 账号：4 到 15 位字母或数字，以字母开头
     */
    public static boolean isValidAccount(String value) {
        return value.matches("[a-zA-Z][a-zA-Z0-9]{3,14}");
    }

}
