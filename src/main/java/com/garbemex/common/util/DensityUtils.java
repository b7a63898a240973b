/*
 * Converts dp and sp values to pixels with the context's display metrics; the dp and sp methods
 * pass their unit to one shared conversion.
 */
package com.garbemex.common.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts dp and sp to whole pixels, rounded to the nearest pixel.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return toPx(context, TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    /**
     * Same as dpToPx.
     */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return toPx(context, TypedValue.COMPLEX_UNIT_SP, sp);
    }

    private static int toPx(Context context, int unit, float value) {
        float px = TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
        // Rounds to the nearest pixel: 1.5 dp at density 3.0 is 4.5 px and becomes 5, and a
        // negative half such as -4.5 rounds up to -4.
        return Math.round(px);
    }
}
