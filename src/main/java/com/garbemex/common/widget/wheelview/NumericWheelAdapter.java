/*
 * Supplies the texts of a numeric wheel, working out each as minValue plus the index instead of
 * keeping a list. Each setter notifies the registered observers, so attached wheels redraw with
 * the new range or format.
 */
package com.garbemex.common.widget.wheelview;

import android.content.Context;

/**
 * Wheel items for the whole numbers minValue..maxValue; item 0 is minValue. A format such as
 * "%02d" pads the numbers.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private static final int DEFAULT_MIN_VALUE = 0;
    private static final int DEFAULT_MAX_VALUE = 9;

    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside 0..count-1 gives null rather than a number past either end.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // Example: minValue 1, index 4 and format "%02d" give "05"; with no format the text is
        // "5".
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    /**
     * maxValue - minValue + 1, or 0 when maxValue is below minValue.
     */
    @Override
    public int getItemsCount() {
        // Example: the default range 0..9 gives 10 rows, and 5..3 gives -1, which becomes 0.
        return Math.max(0, maxValue - minValue + 1);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        notifyDataChangedEvent();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        notifyDataChangedEvent();
    }

    public void setFormat(String format) {
        this.format = format;
        notifyDataChangedEvent();
    }
}
