/*
 * A clickable bar that shows a date range as text and opens a PickerTimeRangeView to change it.
 * The constructor reads rangeType (default 2), then inflates and wires the picker, sets the click
 * handler and creates both calendars at the current time. That order matters: initCalendars uses
 * the picker, and initViews passes type to it. Type 2 shows year-month-day, 1 year-month and 0
 * year only. A range chosen in the picker replaces both calendars, refreshes the text and is
 * passed on to the OnTimeSelectListener.
 */
package com.garbemex.prepayment.widge.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garbemex.prepayment.R;
import com.garbemex.prepayment.widge.picker.PickerTimeRangeView;

import java.util.Calendar;

/**
 * Description: 时间范围选择条
 */
public class TimeRangeBar extends FrameLayout implements View.OnClickListener {

    private TextView dateText;
    private PickerTimeRangeView picker;
    private Calendar startCalendar;
    private Calendar endCalendar;
    private OnTimeSelectListener listener;
    private int type;

    /**
     * Stores the picker's calendar objects themselves rather than copying their fields into the
     * existing ones.
     */
    private PickerTimeRangeView.DateFilterListener dateFilterListener = new PickerTimeRangeView.DateFilterListener() {
        @Override
        public void onDateRangeSelected(Calendar startCalendar, Calendar endCalendar) {
            TimeRangeBar.this.startCalendar = startCalendar;
            TimeRangeBar.this.endCalendar = endCalendar;
            refreshDateText();
            if (listener != null) {
                // Called after the text refresh, with the calendars just stored.
                listener.onTimeSelected(TimeRangeBar.this.startCalendar, TimeRangeBar.this.endCalendar);
            }
        }

        @Override
        public void onDismiss() {

        }
    };


    public interface OnTimeSelectListener {
        void onTimeSelected(Calendar startCalendar, Calendar endCalendar);
    }

    public TimeRangeBar(Context context) {
        this(context, null);
    }

    public TimeRangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeRangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TypedArray is recycled right after the single read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TimeRangeBar, defStyleAttr, 0);

        // Falls back to 2, the year-month-day format, when the attribute is absent.
        type = array.getInt(R.styleable.TimeRangeBar_rangeType, 2);

        array.recycle();
        initViews();
        bindClick();
        initCalendars();

    }

    private void initCalendars() {
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        // Hands the picker this bar and both calendar objects before the text is first drawn.
        picker.setup(this, startCalendar, endCalendar, type);
        refreshDateText();
    }

    private void bindClick() {
        setOnClickListener(this);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_time_range_bar, this, true);
        dateText = findViewById(R.id.tv_date);
        picker = findViewById(R.id.picker_filter);
        picker.setOnDateFilterListener(dateFilterListener);
        picker.setDataType(type);
    }

    private void refreshDateText() {
        if (dateText == null && startCalendar == null && endCalendar == null) return;
        // Any type other than 0, 1 or 2 leaves the text unchanged.
        switch (type) {
            case 2:
                // Calendar.MONTH is zero-based, so +1 turns it into the month number shown;
                // January shows as 1.
                dateText.setText(getResources().getString(R.string.date_range, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1, startCalendar.get(Calendar.DAY_OF_MONTH), endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH) + 1, endCalendar.get(Calendar.DAY_OF_MONTH)));
                break;
            case 1:
                dateText.setText(getResources().getString(R.string.yearMonth_range, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH) + 1));
                break;
            case 0:
                dateText.setText(getResources().getString(R.string.year_range, startCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.YEAR)));
                break;
        }
    }


    /**
     * Months here are 1-based; for example, startMonth 3 is stored as Calendar.MONTH 2.
     */
    public void setDateRange(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        if (dateText == null || startCalendar == null || endCalendar == null) return;
        startCalendar.set(Calendar.YEAR, startYear);
        startCalendar.set(Calendar.MONTH, startMonth - 1);
        startCalendar.set(Calendar.DAY_OF_MONTH, startDay);

        endCalendar.set(Calendar.YEAR, endYear);
        endCalendar.set(Calendar.MONTH, endMonth - 1);
        endCalendar.set(Calendar.DAY_OF_MONTH, endDay);
        // Only the text is refreshed; the OnTimeSelectListener is not called.
        refreshDateText();
    }


    @Override
    public void onClick(View v) {
        // A click anywhere on the bar opens the picker at its start-date step.
        picker.showStartPicker();
    }


    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void setRestrictStr(String restrictStr) {
        // Posted to the view's message queue, so the picker receives the value after work already
        // queued there.
        post(new Runnable() {
            @Override
            public void run() {
                if (picker != null) {
                    picker.setRestrictStr(restrictStr);
                }
            }
        });
    }

    public void setStartCalendarMin(Calendar startCalendarMin) {
        // Deferred through post, like setRestrictStr.
        post(new Runnable() {
            @Override
            public void run() {
                if (picker != null) {
                    picker.setStartCalendarMin(startCalendarMin);
                }
            }
        });
    }


    public void setTimePopupWindowHeight(int height) {
        // Unlike the two setters above, this reaches the picker at once, without a post or a null
        // check.
        picker.setPopupWindowHeight(height);
    }
}
