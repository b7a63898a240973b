/*
 * Wraps an already inflated LinearLayout row and exposes five of its six required text views. bind
 * looks up all six ids in a fixed order and throws naming the first one missing. Otherwise it
 * casts the root to LinearLayout and hands everything to the private constructor, which keeps only
 * the five texts and not the root.
 */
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
     * Found by findViewById on the root passed to bind. That search covers the root itself and all
     * of its descendants.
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
     * textRechargeState must exist for bind to succeed, but no field stores it.
     */
    private FiveTextBinding(@NonNull LinearLayout rootView, @NonNull TextView textMeterName,
            @NonNull TextView textOperator, @NonNull TextView textRechargeMethod,
            @NonNull TextView textRechargeState, @NonNull TextView textRechargeTime,
            @NonNull TextView textRechargeValue) {
        this.textMeterName = textMeterName;
        this.textOperator = textOperator;
        this.textRechargeMethod = textRechargeMethod;
        this.textRechargeTime = textRechargeTime;
        this.textRechargeValue = textRechargeValue;
    }

    @NonNull
    public static FiveTextBinding bind(@NonNull View rootView) {
        // Declared before the block so its value is still in scope after a break. It always holds
        // the id of the lookup that just returned null.
        int id;
        // 任一视图缺失时跳出代码块，抛出带其资源名的异常
        missingId: {
            id = R.id.text_meter_name;
            TextView textMeterName = rootView.findViewById(R.id.text_meter_name);
            if (textMeterName == null) {
                break missingId;
            }

            id = R.id.text_operator;
            TextView textOperator = rootView.findViewById(R.id.text_operator);
            if (textOperator == null) {
                break missingId;
            }

            id = R.id.text_recharge_method;
            TextView textRechargeMethod = rootView.findViewById(R.id.text_recharge_method);
            if (textRechargeMethod == null) {
                break missingId;
            }

            id = R.id.text_recharge_state;
            // A missing textRechargeState stops binding here, like any stored text, even though it is
            // not kept.
            TextView textRechargeState = rootView.findViewById(R.id.text_recharge_state);
            if (textRechargeState == null) {
                break missingId;
            }

            id = R.id.text_recharge_time;
            TextView textRechargeTime = rootView.findViewById(R.id.text_recharge_time);
            if (textRechargeTime == null) {
                break missingId;
            }

            id = R.id.text_recharge_value;
            TextView textRechargeValue = rootView.findViewById(R.id.text_recharge_value);
            if (textRechargeValue == null) {
                break missingId;
            }

            // If all six lookups succeed but the root is not a LinearLayout, this cast throws
            // ClassCastException instead of the missing-view exception.
            return new FiveTextBinding((LinearLayout) rootView, textMeterName, textOperator, textRechargeMethod, textRechargeState, textRechargeTime, textRechargeValue);
        }
        // Example: if text_operator is absent, the block exits after the second lookup with id set
        // to text_operator, and the four later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
