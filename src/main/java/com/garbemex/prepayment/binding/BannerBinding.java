/*
 * Holds typed references to the views of the fragment_meter_balance layout, built either by
 * inflating that layout or by wrapping a root that already exists. inflate always inflates the
 * layout without attaching it, then passes the root to bind. bind looks up each required view in a
 * fixed order and hands the included title bar to TitleBarTextBinding.bind, which does its own
 * nested lookups. bind throws on the first view it cannot find. The fields are final and set once,
 * and getRoot returns the same view that bind received.
 */
package com.garbemex.prepayment.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garbemex.prepayment.R;

import com.garbemex.prepayment.widge.banner.LBanner;

/**
 * 横幅组件界面
 */
public final class BannerBinding {
    /**
     * This is the view passed to bind, cast to ConstraintLayout only after every lookup succeeds.
     * If the root has any other type, bind throws ClassCastException instead of the missing-view
     * exception.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LBanner banner;

    /**
     * This is a nested binding built from the view with id include, not that view itself. Its only
     * public member is the title text found inside it.
     */
    @NonNull
    public final TitleBarTextBinding include;

    @NonNull
    public final FrameLayout layoutRechargeRecord;

    @NonNull
    public final FrameLayout layoutRecharge;

    /**
     * bind requires textRecharge and textRechargeRecord to exist, but no field stores them.
     */
    private BannerBinding(@NonNull ConstraintLayout rootView, @NonNull LBanner banner,
            @NonNull TitleBarTextBinding include, @NonNull FrameLayout layoutRecharge,
            @NonNull FrameLayout layoutRechargeRecord,  @NonNull TextView textRecharge,
            @NonNull TextView textRechargeRecord) {
        this.rootView = rootView;
        this.banner = banner;
        this.include = include;
        this.layoutRecharge = layoutRecharge;
        this.layoutRechargeRecord = layoutRechargeRecord;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false lets the inflater create layout params from the
        // parent without adding the view to it. The add below runs only when asked for, so parent
        // must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_meter_balance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so its value can still be read after a break. Each
        // step assigns it before its lookup, so after a break it holds the id whose lookup
        // returned null.
        int id;
        // 任一视图缺失时跳出代码块，抛出带其资源名的异常
        missingId: {
            id = R.id.banner;
            LBanner banner = rootView.findViewById(R.id.banner);
            if (banner == null) {
                break missingId;
            }

            id = R.id.include;
            // The included title is fetched as a plain View and handed to TitleBarTextBinding.
            // That bind casts it to TitleBarWrap and requires its two inner texts. A failure there
            // throws with the inner view's id, before layoutRecharge and later views are checked.
            View include = rootView.findViewById(R.id.include);
            if (include == null) {
                break missingId;
            }
            TitleBarTextBinding bindingInclude = TitleBarTextBinding.bind(include);

            id = R.id.layout_recharge;
            FrameLayout layoutRecharge = rootView.findViewById(R.id.layout_recharge);
            if (layoutRecharge == null) {
                break missingId;
            }

            id = R.id.layout_recharge_record;
            FrameLayout layoutRechargeRecord = rootView.findViewById(R.id.layout_recharge_record);
            if (layoutRechargeRecord == null) {
                break missingId;
            }

            // Example: if both text_recharge and text_recharge_record are missing, the block exits
            // at text_recharge, and only that name appears in the message.
            id = R.id.text_recharge;
            TextView textRecharge = rootView.findViewById(R.id.text_recharge);
            if (textRecharge == null) {
                break missingId;
            }

            id = R.id.text_recharge_record;
            TextView textRechargeRecord = rootView.findViewById(R.id.text_recharge_record);
            if (textRechargeRecord == null) {
                break missingId;
            }

            return new BannerBinding((ConstraintLayout) rootView, banner, bindingInclude, layoutRecharge, layoutRechargeRecord,
                    textRecharge, textRechargeRecord);
        }
        // getResourceName returns the full package:type/entry name, so the message names the
        // layout id instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
