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

/**
 * 刷新列表界面的辅助类
 */
public final class RefreshListBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TitleBarTextBinding includedHeader;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final TextView textThird;

    /**
     * bind requires button, text01, text02 and vieParent to exist, but no field stores them.
     */
    private RefreshListBinding(@NonNull LinearLayout rootView, @NonNull FloatingActionButton button,
            @NonNull TitleBarTextBinding includedHeader, @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView textFirst,
            @NonNull TextView textSecond, @NonNull TextView textThird, @NonNull TextView text01,
            @NonNull TextView text02, @NonNull View vieParent) {
        this.rootView = rootView;
        this.includedHeader = includedHeader;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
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
        View root = inflater.inflate(2131427393, parent, false);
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
            id = 2131230836;
            // The view at this id must be a FloatingActionButton. A plain Button fails with
            // ClassCastException.
            FloatingActionButton button = rootView.findViewById(2131230836);
            if (button == null) {
                break missingId;
            }

            id = 2131230968;
            // This is the same include id as BannerBinding's title. The included view must be a
            // TitleBarWrap holding both inner texts, or TitleBarTextBinding.bind throws before the
            // list is checked.
            View includedHeader = rootView.findViewById(2131230968);
            if (includedHeader == null) {
                break missingId;
            }
            TitleBarTextBinding bindingIncludedHeader = TitleBarTextBinding.bind(includedHeader);

            id = 2131231113;
            // PinnedTimeRangeBinding uses this id for a PinnedHeaderRecyclerView. Here any
            // RecyclerView type is accepted.
            RecyclerView recyclerView = rootView.findViewById(2131231113);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131231117;
            SmartRefreshLayout refreshLayout = rootView.findViewById(2131231117);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131231245;
            TextView textFirst = rootView.findViewById(2131231245);
            if (textFirst == null) {
                break missingId;
            }

            id = 2131231259;
            TextView textSecond = rootView.findViewById(2131231259);
            if (textSecond == null) {
                break missingId;
            }

            id = 2131231285;
            TextView textThird = rootView.findViewById(2131231285);
            if (textThird == null) {
                break missingId;
            }

            id = 2131231299;
            TextView text01 = rootView.findViewById(2131231299);
            if (text01 == null) {
                break missingId;
            }

            id = 2131231300;
            TextView text02 = rootView.findViewById(2131231300);
            if (text02 == null) {
                break missingId;
            }

            id = 2131231349;
            // Only presence is checked, so any View type satisfies this lookup.
            View vieParent = rootView.findViewById(2131231349);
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
