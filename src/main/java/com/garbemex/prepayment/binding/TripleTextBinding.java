package com.garbemex.prepayment.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 三行文本界面
 */
public final class TripleTextBinding {
    /**
     * There is no inflate. Callers pass an already inflated view whose root must be a
     * LinearLayout. The root is not retained, so this binding has no getRoot.
     */
    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textTwo;

    private TripleTextBinding(@NonNull LinearLayout rootView, @NonNull TextView textOne,
            @NonNull TextView textFive, @NonNull TextView textTwo) {
        this.textOne = textOne;
        this.textThree = textFive;
        this.textTwo = textTwo;
    }

    @NonNull
    public static TripleTextBinding bind(@NonNull View rootView) {
        int id;
        // 任一视图缺失时跳出代码块，抛出带其资源名的异常
        missingId: {
            id = 2131231233;
            TextView textFour = rootView.findViewById(2131231233);
            if (textFour == null) {
                break missingId;
            }

            id = 2131231234;
            TextView textFive = rootView.findViewById(2131231234);
            if (textFive == null) {
                break missingId;
            }

            id = 2131231235;
            TextView textTwo = rootView.findViewById(2131231235);
            if (textTwo == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException, after all
            // three texts were found.
            return new TripleTextBinding((LinearLayout) rootView, textFour, textFive, textTwo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
