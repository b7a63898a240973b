/*
 * Drives a two-step date range choice through two popup windows dropped below an anchor view: a
 * start panel, then an end panel, each holding a WheelDatePicker. Callers set the popup height,
 * then call setup to store the anchor and initial dates and inflate both panels, then open the
 * first step with showStartPicker or showPopup(1). Confirming a valid start date records it and
 * opens the end panel, and confirming a valid end date stores both dates and reports them to the
 * DateFilterListener. Dismissing either window calls the listener's onDismiss and hides this view.
 */
package com.garbemex.prepayment.widge.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.garbemex.prepayment.R;

import java.util.Calendar;

public class PickerTimeRangeView extends LinearLayout {

	/**
	 * Lower bound for the start date; when null, the start step has no lower limit.
	 */
	private Calendar startCalendarMin;

	private DateFilterListener dateFilterListener;
	private WheelDatePicker startDatePicker, endDatePicker;
	private PopupWindow endPopupWindow;
	private Context context;
	private View anchorView;

	private int popupWindowHeight;
	private PopupWindow startPopupWindow;
	private View startPickerView, endPickerView;

	/**
	 * Current range; it seeds the pickers each time a popup opens and is replaced by the picked
	 * dates once a range is confirmed.
	 */
	private Calendar startDate;
	/**
	 * Start date chosen in the first step, kept until the end step compares the end date against
	 * it.
	 */
	private Calendar pickedStartDate;
	private Calendar endDate;
	private Calendar pickedEndDate;

	private int chooseType;

	private int pickerMode;

	/**
	 * Message shown when the chosen start date is before startCalendarMin.
	 */
	private String restrictStr;

	public interface DateFilterListener {
		void onDateRangeSelected(Calendar start, Calendar end);
		void onDismiss();
	}

	public PickerTimeRangeView(Context context) {
		this(context,null);
	}

