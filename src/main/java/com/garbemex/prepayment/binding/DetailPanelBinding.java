package com.garbemex.prepayment.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 七文本加三图片界面的辅助类
 */
public final class DetailPanelBinding {
    /**
     * There is no inflate or getRoot. The root passed in must be a ConstraintLayout. All fifteen
     * lookups must succeed, and twelve views are stored.
     */
    @NonNull
    public final Button button;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textSix;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textSeven;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final View separator;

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
        this.button = button;
        this.imageOne = imageFive;
        this.imageTwo = imageFour;
        this.imageThree = imageSix;
        this.textFive = textFive;
        this.textFour = textFour;
        this.textOne = textOne;
        this.textSix = textSix;
        // textThree and textSeven hold the views found as upperLeftText and bottomLeftText in
        // bind.
        this.textThree = upperLeftText;
        this.textSeven = bottomRightText;
        this.textTwo = textTwo;
        this.separator = totalSplitLine;
    }

    @NonNull
    public static DetailPanelBinding bind(@NonNull View rootView) {
        int id;
        // 任一视图缺失时跳出代码块，抛出带其资源名的异常
        missingId: {
            id = 2131230839;
            Button button = rootView.findViewById(2131230839);
            if (button == null) {
                break missingId;
            }

            id = 2131230955;
            ImageView imageFive = rootView.findViewById(2131230955);
            if (imageFive == null) {
                break missingId;
            }

            id = 2131230956;
            ImageView imageFour = rootView.findViewById(2131230956);
            if (imageFour == null) {
                break missingId;
            }

            id = 2131230957;
            ImageView imageSix = rootView.findViewById(2131230957);
            if (imageSix == null) {
                break missingId;
            }

            id = 2131230997;
            LinearLayout topPanel = rootView.findViewById(2131230997);
            if (topPanel == null) {
                break missingId;
            }

            id = 2131231000;
            LinearLayout leftPanel = rootView.findViewById(2131231000);
            if (leftPanel == null) {
                break missingId;
            }

            id = 2131231007;
            LinearLayout rightPanel = rootView.findViewById(2131231007);
            if (rightPanel == null) {
                break missingId;
            }

            id = 2131231204;
            TextView textFive = rootView.findViewById(2131231204);
            if (textFive == null) {
                break missingId;
            }

            id = 2131231247;
            TextView textFour = rootView.findViewById(2131231247);
            if (textFour == null) {
                break missingId;
            }

            id = 2131231248;
            TextView textOne = rootView.findViewById(2131231248);
            if (textOne == null) {
                break missingId;
            }

            id = 2131231249;
            TextView textSix = rootView.findViewById(2131231249);
            if (textSix == null) {
                break missingId;
            }

            id = 2131231250;
            TextView upperLeftText = rootView.findViewById(2131231250);
            if (upperLeftText == null) {
                break missingId;
            }

            id = 2131231251;
            TextView bottomLeftText = rootView.findViewById(2131231251);
            if (bottomLeftText == null) {
                break missingId;
            }

            id = 2131231252;
            TextView textTwo = rootView.findViewById(2131231252);
            if (textTwo == null) {
                break missingId;
            }

            id = 2131231345;
            // Only presence is checked, so any View type works. It is stored as totalSplitLine.
            View splitLine = rootView.findViewById(2131231345);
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
