/*
 * Binds the three fare text views of an already inflated LinearLayout and exposes all three. bind
 * checks them in a fixed order and throws naming the first one that is absent.
 */
package com.garbemex.prepayment.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garbemex.prepayment.R;

/**
 * 三行文本界面
 */
public final class TripleTextBinding {
    @NonNull
    public final TextView textFarePrice;

    @NonNull
    public final TextView textFareTimeRange;

    @NonNull
    public final TextView textFareType;

    /**
     * Receives the root only so that bind can cast it. The root is not stored, and this class has
     * no getRoot.
     */
    private TripleTextBinding(@NonNull LinearLayout rootView, @NonNull TextView textFarePrice,
            @NonNull TextView textFareTimeRange, @NonNull TextView textFareType) {
        this.textFarePrice = textFarePrice;
        this.textFareTimeRange = textFareTimeRange;
        this.textFareType = textFareType;
    }

    @NonNull
    public static TripleTextBinding bind(@NonNull View rootView) {
        int id;
        // 任一视图缺失时跳出代码块，抛出带其资源名的异常
        missingId: {
            id = R.id.text_fare_price;
            TextView textFarePrice = rootView.findViewById(R.id.text_fare_price);
            if (textFarePrice == null) {
                break missingId;
            }

            id = R.id.text_fare_time_range;
            TextView textFareTimeRange = rootView.findViewById(R.id.text_fare_time_range);
            if (textFareTimeRange == null) {
                break missingId;
            }

            id = R.id.text_fare_type;
            TextView textFareType = rootView.findViewById(R.id.text_fare_type);
            if (textFareType == null) {
                break missingId;
            }

            // Reached after all three lookups pass. A root that is not a LinearLayout then throws
            // ClassCastException here.
            return new TripleTextBinding((LinearLayout) rootView, textFarePrice, textFareTimeRange,
                    textFareType);
        }
        // Example: if only text_fare_type is missing, the first two lookups succeed, and the
        // message names text_fare_type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
