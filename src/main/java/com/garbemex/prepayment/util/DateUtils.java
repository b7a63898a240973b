package com.garbemex.prepayment.util;

import java.util.Calendar;

/**
 * 日期与时间相关工具类
 */
public class DateUtils {

    /**
     * 获取指定年月的天数
     *
     * @param year  年份
     * @param month 月份
     * @return 天数
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // The day goes to 1 first, so today's 31st cannot roll a shorter month into the next one.
        calendar.set(Calendar.DATE, 1);
        // The month argument is 1-based and Calendar.MONTH is 0-based, so getDaysInMonth(2024, 2)
        // reads February and returns 29.
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * 长度为 21 且以 .0 结尾时，移除尾部的 .0
     */
    public static String trimTrailingZero(String value) {
        // Null and strings of any other length come back unchanged.
        if (value != null && value.endsWith(".0") && value.length() == 21) {
            value = value.substring(0, value.length() - 2);
        }
        return value;
    }

}
