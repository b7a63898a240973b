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
     * Root of the inflated layout. bind casts it to LinearLayout, so the layout's top element must
     * be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonOneKey;

    @NonNull
    public final TextView textRechargeTip;

    @NonNull
    public final TextView textWaterTotalCharge;

    @NonNull
    public final ImageView textTitleAction;

    @NonNull
    public final LinearLayout layoutElectricTotal;

    @NonNull
    public final LinearLayout layoutOneKeyRecharge;

    @NonNull
    public final PinnedHeaderRecyclerView recyclerMeterInfo;

    @NonNull
    public final LinearLayout layoutWaterTotal;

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

    @NonNull
    public final TimeRangeBar viewTimeRangeWrap;

    /**
     * bind requires secondPanel and labelText to exist, but no field stores them. Only the views
     * assigned below are reachable through this binding.
     */
    private PinnedTimeRangeBinding(@NonNull LinearLayout rootView, @NonNull Button button,
                                   @NonNull LinearLayout leftPanel, @NonNull LinearLayout secondPanel,
                                   @NonNull LinearLayout middlePanel, @NonNull LinearLayout rightPanel,
                                   @NonNull PinnedHeaderRecyclerView pinnedList,
                                   @NonNull SmartRefreshLayout refreshLayout, @NonNull TabLayout tabLayout,
                                   @NonNull TextView titleText, @NonNull TextView startText,
                                   @NonNull TextView endText, @NonNull ImageView iconImage,
                                   @NonNull TextView labelText,
                                   @NonNull TextView amountText, @NonNull TextView dateText,
                                   @NonNull TextView hintText, @NonNull TimeRangeBar timeRangeBar) {
        this.rootView = rootView;
        this.buttonOneKey = button;
        this.layoutElectricTotal = leftPanel;
        this.layoutOneKeyRecharge = middlePanel;
        this.layoutWaterTotal = rightPanel;
        this.recyclerMeterInfo = pinnedList;
        this.refreshOrder = refreshLayout;
        this.tabLayoutTrendBarContent = tabLayout;
        this.textElectricTotalActual = titleText;
        this.textElectricTotalCharge = startText;
        this.textRechargeTip = endText;
        this.textTitleAction = iconImage;
        this.textTotalCharge = amountText;
        this.textWaterTotalActual = dateText;
        this.textWaterTotalCharge = hintText;
        this.viewTimeRangeWrap = timeRangeBar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PinnedTimeRangeBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so layout params are resolved from parent.
        // The view is added afterwards only when asked. If attachToParent is true, parent must not
        // be null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_energy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PinnedTimeRangeBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when the block is left early it still holds the id of
        // the first view not found. The exception names only that view; later views are not
        // checked.
        int id;
        // 任一视图缺失时跳出代码块，抛出带其资源名的异常
        missingId: {
            id = R.id.button_one_key;
            Button button = rootView.findViewById(R.id.button_one_key);
            if (button == null) {
                break missingId;
            }

            id = R.id.layout_electric_total;
            LinearLayout leftPanel = rootView.findViewById(R.id.layout_electric_total);
            if (leftPanel == null) {
                break missingId;
            }

            id = R.id.layout_money_sum;
            LinearLayout secondPanel = rootView.findViewById(R.id.layout_money_sum);
            if (secondPanel == null) {
                break missingId;
            }

            id = R.id.layout_one_key_recharge;
            LinearLayout middlePanel = rootView.findViewById(R.id.layout_one_key_recharge);
            if (middlePanel == null) {
                break missingId;
            }

            id = R.id.layout_water_total;
            LinearLayout rightPanel = rootView.findViewById(R.id.layout_water_total);
            if (rightPanel == null) {
                break missingId;
            }

            id = R.id.recycler_meter_info;
            // RefreshListBinding looks up the same id as a plain RecyclerView. Here the view must
            // be a PinnedHeaderRecyclerView, or the assignment throws ClassCastException.
            PinnedHeaderRecyclerView pinnedList = rootView.findViewById(R.id.recycler_meter_info);
            if (pinnedList == null) {
                break missingId;
            }

            id = R.id.refresh_order;
            SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_order);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tab_layout_trend_bar_content;
            TabLayout tabLayout = rootView.findViewById(R.id.tab_layout_trend_bar_content);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.text_electric_total_actual;
            TextView titleText = rootView.findViewById(R.id.text_electric_total_actual);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.text_electric_total_charge;
            TextView startText = rootView.findViewById(R.id.text_electric_total_charge);
            if (startText == null) {
                break missingId;
            }

            id = R.id.text_recharge_tip;
            TextView endText = rootView.findViewById(R.id.text_recharge_tip);
            if (endText == null) {
                break missingId;
            }

            id = R.id.text_title_action;
            // This id is read as an ImageView here. TitleBarTextBinding reads the same id as a
            // TextView, so each layout must declare the type its binding expects.
            ImageView iconImage = rootView.findViewById(R.id.text_title_action);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.text_title_bar_title;
            TextView labelText = rootView.findViewById(R.id.text_title_bar_title);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.text_total_charge;
            TextView amountText = rootView.findViewById(R.id.text_total_charge);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.text_water_total_actual;
            TextView dateText = rootView.findViewById(R.id.text_water_total_actual);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.text_water_total_charge;
            TextView hintText = rootView.findViewById(R.id.text_water_total_charge);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.view_time_range_wrap;
            TimeRangeBar timeRangeBar = rootView.findViewById(R.id.view_time_range_wrap);
            if (timeRangeBar == null) {
                break missingId;
            }

            // The root cast runs only after every child was found. A root that is not a
            // LinearLayout fails here with ClassCastException, not with the missing-view message.
            return new PinnedTimeRangeBinding((LinearLayout) rootView, button, leftPanel, secondPanel,
                    middlePanel, rightPanel, pinnedList, refreshLayout, tabLayout, titleText, startText,
                    endText, iconImage, labelText, amountText, dateText, hintText, timeRangeBar);
        }
        // Reached only from a break. getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
