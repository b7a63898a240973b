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
    public final Button button;

    @NonNull
    public final TextView endText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout middlePanel;

    @NonNull
    public final PinnedHeaderRecyclerView pinnedList;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView startText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TimeRangeBar timeRangeBar;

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
        this.button = button;
        this.leftPanel = leftPanel;
        this.middlePanel = middlePanel;
        this.rightPanel = rightPanel;
        this.pinnedList = pinnedList;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.startText = startText;
        this.endText = endText;
        this.iconImage = iconImage;
        this.amountText = amountText;
        this.dateText = dateText;
        this.hintText = hintText;
        this.timeRangeBar = timeRangeBar;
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
        View root = inflater.inflate(2131427391, parent, false);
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
            id = 2131230837;
            Button button = rootView.findViewById(2131230837);
            if (button == null) {
                break missingId;
            }

            id = 2131231002;
            LinearLayout leftPanel = rootView.findViewById(2131231002);
            if (leftPanel == null) {
                break missingId;
            }

            id = 2131231009;
            LinearLayout secondPanel = rootView.findViewById(2131231009);
            if (secondPanel == null) {
                break missingId;
            }

            id = 2131231011;
            LinearLayout middlePanel = rootView.findViewById(2131231011);
            if (middlePanel == null) {
                break missingId;
            }

            id = 2131231021;
            LinearLayout rightPanel = rootView.findViewById(2131231021);
            if (rightPanel == null) {
                break missingId;
            }

            id = 2131231113;
            // RefreshListBinding looks up the same id as a plain RecyclerView. Here the view must
            // be a PinnedHeaderRecyclerView, or the assignment throws ClassCastException.
            PinnedHeaderRecyclerView pinnedList = rootView.findViewById(2131231113);
            if (pinnedList == null) {
                break missingId;
            }

            id = 2131231117;
            SmartRefreshLayout refreshLayout = rootView.findViewById(2131231117);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131231187;
            TabLayout tabLayout = rootView.findViewById(2131231187);
            if (tabLayout == null) {
                break missingId;
            }

            id = 2131231227;
            TextView titleText = rootView.findViewById(2131231227);
            if (titleText == null) {
                break missingId;
            }

            id = 2131231228;
            TextView startText = rootView.findViewById(2131231228);
            if (startText == null) {
                break missingId;
            }

            id = 2131231273;
            TextView endText = rootView.findViewById(2131231273);
            if (endText == null) {
                break missingId;
            }

            id = 2131231294;
            // This id is read as an ImageView here. TitleBarTextBinding reads the same id as a
            // TextView, so each layout must declare the type its binding expects.
            ImageView iconImage = rootView.findViewById(2131231294);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131231295;
            TextView labelText = rootView.findViewById(2131231295);
            if (labelText == null) {
                break missingId;
            }

            id = 2131231302;
            TextView amountText = rootView.findViewById(2131231302);
            if (amountText == null) {
                break missingId;
            }

            id = 2131231308;
            TextView dateText = rootView.findViewById(2131231308);
            if (dateText == null) {
                break missingId;
            }

            id = 2131231309;
            TextView hintText = rootView.findViewById(2131231309);
            if (hintText == null) {
                break missingId;
            }

            id = 2131231352;
            TimeRangeBar timeRangeBar = rootView.findViewById(2131231352);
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
