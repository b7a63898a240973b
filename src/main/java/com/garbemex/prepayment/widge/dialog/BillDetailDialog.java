/*
 * Shows one bill as a bottom sheet. The constructor stores the response and builds the whole view
 * at once. initView fills the period, start, end, usage and cost rows as number-plus-unit spans.
 * It then picks one of two price layouts by plan type and fills the slot-price list from
 * buildPartPrices through PartPriceAdapter. A null bill leaves the dialog with no content view and
 * no window gravity, animation or size set.
 */
package com.garbemex.prepayment.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.util.ColorUtils;
import com.garbemex.common.util.DensityUtils;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.util.StringUtils;
import com.garbemex.protocols.bean.response.BillDetailResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BillDetailDialog extends Dialog {

	/**
	 * Set only by the constructor and read by both initView and buildPartPrices, so it must be
	 * assigned before initView runs.
	 */
	private BillDetailResponse bill;

	public BillDetailDialog(Context context, BillDetailResponse bill) {
		super(context, R.style.dialog_base);
		this.bill = bill;
		initView();
	}

	private void initView() {
		// Returning here skips setContentView and every window setting, so showing the dialog with
		// a null bill displays none of this layout.
		if (bill == null) {
			return;
		}
		View contentView = View.inflate(getContext(), R.layout.dialog_bill_detail, null);

		ViewGroup partPrices = contentView.findViewById(R.id.layout_part_prices);

		TextView planTypeText = contentView.findViewById(R.id.text_plan_type);
		planTypeText.setText(getContext().getString(R.string.x_bill_detail, bill.getPlanTypeName()));
		ViewGroup degrees = contentView.findViewById(R.id.layout_degree_price);
		TextView charge = contentView.findViewById(R.id.text_price);
		TextView unit = contentView.findViewById(R.id.text_unit);
		TextView time = contentView.findViewById(R.id.text_time);
		// Produces "start ~ end", with a dash for a missing time.
		String period = String.format(Locale.getDefault(), "%1$s ~ %2$s", StringUtils.dashIfInvalid(bill.getStartTime()), StringUtils.dashIfInvalid(bill.getEndTime()));
		time.setText(StringUtils.dashIfInvalid(period));
		TextView start = contentView.findViewById(R.id.text_start);
		// The start, end and usage rows each join a 14sp number in the main text colour with a
		// 10sp energy unit in the lighter colour. The number uses one decimal place.
		start.setText(StringUtils.buildSpannedText(StringUtils.formatOneDecimal(bill.getStartValue()),
			DensityUtils.spToPx(getContext(), 14), ColorUtils.getColor(getContext(), R.color.text_333),
			StringUtils.dashIfInvalid(bill.getEnergyUnit()),
			DensityUtils.spToPx(getContext(), 10), ColorUtils.getColor(getContext(), R.color.text_666)));
		TextView end = contentView.findViewById(R.id.text_end);
		end.setText(StringUtils.buildSpannedText(StringUtils.formatOneDecimal(bill.getEndValue()),
			DensityUtils.spToPx(getContext(), 14), ColorUtils.getColor(getContext(), R.color.text_333),
			StringUtils.dashIfInvalid(bill.getEnergyUnit()),
			DensityUtils.spToPx(getContext(), 10), ColorUtils.getColor(getContext(), R.color.text_666)));
		TextView amount = contentView.findViewById(R.id.text_amount);
		amount.setText(StringUtils.buildSpannedText(StringUtils.formatOneDecimal(bill.getActualue()),
			DensityUtils.spToPx(getContext(), 14), ColorUtils.getColor(getContext(), R.color.text_333),
			StringUtils.dashIfInvalid(bill.getEnergyUnit()),
			DensityUtils.spToPx(getContext(), 10), ColorUtils.getColor(getContext(), R.color.text_666)));
		TextView expense = contentView.findViewById(R.id.text_expense);
		// Cost differs from the rows above: it uses two decimals, the price colour and the
		// currency string as its unit instead of the energy unit.
		expense.setText(StringUtils.buildSpannedText(StringUtils.formatTwoDecimals(bill.getActufee()),
			DensityUtils.spToPx(getContext(), 14), ColorUtils.getColor(getContext(), R.color.app_price),
			getContext().getString(R.string.unit_silver),
			DensityUtils.spToPx(getContext(), 10), ColorUtils.getColor(getContext(), R.color.text_666)));

		RecyclerView list = contentView.findViewById(R.id.list);
		list.setLayoutManager(new LinearLayoutManager(getContext()));

		// 度量制
		if (bill.getPlanType() != null && bill.getPlanType().intValue() == 1001) {
			// Only plan type 1001 shows the single price row and hides the slot section. Any other
			// value, including a null plan type, takes the else branch.
			partPrices.setVisibility(View.GONE);
			degrees.setVisibility(View.VISIBLE);
			// The dash stays when the energy unit is null. Otherwise the unit reads as currency
			// per energy unit, e.g. a unit "X" gives unit_silver + "/X".
			String unitText = "-";
			if (bill.getEnergyUnit() != null) {
				unitText = getContext().getString(R.string.unit_silver) + "/" + StringUtils.dashIfInvalid(bill.getEnergyUnit());
			}
			charge.setText(StringUtils.buildSpannedText(StringUtils.formatTwoDecimals(bill.getPrice()),
				DensityUtils.spToPx(getContext(), 14), ColorUtils.getColor(getContext(), R.color.text_333),
				unitText,
				DensityUtils.spToPx(getContext(), 10), ColorUtils.getColor(getContext(), R.color.text_666)));
		} else { // 分时计价
			partPrices.setVisibility(View.VISIBLE);
			degrees.setVisibility(View.GONE);

			// The slot unit is taken from the first sub-list entry only. With an empty or null
			// list the dash is kept, and the currency prefix is added in every case.
			String unitText = "-";
			if (bill.getPlanSubVoList() != null
				&& bill.getPlanSubVoList().size() > 0) {
				unitText = bill.getPlanSubVoList().get(0).getEnergyUnit();
			}
			unitText = getContext().getString(R.string.unit_silver) + "/" + StringUtils.dashIfInvalid(unitText);
			unit.setText(StringUtils.dashIfInvalid(getContext().getString(R.string.unit_x,  unitText)));
		}

		// The adapter is filled from the sub list whatever the plan type, not only in the slot
		// branch.
		PartPriceAdapter adapter = new PartPriceAdapter();
		adapter.setItems(buildPartPrices());
		list.setAdapter(adapter);

		setContentView(contentView);
		// Bottom gravity, full width and wrapped height make the dialog sit as a sheet along the
		// screen's bottom edge.
		Window window = getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.anim_dialog);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Builds one row per sub-price entry: its time ranges joined one per line, the slot name, and
	 * the slot price at two decimals. A null sub list gives an empty list. Each entry's time list
	 * must be non-null, because it goes straight into TextUtils.join.
	 */
	private List<PartPriceAdapter.PartPriceItem> buildPartPrices() {
		List<PartPriceAdapter.PartPriceItem> list = new ArrayList<>();
		if (bill.getPlanSubVoList() != null) {
			for (BillDetailResponse.PlanSubVoListBean price : bill.getPlanSubVoList()) {
				String time = TextUtils.join("\n", price.getTime());
				String slotFlagName = price.getSlotFlagName();
				String charge = StringUtils.formatTwoDecimals(price.getSlotPrice());
				list.add(new PartPriceAdapter.PartPriceItem(time, slotFlagName, charge));
			}
		}
		return list;
	}
}
