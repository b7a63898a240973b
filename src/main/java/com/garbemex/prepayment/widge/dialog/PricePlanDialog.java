/*
 * Shows a price plan as a bottom sheet. For plan type 1001, initView fills a single price and
 * degree-unit section. For any other type it fills a slot section whose list is built by
 * buildPartPrices and shown through PartPriceAdapter. The plan is read in the constructor without
 * a null check, so it must not be null. Prices are passed through dashIfInvalid instead of a
 * decimal formatter.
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
import com.garbemex.protocols.bean.response.PricePlanResponse;

import java.util.ArrayList;
import java.util.List;

public class PricePlanDialog extends Dialog {

	private PricePlanResponse plan;

	public PricePlanDialog(Context context, PricePlanResponse plan) {
		super(context, R.style.dialog_base);
		this.plan = plan;
		initView();
	}

	private void initView() {
		View contentView = View.inflate(getContext(), R.layout.dialog_price_plan, null);

		ViewGroup degrees = contentView.findViewById(R.id.layout_degrees);
		ViewGroup partPrices = contentView.findViewById(R.id.layout_part_prices);

		TextView planTypeText = contentView.findViewById(R.id.text_plan_type);
		planTypeText.setText(StringUtils.dashIfInvalid(plan.getPlanTypeName()));
		TextView charge = contentView.findViewById(R.id.text_charge);
		TextView degreeUnit = contentView.findViewById(R.id.text_degree_unit);
		RecyclerView list = contentView.findViewById(R.id.list);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		// The adapter is created for both branches but attached to the list only in the slot
		// branch. In the 1001 branch the list has no adapter.
		PartPriceAdapter adapter = new PartPriceAdapter();
		// 度量制
		if (plan.getPlanType() != null && plan.getPlanType().intValue() == 1001) {
			degrees.setVisibility(View.VISIBLE);
			partPrices.setVisibility(View.GONE);
			// The price is a 14sp figure in the main colour followed by a 10sp currency string in
			// the lighter colour.
			charge.setText(StringUtils.buildSpannedText(
				StringUtils.dashIfInvalid(plan.getPrice()), DensityUtils.spToPx(getContext(), 14), ColorUtils.getColor(getContext(), R.color.text_333),
				getContext().getString(R.string.unit_silver), DensityUtils.spToPx(getContext(), 10), ColorUtils.getColor(getContext(), R.color.text_666)));
			// The degree unit goes through emptyToDash before it fills the unit_x template.
			degreeUnit.setText(StringUtils.dashIfInvalid(getContext().getString(R.string.unit_x,
				StringUtils.emptyToDash(plan.getDegreeUnit()))));
		} else { // 分时计价
			degrees.setVisibility(View.GONE);
			partPrices.setVisibility(View.VISIBLE);
			// text_unit is set only when at least one slot price exists. Otherwise it keeps its
			// layout text.
			TextView unit = contentView.findViewById(R.id.text_unit);
			List<PricePlanResponse.PartPricesBean> partPricesList = plan.getPartPrices();
			if (partPricesList != null && !partPricesList.isEmpty()) {
				// The unit here comes from the plan's degree unit, not from a slot entry, and it
				// reads as currency + "/" + unit inside unit_x.
				unit.setText(StringUtils.dashIfInvalid(getContext().getString(R.string.unit_x, getContext().getString(
					R.string.unit_silver) + "/" + StringUtils.emptyToDash(plan.getDegreeUnit()))));
			}
			adapter.setItems(buildPartPrices());
			list.setAdapter(adapter);
		}
		setContentView(contentView);
		Window window = getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.anim_dialog);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	private List<PartPriceAdapter.PartPriceItem> buildPartPrices() {
		List<PartPriceAdapter.PartPriceItem> list = new ArrayList<>();
		if (plan.getPartPrices() != null) {
			for (PricePlanResponse.PartPricesBean price : plan.getPartPrices()) {
				// A null time list becomes a single dash so the row still shows. Otherwise each
				// range sits on its own line, e.g. two ranges give a two-line cell.
				String time = price.getTime() != null ? TextUtils.join("\n", price.getTime()) : "-";
				String slotFlagName = price.getSlotFlagName();
				// The slot price is kept as given through dashIfInvalid, with no two-decimal
				// formatting as in the bill dialog.
				String charge = StringUtils.dashIfInvalid(price.getSlotPrice());
				list.add(new PartPriceAdapter.PartPriceItem(time, slotFlagName, charge));
			}
		}
		return list;
	}
}
