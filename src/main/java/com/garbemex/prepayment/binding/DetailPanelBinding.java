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
     * There is no inflate or getRoot. The root passed in must be a ConstraintLayout. All fifteen
     * lookups must succeed, and twelve views are stored.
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

    @NonNull
    public final View viewDashLine;

    /**
     * bind requires topPanel, leftPanel and rightPanel to exist, but no field stores them.
     */
    private DetailPanelBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
            @NonNull ImageView imageFive, @NonNull ImageView imageFour,
            @NonNull ImageView imageSix, @NonNull LinearLayout topPanel,
            @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
            @NonNull TextView textFive, @NonNull TextView textFour,
            @NonNull TextView textOne, @NonNull TextView textSix,
            @NonNull TextView upperLeftText, @NonNull TextView bottomRightText,
            @NonNull TextView textTwo, @NonNull View totalSplitLine) {
        this.buttonRecharge = button;
        this.imageMeterContent = imageFive;
        this.imageMeterIcon = imageFour;
        this.imageMeterTop = imageSix;
        this.textCalculateType = textFive;
        this.textMeterBottomValue = textFour;
        this.textMeterChargeType = textOne;
        this.textMeterChargeValue = textSix;
        // These two hold the views found as upperLeftText and bottomLeftText in
        // bind.
        this.textMeterDataUpdateTime = upperLeftText;
        this.textMeterName = bottomRightText;
        this.textMeterState = textTwo;
        this.viewDashLine = totalSplitLine;
    }

    @NonNull
    public static DetailPanelBinding bind(@NonNull View rootView) {
        int id;
        // 任一视图缺失时跳出代码块，抛出带其资源名的异常
        missingId: {
            id = R.id.button_recharge;
            Button button = rootView.findViewById(R.id.button_recharge);
            if (button == null) {
                break missingId;
            }

            id = R.id.image_meter_content;
            ImageView imageFive = rootView.findViewById(R.id.image_meter_content);
            if (imageFive == null) {
                break missingId;
            }

            id = R.id.image_meter_icon;
            ImageView imageFour = rootView.findViewById(R.id.image_meter_icon);
            if (imageFour == null) {
                break missingId;
            }

            id = R.id.image_meter_top;
            ImageView imageSix = rootView.findViewById(R.id.image_meter_top);
            if (imageSix == null) {
                break missingId;
            }

            id = R.id.layout_charge_value;
            LinearLayout topPanel = rootView.findViewById(R.id.layout_charge_value);
            if (topPanel == null) {
                break missingId;
            }

            id = R.id.layout_content;
            LinearLayout leftPanel = rootView.findViewById(R.id.layout_content);
            if (leftPanel == null) {
                break missingId;
            }

            id = R.id.layout_meter_title;
            LinearLayout rightPanel = rootView.findViewById(R.id.layout_meter_title);
            if (rightPanel == null) {
                break missingId;
            }

            id = R.id.text_calculate_type;
            TextView textFive = rootView.findViewById(R.id.text_calculate_type);
            if (textFive == null) {
                break missingId;
            }

            id = R.id.text_meter_bottom_value;
            TextView textFour = rootView.findViewById(R.id.text_meter_bottom_value);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.text_meter_charge_type;
            TextView textOne = rootView.findViewById(R.id.text_meter_charge_type);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.text_meter_charge_value;
            TextView textSix = rootView.findViewById(R.id.text_meter_charge_value);
            if (textSix == null) {
                break missingId;
            }

            id = R.id.text_meter_data_update_time;
            TextView upperLeftText = rootView.findViewById(R.id.text_meter_data_update_time);
            if (upperLeftText == null) {
                break missingId;
            }

            id = R.id.text_meter_name;
            TextView bottomLeftText = rootView.findViewById(R.id.text_meter_name);
            if (bottomLeftText == null) {
                break missingId;
            }

            id = R.id.text_meter_state;
            TextView textTwo = rootView.findViewById(R.id.text_meter_state);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.view_dash_line;
            // Only presence is checked, so any View type works. It is stored as totalSplitLine.
            View splitLine = rootView.findViewById(R.id.view_dash_line);
            if (splitLine == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException after every
            // lookup succeeded.
            return new DetailPanelBinding((ConstraintLayout) rootView, button, imageFive, imageFour, imageSix, topPanel, leftPanel, rightPanel, textFive, textFour, textOne, textSix, upperLeftText, bottomLeftText, textTwo, splitLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
