package com.garbemex.prepayment.model;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.garbemex.prepayment.R;

public class AmountFormatter {

    private Context context;
    private Number value;
    private String unit;
    private int scale;

    public AmountFormatter(Context context, Number value, String unit, int scale) {
        this.context = context;
        this.value = value;
        this.unit = unit;
        this.scale = scale;
    }

    public String getUnitOrDash() {
        return TextUtils.isEmpty(unit) ? "-" : unit;
    }

    public Number getValue() {
        return value;
    }

    /**
     * Returns only the magnitude prefix plus the unit, never the number. Below 10000 it returns
     * the bare unit, below 100000000 one resource prefix, and above that another. A null value
     * gives "".
     */
    public String formatWithUnit() {
        if (value == null) {
            return "";
        }
        if (value.floatValue() < 10000) {
            return unit;
        }
        if (value.floatValue() < 100000000) {
            return context.getString(R.string.unit_ten_thousand) + unit;
        }
        return context.getString(R.string.unit_hundred_million) + unit;
    }

    /**
     * Uses the same thresholds as formatWithUnit, so the two outputs pair up. With scale 2, 25000
     * gives 2.5, which prints as "2.50". Values pass through float, so 123456789 becomes 123456792;
     * HALF_UP rounds the float's shortest decimal form, so 1000.35 gives 1000.4. Negative values
     * always fall in the first branch.
     */
    public String formatScaled() {
        if (value == null) {
            return "";
        }
        BigDecimal v;
        if (value.floatValue() < 10000) {
            v = new BigDecimal(Float.toString(value.floatValue()));
        } else if (value.floatValue() < 100000000) {
            v = new BigDecimal(Float.toString(value.floatValue() / 10000));
        } else {
            v = new BigDecimal(Float.toString(value.floatValue() / 100000000));
        }
        return v.setScale(scale, RoundingMode.HALF_UP).toString();
    }

}
