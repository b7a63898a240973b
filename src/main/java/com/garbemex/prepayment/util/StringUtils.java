/*
 * Null-safe text helpers for display. Missing values show as an empty string or a dash, numbers
 * are formatted through a format pattern, and a number with its unit becomes one spannable string
 * with its own color and size for each part.
 */
package com.garbemex.prepayment.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

public class StringUtils {

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String emptyToDash(String value) {
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    public static String formatTwoDecimals(Number value) {
        return formatNumber(value, "%1$.2f");
    }

    /**
     * Formats through doubleValue in the device's default locale, so the decimal separator may be
     * a comma; formatTwoDecimals(3.456) gives 3.46. An empty format falls back to %1$f, which
     * prints six decimals, so 3 gives 3.000000.
     */
    public static String formatNumber(Number value, String format) {
        if (value == null) {
            return "-";
        }
        if (TextUtils.isEmpty(format)) {
            format = "%1$f";
        }
        return String.format(Locale.getDefault(), format, value.doubleValue());
    }

    /**
     * 数值保留一位小数
     *
     * @param value 数值
     * @return 数值格式化字符串，为 null 时显示 "-"
     */
    public static String formatOneDecimal(Number value) {
        return formatNumber(value, "%1$.1f");
    }

    public static String dashIfInvalid(String value) {
        // Only the exact spellings NULL and null count as missing; Null passes through unchanged.
        if (TextUtils.isEmpty(value) || value.equals("NULL") || value.equals("null")) {
            return "-";
        }
        return value;
    }


    public static SpannableString buildSpannedText(String numberText, int textSize, int textColor, String unit, int unitSize, int unitColor) {
        if (unit == null) {
            unit = "";
        }
        // One unstyled space separates number and unit; with 12.5 and kWh, the number covers
        // indices 0 to 4 and the unit 5 to 8. A null unit leaves a trailing space and an empty
        // unit span.
        SpannableString ss = new SpannableString(numberText + " " + unit);

        ForegroundColorSpan fColor = new ForegroundColorSpan(textColor);
        ss.setSpan(fColor, 0, numberText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With a single argument, AbsoluteSizeSpan takes a size in pixels, so textSize and
        // unitSize are pixel sizes.
        AbsoluteSizeSpan fSize = new AbsoluteSizeSpan(textSize);
        ss.setSpan(fSize, 0, numberText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan fColorUnit = new ForegroundColorSpan(unitColor);
        AbsoluteSizeSpan fSizeUnit = new AbsoluteSizeSpan(unitSize);
        ss.setSpan(fColorUnit, numberText.length() + 1, numberText.length() + 1 + unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(fSizeUnit, numberText.length() + 1, numberText.length() + 1 + unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

}