	public PickerTimeRangeView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public PickerTimeRangeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	private void createEndPopupWindow() {
		// A height of 0 means setPopupWindowHeight was not called, so this fails before any window
		// is built.
		if (popupWindowHeight == 0) {
			throw new NullPointerException("please call setPopupWindowHeight before");
		}

		endPopupWindow = new PopupWindow(endPickerView, ViewGroup.LayoutParams.MATCH_PARENT, popupWindowHeight);
		endPopupWindow.setFocusable(true);
		// With focus and outside touch enabled, a tap outside closes the window, which runs the
		// dismiss listener below.
		endPopupWindow.setOutsideTouchable(true);
		endPopupWindow.setAnimationStyle(R.style.iOSAnimStyle);
		// A BitmapDrawable with no bitmap serves as an empty background for the window.
		endPopupWindow.setBackgroundDrawable(new BitmapDrawable(this.getContext().getResources(), (Bitmap) null));
		endPopupWindow.setContentView(endPickerView);
		// Any dismissal, whether by a button, an outside tap or replacement in showPopup, reports
		// onDismiss and hides this view.
		endPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (dateFilterListener != null) {
					dateFilterListener.onDismiss();
				}
				PickerTimeRangeView.this.setVisibility(GONE);
			}
		});
	}

	private void createStartPopupWindow() {
		if (popupWindowHeight == 0) {
			throw new NullPointerException("please call setPopupWindowHeight before");
		}

		startPopupWindow = new PopupWindow(startPickerView, ViewGroup.LayoutParams.MATCH_PARENT, popupWindowHeight);
		startPopupWindow.setFocusable(true);
		startPopupWindow.setOutsideTouchable(true);
		startPopupWindow.setAnimationStyle(R.style.iOSAnimStyle);
		startPopupWindow.setBackgroundDrawable(new BitmapDrawable(this.getContext().getResources(), (Bitmap) null));

		startPopupWindow.setContentView(startPickerView);
		startPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (dateFilterListener != null) {
					dateFilterListener.onDismiss();
				}
				PickerTimeRangeView.this.setVisibility(GONE);
			}
		});
	}

	private void initPickerViews() {
		// Both panels use the same ids, so each lookup is repeated on the end panel below;
		// startPickerView must already be inflated by setup.
		View outsideArea = startPickerView.findViewById(R.id.popup_inner_btn1);
		outsideArea.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopups();
			}
		});

		TextView nextBtn = startPickerView.findViewById(R.id.popup_inner_btn3);
		nextBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int year = startDatePicker.getSelectYear();
				int month = startDatePicker.getSelectMonth();
				int day = startDatePicker.getSelectDay();

				// Future dates are rejected first, then dates before startCalendarMin; in both
				// cases the popup stays open with a warning.
				if (!isNotFutureDate(year, month, day)){
					showToast(1);
					return;
				}

				if (isDateBefore(startCalendarMin, year, month, day)) {
					showToast(3);
					return;
				}

				// Dismissing the start window fires its dismiss listener, so onDismiss runs and
				// this view is hidden before the end panel opens.
				dismissPopups();
				if (dateFilterListener != null) {
					// Without a listener the start date is not recorded and no end step follows.
					// The picker's 1-based month is converted to Calendar's 0-based field, and the
					// time of day stays at the current time.
					pickedStartDate = Calendar.getInstance();
					pickedStartDate.set(Calendar.YEAR, year);
					pickedStartDate.set(Calendar.MONTH, month - 1);
					pickedStartDate.set(Calendar.DAY_OF_MONTH, day);

					showPopup(2);
				}
			}
		});

		TextView cancelBtn = startPickerView.findViewById(R.id.popup_inner_btn2);
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPopups();
			}
		});

		startDatePicker = startPickerView.findViewById(R.id.mypickerview);

		outsideArea = endPickerView.findViewById(R.id.popup_inner_btn1);
		outsideArea.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopups();
			}
		});

		nextBtn = endPickerView.findViewById(R.id.popup_inner_btn3);
		nextBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int year = endDatePicker.getSelectYear();
				int month = endDatePicker.getSelectMonth();
				int day = endDatePicker.getSelectDay();

				if (!isNotFutureDate(year, month, day)){
					showToast(1);
					return;
				}

				if (dateFilterListener != null) {
					pickedEndDate = Calendar.getInstance();
					pickedEndDate.set(Calendar.YEAR, year);
					pickedEndDate.set(Calendar.MONTH, month - 1);
					pickedEndDate.set(Calendar.DAY_OF_MONTH, day);

					// An end date earlier than the start leaves the window open with a warning;
					// equal days pass, for example 2024-03-10 to 2024-03-10.
					if (pickedEndDate.getTimeInMillis() < pickedStartDate
						.getTimeInMillis()) {
						showToast(2);
						return;
					}

					// The picked Calendars become the current range, so the next opening of either
					// picker starts from them.
					startDate = pickedStartDate;
					endDate = pickedEndDate;

					dateFilterListener.onDateRangeSelected(startDate, endDate);
				}
				// Runs after onDateRangeSelected, so the listener receives the range before its
				// onDismiss call.
				dismissPopups();
			}
		});

		cancelBtn = endPickerView.findViewById(R.id.popup_inner_btn2);
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPopups();
			}
		});

		endDatePicker = endPickerView.findViewById(R.id.mypickerview);
	}

	/**
	 * Returns true when year, month (1-based) and day fall before lastDate; a null lastDate means
	 * no bound and gives false. The built Calendar keeps the current time of day, so full
	 * millisecond values are compared.
	 */
	private boolean isDateBefore(Calendar lastDate, int year, int month,
								 int day) {
		if (lastDate == null) {
			return false;
		}

		Calendar checkDate = Calendar.getInstance();
		checkDate.set(Calendar.YEAR, year);
		checkDate.set(Calendar.MONTH, month - 1);
		checkDate.set(Calendar.DAY_OF_MONTH, day);

		return checkDate.getTimeInMillis() < lastDate.getTimeInMillis();
	}

	/**
	 * Compares year, then 1-based month, then day with today; with today 2024-03-15, the dates
	 * 2024-03-15 and 2024-02-29 pass while 2024-03-16 fails.
	 */
	private boolean isNotFutureDate(int year, int month, int day){
		Calendar c = Calendar.getInstance();

		return  year < c.get(Calendar.YEAR)
				|| (year == c.get(Calendar.YEAR)
					&& month < c.get(Calendar.MONTH) + 1)
				|| (year == c.get(Calendar.YEAR)
					&& month == c.get(Calendar.MONTH) + 1
					&& day <= c.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Types 1 and 2 read string resources, and type 3 shows the text from setRestrictStr.
	 */
	private void showToast(int dialogType) {
		String warn = null;
		switch (dialogType) {
			case 1:
				warn = context.getString(R.string.warn_not_future);
				break;
			case 2:
				warn = this.context.getString(R.string.warn_invalid_date_range);
				break;
			case 3:
				warn = restrictStr;
				break;
			default:
				break;
		}

		Toast.makeText(context, warn, Toast.LENGTH_SHORT).show();
	}

	public void dismissPopups() {
		if (startPopupWindow != null && startPopupWindow.isShowing()) {
			startPopupWindow.dismiss();
		}

		if (endPopupWindow != null && endPopupWindow.isShowing()) {
			endPopupWindow.dismiss();
		}
	}

	@SuppressLint("InflateParams")
	public void setup(View anchor, Calendar startDate, Calendar endDate, int dateMode) {
		pickerMode = dateMode;

		setChooseType(1);
		this.startDate = startDate;
		this.endDate = endDate;

		this.anchorView = anchor;

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (mInflater == null) {
			throw new NullPointerException("TimePickerView LayoutInflater null!!!!!");
		}
		startPickerView = mInflater.inflate(R.layout.date_picker_panel, null);
		endPickerView = mInflater.inflate(R.layout.date_picker_end_panel, null);

		initPickerViews();
	}

	public void setChooseType(int chooseType) {
		this.chooseType = chooseType;
	}

	public void setDataType(int type) {

	}

	public void setOnDateFilterListener(DateFilterListener dateFilterListener) {
		this.dateFilterListener = dateFilterListener;
	}

	public void setPopupWindowHeight(int height) {
		popupWindowHeight = height;
	}

	public void setRestrictStr(String restrictStr) {
		this.restrictStr = restrictStr;
	}

	public void setStartCalendarMin(Calendar calendarMin) {
		this.startCalendarMin = calendarMin;
	}

	public void showStartPicker() {
		this.chooseType = 1;

		showPopup(1);
	}

	// 1 shows the start date picker, 2 the end date picker
	public void showPopup(final int dialogType) {
		// Without an anchor from setup nothing is shown.
		if (anchorView == null) {
			return;
		}

		switch (dialogType) {
			case 1:
				// The old window is discarded and a new one built on each call, so the picker is
				// re-seeded from the current startDate.
				if (startPopupWindow != null) {
					if (startPopupWindow.isShowing()) {
						startPopupWindow.dismiss();
					}
					startPopupWindow = null;
				}

				// The start picker gets no text color, so its selected item uses the adapter's
				// fallback color.
				startDatePicker.setup(startDate, null, null, pickerMode);

				createStartPopupWindow();

				// A freshly built window is not yet showing, so this shows it below the anchor,
				// offset by 5 and 1 pixels.
				if (startPopupWindow.isShowing()) {
					startPopupWindow.dismiss();
				} else {
					startPopupWindow.showAsDropDown(anchorView, 5, 1);
				}

				break;

			case 2:
				if (endPopupWindow != null) {
					if (endPopupWindow.isShowing()) {
						endPopupWindow.dismiss();
					}
					endPopupWindow = null;
				}

				// The end picker highlights its selected item with the dark_a color.
				endDatePicker.setup(endDate, null, ContextCompat.getColorStateList(context, R.color.dark_a),pickerMode);

				createEndPopupWindow();

				if (endPopupWindow.isShowing()) {
					endPopupWindow.dismiss();
				} else {
					endPopupWindow.showAsDropDown(anchorView, 5, 1);
				}
				break;

			default:
				break;
		}
	}

}
