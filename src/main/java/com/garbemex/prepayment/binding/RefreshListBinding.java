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

    @NonNull
    public final TitleBarTextBinding include;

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
     * bind requires button, text01, text02 and vieParent to exist, but no field stores them.
     */
    private RefreshListBinding(@NonNull LinearLayout rootView, @NonNull FloatingActionButton button,
            @NonNull TitleBarTextBinding includedHeader, @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView textFirst,
            @NonNull TextView textSecond, @NonNull TextView textThird, @NonNull TextView text01,
            @NonNull TextView text02, @NonNull View vieParent) {
        this.rootView = rootView;
        this.include = includedHeader;
        this.recyclerMeterInfo = recyclerView;
        this.refreshOrder = refreshLayout;
        this.textLowBalanceCount = textFirst;
        this.textOwnBalanceCount = textSecond;
        this.textSummeryBindCount = textThird;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so params come from parent. parent must be non-null when
        // attachToParent is true.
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
            // The view at this id must be a FloatingActionButton. A plain Button fails with
            // ClassCastException.
            FloatingActionButton button = rootView.findViewById(R.id.button_meter_add);
            if (button == null) {
                break missingId;
            }

            id = R.id.include;
            // This is the same include id as BannerBinding's title. The included view must be a
            // TitleBarWrap holding both inner texts, or TitleBarTextBinding.bind throws before the
            // list is checked.
            View includedHeader = rootView.findViewById(R.id.include);
            if (includedHeader == null) {
                break missingId;
            }
            TitleBarTextBinding bindingIncludedHeader = TitleBarTextBinding.bind(includedHeader);

            id = R.id.recycler_meter_info;
            // PinnedTimeRangeBinding uses this id for a PinnedHeaderRecyclerView. Here any
            // RecyclerView type is accepted.
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_meter_info);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_order;
            SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_order);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.text_low_balance_count;
            TextView textFirst = rootView.findViewById(R.id.text_low_balance_count);
            if (textFirst == null) {
                break missingId;
            }

            id = R.id.text_own_balance_count;
            TextView textSecond = rootView.findViewById(R.id.text_own_balance_count);
            if (textSecond == null) {
                break missingId;
            }

            id = R.id.text_summery_bind_count;
            TextView textThird = rootView.findViewById(R.id.text_summery_bind_count);
            if (textThird == null) {
                break missingId;
            }

            id = R.id.text_title_low_balance;
            TextView text01 = rootView.findViewById(R.id.text_title_low_balance);
            if (text01 == null) {
                break missingId;
            }

            id = R.id.text_title_own_balance;
            TextView text02 = rootView.findViewById(R.id.text_title_own_balance);
            if (text02 == null) {
                break missingId;
            }

            id = R.id.view_divider;
            // Only presence is checked, so any View type satisfies this lookup.
            View vieParent = rootView.findViewById(R.id.view_divider);
            if (vieParent == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after all
            // lookups succeed.
            return new RefreshListBinding((LinearLayout) rootView, button, bindingIncludedHeader, recyclerView,
                    refreshLayout, textFirst, textSecond, textThird, text01, text02, vieParent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
