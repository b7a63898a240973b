/*
 * Holds typed references to the views of the fragment_home layout, built either by inflating that
 * layout or by wrapping a given root. bind resolves ten ids in a fixed order and passes the view
 * at include to TitleBarTextBinding.bind for its own nested lookups. It throws naming the first
 * view it cannot find. Six of the results become public final fields, alongside the LinearLayout
 * root that getRoot returns.
 */
package com.garbemex.prepayment.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.garbemex.prepayment.R;

/**
 * 刷新列表界面的辅助类
 */
public final class RefreshListBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding built from the include view. Through it only the title text inside that
     * view can be reached, not the include view itself.
     */
    @NonNull
    public final TitleBarTextBinding include;

    /**
     * Typed as a plain RecyclerView, so any RecyclerView subclass at recycler_meter_info passes
     * the lookup.
     */
    @NonNull
    public final RecyclerView recyclerMeterInfo;

    @NonNull
    public final SmartRefreshLayout refreshOrder;

    @NonNull
    public final TextView textLowBalanceCount;

    @NonNull
    public final TextView textOwnBalanceCount;

    @NonNull
    public final TextView textSummeryBindCount;

    /**
     * bind requires buttonMeterAdd, textTitleLowBalance, textTitleOwnBalance and viewDivider to exist,
     * but no field stores them.
     */
    private RefreshListBinding(@NonNull LinearLayout rootView, @NonNull FloatingActionButton buttonMeterAdd,
            @NonNull TitleBarTextBinding include, @NonNull RecyclerView recyclerMeterInfo,
            @NonNull SmartRefreshLayout refreshOrder, @NonNull TextView textLowBalanceCount,
            @NonNull TextView textOwnBalanceCount, @NonNull TextView textSummeryBindCount, @NonNull TextView textTitleLowBalance,
            @NonNull TextView textTitleOwnBalance, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.include = include;
        this.recyclerMeterInfo = recyclerMeterInfo;
        this.refreshOrder = refreshOrder;
        this.textLowBalanceCount = textLowBalanceCount;
        this.textOwnBalanceCount = textOwnBalanceCount;
        this.textSummeryBindCount = textSummeryBindCount;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the parent's layout params apply while the view stays out
        // of the parent. When attachToParent is true, parent must be non-null for the addView call
        // below.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListBinding bind(@NonNull View rootView) {
        int id;
        // 任一视图缺失时跳出代码块，抛出带其资源名的异常
        missingId: {
            id = R.id.button_meter_add;
            FloatingActionButton buttonMeterAdd = rootView.findViewById(R.id.button_meter_add);
            if (buttonMeterAdd == null) {
                break missingId;
            }

            id = R.id.include;
            // Fetched as a plain View, so any widget type passes this step.
            // TitleBarTextBinding.bind then finds its two texts inside this view and casts it to
            // TitleBarWrap, throwing its own exception if either step fails.
            View include = rootView.findViewById(R.id.include);
            if (include == null) {
                break missingId;
            }
            // This runs before recycler_meter_info is checked, so a failure inside the include is
            // reported even when later views are also missing.
            TitleBarTextBinding bindingInclude = TitleBarTextBinding.bind(include);

            id = R.id.recycler_meter_info;
            RecyclerView recyclerMeterInfo = rootView.findViewById(R.id.recycler_meter_info);
            if (recyclerMeterInfo == null) {
                break missingId;
            }

            id = R.id.refresh_order;
            SmartRefreshLayout refreshOrder = rootView.findViewById(R.id.refresh_order);
            if (refreshOrder == null) {
                break missingId;
            }

            id = R.id.text_low_balance_count;
            TextView textLowBalanceCount = rootView.findViewById(R.id.text_low_balance_count);
            if (textLowBalanceCount == null) {
                break missingId;
            }

            id = R.id.text_own_balance_count;
            TextView textOwnBalanceCount = rootView.findViewById(R.id.text_own_balance_count);
            if (textOwnBalanceCount == null) {
                break missingId;
            }

            id = R.id.text_summery_bind_count;
            TextView textSummeryBindCount = rootView.findViewById(R.id.text_summery_bind_count);
            if (textSummeryBindCount == null) {
                break missingId;
            }

            id = R.id.text_title_low_balance;
            TextView textTitleLowBalance = rootView.findViewById(R.id.text_title_low_balance);
            if (textTitleLowBalance == null) {
                break missingId;
            }

            id = R.id.text_title_own_balance;
            TextView textTitleOwnBalance = rootView.findViewById(R.id.text_title_own_balance);
            if (textTitleOwnBalance == null) {
                break missingId;
            }

            id = R.id.view_divider;
            // Fetched as a plain View, so any widget with the id view_divider satisfies this
            // check.
            View viewDivider = rootView.findViewById(R.id.view_divider);
            if (viewDivider == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all ten lookups and the nested bind
            // succeed. A root of another type throws ClassCastException here.
            return new RefreshListBinding((LinearLayout) rootView, buttonMeterAdd, bindingInclude, recyclerMeterInfo,
                    refreshOrder, textLowBalanceCount, textOwnBalanceCount, textSummeryBindCount, textTitleLowBalance, textTitleOwnBalance, viewDivider);
        }
        // Example: if button_meter_add is missing, the block exits at its first step, and the
        // include is never bound.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
