package com.garbemex.prepayment.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garbemex.prepayment.R;

/**
 * 五行文本界面
 */
public final class FiveTextBinding {
    /**
     * bind requires six TextViews and keeps five. The root must be a LinearLayout and is not
     * retained.
     */
    @NonNull
    public final TextView textMeterName;

    @NonNull
    public final TextView textOperator;

    @NonNull
    public final TextView textRechargeMethod;

    @NonNull
    public final TextView textRechargeTime;

    @NonNull
    public final TextView textRechargeValue;

    /**
     * frontText must exist for bind to succeed, but no field stores it.
     */
    private FiveTextBinding(@NonNull LinearLayout rootView, @NonNull TextView textFive,
            @NonNull TextView textFour, @NonNull TextView textOne,
            @NonNull TextView frontText, @NonNull TextView textSix,
            @NonNull TextView textTwo) {
        this.textMeterName = textFive;
        this.textOperator = textFour;
        this.textRechargeMethod = textOne;
        this.textRechargeTime = textSix;
        this.textRechargeValue = textTwo;
    }

    @NonNull
    public static FiveTextBinding bind(@NonNull View rootView) {
        int id;
        // 任一视图缺失时跳出代码块，抛出带其资源名的异常
        missingId: {
            id = R.id.text_meter_name;
            TextView textFive = rootView.findViewById(R.id.text_meter_name);
            if (textFive == null) {
                break missingId;
            }

            id = R.id.text_operator;
            TextView textFour = rootView.findViewById(R.id.text_operator);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.text_recharge_method;
            TextView textOne = rootView.findViewById(R.id.text_recharge_method);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.text_recharge_state;
            // A missing frontText stops binding here, like any stored text, even though it is not
            // kept.
            TextView frontText = rootView.findViewById(R.id.text_recharge_state);
            if (frontText == null) {
                break missingId;
            }

            id = R.id.text_recharge_time;
            TextView textSix = rootView.findViewById(R.id.text_recharge_time);
            if (textSix == null) {
                break missingId;
            }

            id = R.id.text_recharge_value;
            TextView textTwo = rootView.findViewById(R.id.text_recharge_value);
            if (textTwo == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException.
            return new FiveTextBinding((LinearLayout) rootView, textFive, textFour, textOne, frontText, textSix, textTwo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
