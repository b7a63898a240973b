/*
 * Shows a date as up to three cyclic wheels for year, month and day inside a layout inflated from
 * day_picker, and tracks the selection as plain ints. setup or setInitialDate stores a Calendar
 * and rebuilds every wheel through initWheels, which positions each wheel from that Calendar and
 * then hides wheels according to the mode. Scrolling a wheel runs its change listener, which
 * updates the matching selected field and moves the highlight through DayWheelAdapter. A year or
 * month change also re-limits the day range, and every change reports the full date to the
 * DayChangeListener. Callers read the result from getSelectYear, getSelectMonth and getSelectDay,
 * with a 1-based month.
 */
package com.garbemex.prepayment.widge.picker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garbemex.common.util.ColorUtils;
import com.garbemex.common.widget.wheelview.WheelView;
import com.garbemex.prepayment.R;

import java.util.Calendar;

public class WheelDatePicker extends FrameLayout {
    private Context context;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    /**
     * Selected date with a 1-based month and day, for example 2024, 2, 29; updated by the wheel
     * listeners and by initWheels.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    /**
     * Passed to every wheel as its shadow colors.
     */
    private static final int[] shadowColors = new int[] { 0x80FFFFFF, 0x20FFFFFF, 0x00EEEED5, 0 };

    /**
     * Source of the initial wheel positions; replaced by the reference passed to setup.
     */
    private Calendar calendar = Calendar.getInstance();
    private DayChangeListener dayChangeListener;

    /**
     * Used as the selected-item color of every adapter; null selects the adapter's resource
     * fallback.
     */
    private ColorStateList textColor = null;
    /**
     * The default of 2 shows all three wheels until setup sets another mode.
     */
    private int pickerMode = 2;

    public interface DayChangeListener {
        void onDayChanged(WheelDatePicker picker, int year, int month, int day);
    }

