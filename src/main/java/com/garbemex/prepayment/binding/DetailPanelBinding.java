/*
 * Binds fifteen views of a panel that was inflated elsewhere and exposes twelve of them as public
 * final fields. There is no inflate or getRoot here: callers inflate the layout themselves and
 * pass its root to bind. bind checks each id in a fixed order and keeps the id of the step it is
 * on. It throws on the first view it cannot find. Only after all fifteen lookups pass does it cast
 * the root to ConstraintLayout and build the object, and the root itself is not kept.
 */
package com.garbemex.prepayment.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garbemex.prepayment.R;

/**
 * 七文本加三图片界面的辅助类
 */
public final class DetailPanelBinding {
    /**
     * This is the first id checked, so if the whole panel is absent the error names
     * button_recharge.
     */
    @NonNull
    public final Button buttonRecharge;

    @NonNull
    public final ImageView imageMeterContent;

    @NonNull
    public final ImageView imageMeterIcon;

    @NonNull
    public final ImageView imageMeterTop;

    @NonNull
    public final TextView textCalculateType;

    @NonNull
    public final TextView textMeterBottomValue;

    @NonNull
    public final TextView textMeterChargeType;

    @NonNull
    public final TextView textMeterChargeValue;

    @NonNull
    public final TextView textMeterDataUpdateTime;

    @NonNull
    public final TextView textMeterName;

    @NonNull
    public final TextView textMeterState;

    /**
     * Typed as a plain View, so the layout may put any widget at view_dash_line. Every other field
     * needs its exact widget class or a subclass.
     */
    @NonNull
    public final View viewDashLine;

    /**
     * bind requires layoutChargeValue, layoutContent and layoutMeterTitle to exist, but no field
     * stores them.
     */
    private DetailPanelBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonRecharge,
            @NonNull ImageView imageMeterContent, @NonNull ImageView imageMeterIcon,
            @NonNull ImageView imageMeterTop, @NonNull LinearLayout layoutChargeValue,
            @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutMeterTitle,
            @NonNull TextView textCalculateType, @NonNull TextView textMeterBottomValue,
            @NonNull TextView textMeterChargeType, @NonNull TextView textMeterChargeValue,
            @NonNull TextView textMeterDataUpdateTime, @NonNull TextView textMeterName,
            @NonNull TextView textMeterState, @NonNull View viewDashLine) {
        // Only the twelve public views are assigned. The root and the three LinearLayouts arrive
        // as arguments and are dropped when the constructor returns, so nothing here can return
        // the root.
        this.buttonRecharge = buttonRecharge;
        this.imageMeterContent = imageMeterContent;
        this.imageMeterIcon = imageMeterIcon;
        this.imageMeterTop = imageMeterTop;
        this.textCalculateType = textCalculateType;
        this.textMeterBottomValue = textMeterBottomValue;
        this.textMeterChargeType = textMeterChargeType;
        this.textMeterChargeValue = textMeterChargeValue;
        this.textMeterDataUpdateTime = textMeterDataUpdateTime;
        this.textMeterName = textMeterName;
        this.textMeterState = textMeterState;
        this.viewDashLine = viewDashLine;
    }

    @NonNull
    public static DetailPanelBinding bind(@NonNull View rootView) {
        // Lives outside the labelled block so the code after it can still read which step failed.
        // Each step overwrites it just before its lookup.
        int id;
        // 任一视图缺失时跳出代码块，抛出带其资源名的异常
        missingId: {
            // findViewById is generic and returns the type of the local variable. So a view of an
            // unrelated class at this id throws ClassCastException here and never takes the
            // missing-view path.
            id = R.id.button_recharge;
            Button buttonRecharge = rootView.findViewById(R.id.button_recharge);
            if (buttonRecharge == null) {
                break missingId;
            }

            id = R.id.image_meter_content;
            ImageView imageMeterContent = rootView.findViewById(R.id.image_meter_content);
            if (imageMeterContent == null) {
                break missingId;
            }

            id = R.id.image_meter_icon;
            ImageView imageMeterIcon = rootView.findViewById(R.id.image_meter_icon);
            if (imageMeterIcon == null) {
                break missingId;
            }

            id = R.id.image_meter_top;
            ImageView imageMeterTop = rootView.findViewById(R.id.image_meter_top);
            if (imageMeterTop == null) {
                break missingId;
            }

            // Only a LinearLayout or a subclass passes this step. For example, if layout_content
            // is made a ConstraintLayout, bind throws ClassCastException, not the missing-view
            // exception.
            id = R.id.layout_charge_value;
            LinearLayout layoutChargeValue = rootView.findViewById(R.id.layout_charge_value);
            if (layoutChargeValue == null) {
                break missingId;
            }

            id = R.id.layout_content;
            LinearLayout layoutContent = rootView.findViewById(R.id.layout_content);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layout_meter_title;
            LinearLayout layoutMeterTitle = rootView.findViewById(R.id.layout_meter_title);
            if (layoutMeterTitle == null) {
                break missingId;
            }

            id = R.id.text_calculate_type;
            TextView textCalculateType = rootView.findViewById(R.id.text_calculate_type);
            if (textCalculateType == null) {
                break missingId;
            }

            id = R.id.text_meter_bottom_value;
            TextView textMeterBottomValue = rootView.findViewById(R.id.text_meter_bottom_value);
            if (textMeterBottomValue == null) {
                break missingId;
            }

            id = R.id.text_meter_charge_type;
            TextView textMeterChargeType = rootView.findViewById(R.id.text_meter_charge_type);
            if (textMeterChargeType == null) {
                break missingId;
            }

            id = R.id.text_meter_charge_value;
            TextView textMeterChargeValue = rootView.findViewById(R.id.text_meter_charge_value);
            if (textMeterChargeValue == null) {
                break missingId;
            }

            id = R.id.text_meter_data_update_time;
            TextView textMeterDataUpdateTime = rootView.findViewById(R.id.text_meter_data_update_time);
            if (textMeterDataUpdateTime == null) {
                break missingId;
            }

            id = R.id.text_meter_name;
            TextView textMeterName = rootView.findViewById(R.id.text_meter_name);
            if (textMeterName == null) {
                break missingId;
            }

            id = R.id.text_meter_state;
            TextView textMeterState = rootView.findViewById(R.id.text_meter_state);
            if (textMeterState == null) {
                break missingId;
            }

            id = R.id.view_dash_line;
            // Only presence is checked, so any View type works. It is stored as viewDashLine.
            View viewDashLine = rootView.findViewById(R.id.view_dash_line);
            if (viewDashLine == null) {
                break missingId;
            }

            // The cast runs only after all fifteen lookups pass. A root of another type therefore
            // fails here with ClassCastException, even though the cast value is then discarded.
            return new DetailPanelBinding((ConstraintLayout) rootView, buttonRecharge, imageMeterContent, imageMeterIcon, imageMeterTop, layoutChargeValue, layoutContent, layoutMeterTitle, textCalculateType, textMeterBottomValue, textMeterChargeType, textMeterChargeValue, textMeterDataUpdateTime, textMeterName, textMeterState, viewDashLine);
        }
        // Example: if text_meter_name and view_dash_line are both missing, the block exits at
        // text_meter_name, which is checked first. id still holds that value, so only
        // text_meter_name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
