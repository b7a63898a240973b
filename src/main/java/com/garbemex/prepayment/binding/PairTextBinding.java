/*
 * Binds the two text views of an already inflated LinearLayout and exposes both. bind checks
 * text_meter_balance before text_sn and throws naming the first one that is absent.
 */
package com.garbemex.prepayment.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garbemex.prepayment.R;

/**
 * 双行文本界面
 */
public final class PairTextBinding {
    @NonNull
    public final TextView textMeterBalance;

    @NonNull
    public final TextView textSn;

    private PairTextBinding(@NonNull LinearLayout rootView, @NonNull TextView textMeterBalance,
            @NonNull TextView textSn) {
        this.textMeterBalance = textMeterBalance;
        this.textSn = textSn;
    }

    @NonNull
    public static PairTextBinding bind(@NonNull View rootView) {
        int id;
        // 任一视图缺失时跳出代码块，抛出带其资源名的异常
        missingId: {
            id = R.id.text_meter_balance;
            TextView textMeterBalance = rootView.findViewById(R.id.text_meter_balance);
            if (textMeterBalance == null) {
                break missingId;
            }

            id = R.id.text_sn;
            TextView textSn = rootView.findViewById(R.id.text_sn);
            if (textSn == null) {
                break missingId;
            }

            // The root is cast only to match the constructor signature and is not stored. A root
            // that is not a LinearLayout throws ClassCastException here.
            return new PairTextBinding((LinearLayout) rootView, textMeterBalance, textSn);
        }
        // If both texts are missing, the message names text_meter_balance, because the block exits
        // at the first null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