    public WheelDatePicker(Context context) {
        this(context,null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WheelDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout must contain the year, month and day WheelViews that initWheels looks up.
        inflater.inflate(R.layout.day_picker, this, true);

        initWheels();
    }

    private void notifyDayChanged() {
        if (dayChangeListener != null) {
            dayChangeListener.onDayChanged(this, this.selectedYear, this.selectedMonth, this.selectedDay);
        }
    }

    public int getSelectDay() {
        return selectedDay;
    }

    public int getSelectMonth() {
        return selectedMonth;
    }

    public int getSelectYear() {
        return selectedYear;
    }

    /**
     * Gregorian rule: 2024 and 2000 are leap years, while 1900 and 2023 are not.
     */
    private boolean isLeapYear(int year) {
        return ((year % 4 == 0) && ((year % 100) != 0)) || ((year % 400) == 0);
    }

    /**
     * Rebuilds all wheels from the given date. The Calendar reference is stored. Mode 0 shows the
     * year, 1 the year and month, 2 all three. A null text color falls back to the resource color.
     */
    public void setup(Calendar date, ColorStateList backgroundColor, ColorStateList textColor, int mode) {
        this.calendar = date;

        this.textColor = textColor;
        this.pickerMode = mode;

        // Rebuilding gives each wheel a new adapter positioned from the new date.
        initWheels();
    }

    public void setInitialDate(Calendar date) {
        // Shows all three wheels with the fallback colors.
        setup(date, null,null,2);
    }

    public void setOnDayPickerChangeListener(DayChangeListener listener) {
        this.dayChangeListener = listener;
    }

    private WheelView.OnWheelChangedListener yearChangeListener = new WheelView.OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            DayWheelAdapter yearAdapter = (DayWheelAdapter) yearWheel.getViewAdapter();

            // Moves the highlight to the new center item; the adapter redraws through
            // notifyDataChangedEvent.
            yearAdapter.setSelectedIndex(newValue);

            // The wheel index is the offset from 1970, so index 54 gives 2024.
            selectedYear = 1970 + newValue;

            // February's length depends on the year, so the day range is clamped again, once
            // initWheels has built the day wheel.
            if (dayWheel != null) {
                updateDayWheel();
            }

            notifyDayChanged();
        }

    };

    private WheelView.OnWheelChangedListener monthChangeListener = new WheelView.OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            DayWheelAdapter monthAdapter = (DayWheelAdapter) monthWheel.getViewAdapter();

            monthAdapter.setSelectedIndex(newValue);

            // Index 0 is January, so 1 is added to match the 1-based selectedMonth.
            selectedMonth = newValue + 1;

            // A shorter month may cut off the current day, so moving from January 31 to April
            // clamps the day to 30.
            updateDayWheel();

            notifyDayChanged();
        }

    };

    private WheelView.OnWheelChangedListener dayChangeListenerWheel = new WheelView.OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            DayWheelAdapter dayAdapter = (DayWheelAdapter) dayWheel.getViewAdapter();

            dayAdapter.setSelectedIndex(newValue);

            // Index 0 is day 1.
            selectedDay = 1 + newValue;

            notifyDayChanged();
        }

    };

    // Limits the day wheel to the length of the selected month and clamps the selected day
    private void updateDayWheel() {
        // The adapter is null until initWheels has set one.
        DayWheelAdapter dayAdapter = (DayWheelAdapter) dayWheel.getViewAdapter();

        if (dayAdapter != null) {
            dayAdapter.setMinValue(1);

            int maxDay;

            // February's length comes from the wheel's selected year.
            switch (selectedMonth) {
                case 2:
                    maxDay = isLeapYear(selectedYear) ? 29 : 28;
                    break;

                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    maxDay = 31;
                    break;

                default:
                    maxDay = 30;
                    break;
            }

            dayAdapter.setMaxValue(maxDay);
        }

        if (dayAdapter != null) {
            // The current day is re-read from the wheel and capped at the item count, so day 31 in
            // a month reporting 30 items becomes 30. It is then written back so the wheel and
            // selectedDay agree.
            selectedDay = dayWheel.getCurrentItem() + 1;

            if (selectedDay > dayAdapter.getItemsCount()) {
                selectedDay = dayAdapter.getItemsCount();
            }

            dayWheel.setCurrentItem(selectedDay - 1);

            // Re-highlights after the wheel position may have changed.
            dayAdapter.setSelectedIndex(dayWheel.getCurrentItem());
        }
    }

    /**
     * Each call gives every wheel a new adapter and listener, then moves it to the date in
     * calendar; the wheels are built in the order year, day, month.
     */
    private void initWheels() {
        yearWheel = findViewById(R.id.year);

        // The year adapter spans 1970 to 2050, and its selected index is the year's offset from
        // 1970.
        DayWheelAdapter dayAdapter = new DayWheelAdapter(this.getContext(), 1970, 2050, calendar.get(Calendar.YEAR) - 1970);
        dayAdapter.setSelectedTextColor(textColor);
        yearWheel.setViewAdapter(dayAdapter);
        yearWheel.setCyclic(true);
        yearWheel.setVisibleItems(5);
        yearWheel.setShadowsColors(shadowColors);
        yearWheel.setCenterDrawable(context.getResources().getDrawable(R.drawable.scrubber_custom_holo_light));
        dayAdapter.setTextSize(18);
        dayAdapter.setPadding(0, 18, 0, 18);
        dayAdapter.setFormat("%04d");

        // The listener is added before setCurrentItem, so moving the wheel can run
        // yearChangeListener; selectedYear is then set directly from calendar.
        yearWheel.addChangingListener(yearChangeListener);
        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - 1970);
        selectedYear = calendar.get(Calendar.YEAR);

        dayWheel = findViewById(R.id.day);

        // The day adapter starts at 1 to 31, and updateDayWheel narrows it to the month's length.
        dayAdapter = new DayWheelAdapter(this.getContext());
        dayAdapter.setSelectedTextColor(textColor);
        dayAdapter.setMinValue(1);
        dayAdapter.setMaxValue(31);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCyclic(true);
        dayWheel.setVisibleItems(5);
        dayWheel.setShadowsColors(shadowColors);
        dayWheel.setCenterDrawable(context.getResources().getDrawable(R.drawable.scrubber_custom_holo_light));
        dayAdapter.setTextSize(18);
        dayAdapter.setPadding(0, 18, 0, 18);
        dayAdapter.setFormat("%02d");

        dayWheel.addChangingListener(dayChangeListenerWheel);
        // Day of month 1 maps to item 0.
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

        // The day is clamped against the month of this date, not the one set before.
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        updateDayWheel();

        monthWheel = findViewById(R.id.month);

        // The month adapter lists 1 to 12 with Calendar's 0-based month as the selected index, so
        // MONTH 2 (March) selects item 2, shown as 03.
        dayAdapter = new DayWheelAdapter(this.getContext(), 1, 12, calendar.get(Calendar.MONTH));
        dayAdapter.setSelectedTextColor(textColor);
        monthWheel.setViewAdapter(dayAdapter);
        monthWheel.setCyclic(true);
        monthWheel.setVisibleItems(5);
        monthWheel.setShadowsColors(shadowColors);
        monthWheel.setCenterDrawable(context.getResources().getDrawable(R.drawable.scrubber_custom_holo_light));
        dayAdapter.setTextSize(18);
        dayAdapter.setPadding(0, 18, 0, 18);
        dayAdapter.setFormat("%02d");

        // Adding the listener before setCurrentItem lets a position change run
        // monthChangeListener, which re-limits the day wheel for the new month.
        monthWheel.addChangingListener(monthChangeListener);
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        selectedMonth = calendar.get(Calendar.MONTH) + 1;

        // 0: year only, 1: year and month, 2: year, month and day
        switch (pickerMode) {
            case 0:
                yearWheel.setVisibility(VISIBLE);
                monthWheel.setVisibility(GONE);
                dayWheel.setVisibility(GONE);
                break;
            case 1:
                yearWheel.setVisibility(VISIBLE);
                monthWheel.setVisibility(VISIBLE);
                dayWheel.setVisibility(GONE);
                break;
            case 2:
                yearWheel.setVisibility(VISIBLE);
                monthWheel.setVisibility(VISIBLE);
                dayWheel.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * NumericWheelAdapter that also applies text size, padding and colors to each item view and
     * gives the item at selectedIndex its own color.
     */
    static final class DayWheelAdapter extends com.garbemex.common.widget.wheelview.NumericWheelAdapter {
        private Context context;

        private int textSize = -1;
        private ColorStateList textColor = null;
        private ColorStateList selectedTextColor = null;
        private int paddingLeft = 0;
        private int paddingTop = 0;
        private int paddingRight = 0;
        private int paddingBottom = 0;

        /**
         * Index whose text was last requested through getItemText; configureTextView compares it
         * with selectedIndex.
         */
        private int itemIndex;
        private int selectedIndex;

        public DayWheelAdapter(Context context) {
            super(context);
            this.context = context;
        }

        public DayWheelAdapter(Context context, int startIndex, int endIndex, int selectIndex) {
            super(context, startIndex, endIndex);

            selectedIndex = selectIndex;
            this.context = context;
        }

        @Override
        protected void configureTextView(TextView textView) {
            super.configureTextView(textView);

            // A value of -1 keeps the size set by the base class.
            if (textSize != -1) {
                textView.setTextSize(textSize);
            }

            // Items use textColor, falling back to the text_nomore_normal resource color when it
            // is null.
            if (textColor != null) {
                textView.setTextColor(textColor);
            } else {
                textView.setTextColor(ColorUtils.getColor(context, R.color.text_nomore_normal));
            }

            // The selected item overrides that color with selectedTextColor or, when that is null,
            // the text_normal resource color.
            if (itemIndex == selectedIndex) {
                if (selectedTextColor != null) {
                    textView.setTextColor(selectedTextColor);
                } else {
                    textView.setTextColor(ColorUtils.getColor(context, R.color.text_normal));
                }
            }

            TextPaint paint = textView.getPaint();
            // Bold text and the typeface are reset on each item view.
            paint.setFakeBoldText(false);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        @Override
        public CharSequence getItemText(int index) {
            // Recorded so that configureTextView can tell which item it is styling.
            itemIndex = index;

            return super.getItemText(index);
        }

        /**
         * Stores the highlighted index and notifies the wheel so that visible items are restyled.
         */
        public void setSelectedIndex(int index) {
            this.selectedIndex = index;

            notifyDataChangedEvent();
        }

        public void setPadding(int left, int top, int right, int bottom) {
            paddingLeft = left;
            paddingTop = top;
            paddingRight = right;
            paddingBottom = bottom;
        }

        public void setSelectedTextColor(ColorStateList selectedTextColor) {
            this.selectedTextColor = selectedTextColor;
        }

        /**
         * Only stored here; configureTextView applies it to each item.
         */
        public void setTextSize(int textSizePx) {
            if (this.textSize == textSizePx) {
                return;
            }

            this.textSize = textSizePx;
        }
    }
}
