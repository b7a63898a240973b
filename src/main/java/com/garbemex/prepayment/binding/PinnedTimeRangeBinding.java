/*
 * Holds typed references to the views of the fragment_energy layout, built either by inflating
 * that layout or by wrapping a root that already exists. inflate inflates without attaching, adds
 * the result to the parent only if asked, and then calls bind. bind resolves seventeen ids in a
 * fixed order and throws naming the first one it cannot find. Fifteen of the views it finds become
 * public final fields, and the LinearLayout root is kept for getRoot. The other two views are
 * checked and then dropped.
 */
package com.garbemex.prepayment.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.widge.bar.TimeRangeBar;
import com.garbemex.prepayment.widge.pinnedheader.PinnedHeaderRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 头部粘在顶端的列表界面
 */
public final class PinnedTimeRangeBinding {
    /**
     * This is the same object bind received, cast to LinearLayout once every lookup has passed.
     * getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonOneKey;

    @NonNull
    public final TextView textRechargeTip;

    @NonNull
    public final TextView textWaterTotalCharge;

    /**
     * Holds an ImageView, even though it is bound from the id text_title_action.
     */
    @NonNull
    public final ImageView textTitleAction;

    @NonNull
    public final LinearLayout layoutElectricTotal;

    @NonNull
    public final LinearLayout layoutOneKeyRecharge;

    /**
     * Typed as PinnedHeaderRecyclerView, so the layout must use that widget or a subclass at
     * recycler_meter_info. A plain RecyclerView there throws ClassCastException in bind.
     */
    @NonNull
    public final PinnedHeaderRecyclerView recyclerMeterInfo;

    @NonNull
    public final LinearLayout layoutWaterTotal;

    /**
     * Typed to the refresh library's SmartRefreshLayout, so the lookup in bind needs that class or
     * a subclass at refresh_order.
     */
    @NonNull
    public final SmartRefreshLayout refreshOrder;

    @NonNull
    public final TabLayout tabLayoutTrendBarContent;

    @NonNull
    public final TextView textTotalCharge;

    @NonNull
    public final TextView textWaterTotalActual;

    @NonNull
    public final TextView textElectricTotalCharge;

    @NonNull
    public final TextView textElectricTotalActual;

    /**
     * This is the last id checked, so it is reported missing only when all sixteen earlier views
     * were found.
     */
    @NonNull
    public final TimeRangeBar viewTimeRangeWrap;

    /**
     * bind requires layoutMoneySum and textTitleBarTitle to exist, but no field stores them. Only the
     * views assigned below are reachable through this binding.
     */
    private PinnedTimeRangeBinding(@NonNull LinearLayout rootView, @NonNull Button buttonOneKey,
                                   @NonNull LinearLayout layoutElectricTotal, @NonNull LinearLayout layoutMoneySum,
                                   @NonNull LinearLayout layoutOneKeyRecharge, @NonNull LinearLayout layoutWaterTotal,
                                   @NonNull PinnedHeaderRecyclerView recyclerMeterInfo,
                                   @NonNull SmartRefreshLayout refreshOrder, @NonNull TabLayout tabLayoutTrendBarContent,
                                   @NonNull TextView textElectricTotalActual, @NonNull TextView textElectricTotalCharge,
                                   @NonNull TextView textRechargeTip, @NonNull ImageView textTitleAction,
                                   @NonNull TextView textTitleBarTitle,
                                   @NonNull TextView textTotalCharge, @NonNull TextView textWaterTotalActual,
                                   @NonNull TextView textWaterTotalCharge, @NonNull TimeRangeBar viewTimeRangeWrap) {
        // Assignment order differs from field order, but that has no effect. Each final field is
        // set exactly once, here.
        this.rootView = rootView;
        this.buttonOneKey = buttonOneKey;
        this.layoutElectricTotal = layoutElectricTotal;
        this.layoutOneKeyRecharge = layoutOneKeyRecharge;
        this.layoutWaterTotal = layoutWaterTotal;
        this.recyclerMeterInfo = recyclerMeterInfo;
        this.refreshOrder = refreshOrder;
        this.tabLayoutTrendBarContent = tabLayoutTrendBarContent;
        this.textElectricTotalActual = textElectricTotalActual;
        this.textElectricTotalCharge = textElectricTotalCharge;
        this.textRechargeTip = textRechargeTip;
        this.textTitleAction = textTitleAction;
        this.textTotalCharge = textTotalCharge;
        this.textWaterTotalActual = textWaterTotalActual;
        this.textWaterTotalCharge = textWaterTotalCharge;
        this.viewTimeRangeWrap = viewTimeRangeWrap;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PinnedTimeRangeBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout params from
        // the parent without adding the view. The addView call below is the only place the view
        // joins the parent.
        View root = inflater.inflate(R.layout.fragment_energy, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PinnedTimeRangeBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so the code after it can read which step failed. Every
        // step assigns it before its lookup.
        int id;
        // 任一视图缺失时跳出代码块，抛出带其资源名的异常
        missingId: {
            id = R.id.button_one_key;
            Button buttonOneKey = rootView.findViewById(R.id.button_one_key);
            if (buttonOneKey == null) {
                break missingId;
            }

            id = R.id.layout_electric_total;
            LinearLayout layoutElectricTotal = rootView.findViewById(R.id.layout_electric_total);
            if (layoutElectricTotal == null) {
                break missingId;
            }

            id = R.id.layout_money_sum;
            LinearLayout layoutMoneySum = rootView.findViewById(R.id.layout_money_sum);
            if (layoutMoneySum == null) {
                break missingId;
            }

            id = R.id.layout_one_key_recharge;
            LinearLayout layoutOneKeyRecharge = rootView.findViewById(R.id.layout_one_key_recharge);
            if (layoutOneKeyRecharge == null) {
                break missingId;
            }

            id = R.id.layout_water_total;
            LinearLayout layoutWaterTotal = rootView.findViewById(R.id.layout_water_total);
            if (layoutWaterTotal == null) {
                break missingId;
            }

            id = R.id.recycler_meter_info;
            PinnedHeaderRecyclerView recyclerMeterInfo = rootView.findViewById(R.id.recycler_meter_info);
            if (recyclerMeterInfo == null) {
                break missingId;
            }

            id = R.id.refresh_order;
            SmartRefreshLayout refreshOrder = rootView.findViewById(R.id.refresh_order);
            if (refreshOrder == null) {
                break missingId;
            }

            id = R.id.tab_layout_trend_bar_content;
            TabLayout tabLayoutTrendBarContent = rootView.findViewById(R.id.tab_layout_trend_bar_content);
            if (tabLayoutTrendBarContent == null) {
                break missingId;
            }

            id = R.id.text_electric_total_actual;
            TextView textElectricTotalActual = rootView.findViewById(R.id.text_electric_total_actual);
            if (textElectricTotalActual == null) {
                break missingId;
            }

            id = R.id.text_electric_total_charge;
            TextView textElectricTotalCharge = rootView.findViewById(R.id.text_electric_total_charge);
            if (textElectricTotalCharge == null) {
                break missingId;
            }

            id = R.id.text_recharge_tip;
            TextView textRechargeTip = rootView.findViewById(R.id.text_recharge_tip);
            if (textRechargeTip == null) {
                break missingId;
            }

            // text_title_action is fetched as an ImageView here, so a TextView or any other
            // non-ImageView at this id throws ClassCastException.
            id = R.id.text_title_action;
            ImageView textTitleAction = rootView.findViewById(R.id.text_title_action);
            if (textTitleAction == null) {
                break missingId;
            }

            // Searched across the whole tree under the root, and whatever findViewById returns
            // first for this id is checked. Only its presence matters, because the view is not
            // stored.
            id = R.id.text_title_bar_title;
            TextView textTitleBarTitle = rootView.findViewById(R.id.text_title_bar_title);
            if (textTitleBarTitle == null) {
                break missingId;
            }

            id = R.id.text_total_charge;
            TextView textTotalCharge = rootView.findViewById(R.id.text_total_charge);
            if (textTotalCharge == null) {
                break missingId;
            }

            id = R.id.text_water_total_actual;
            TextView textWaterTotalActual = rootView.findViewById(R.id.text_water_total_actual);
            if (textWaterTotalActual == null) {
                break missingId;
            }

            id = R.id.text_water_total_charge;
            TextView textWaterTotalCharge = rootView.findViewById(R.id.text_water_total_charge);
            if (textWaterTotalCharge == null) {
                break missingId;
            }

            id = R.id.view_time_range_wrap;
            TimeRangeBar viewTimeRangeWrap = rootView.findViewById(R.id.view_time_range_wrap);
            if (viewTimeRangeWrap == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only after all seventeen lookups pass. A root of
            // another type then throws ClassCastException rather than the missing-view exception.
            return new PinnedTimeRangeBinding((LinearLayout) rootView, buttonOneKey, layoutElectricTotal, layoutMoneySum,
                    layoutOneKeyRecharge, layoutWaterTotal, recyclerMeterInfo, refreshOrder, tabLayoutTrendBarContent, textElectricTotalActual, textElectricTotalCharge,
                    textRechargeTip, textTitleAction, textTitleBarTitle, textTotalCharge, textWaterTotalActual, textWaterTotalCharge, viewTimeRangeWrap);
        }
        // Example: if refresh_order is missing, the six lookups before it pass and the seventh
        // breaks the block. The message names refresh_order, and tab_layout_trend_bar_content and
        // the later ids are never tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
