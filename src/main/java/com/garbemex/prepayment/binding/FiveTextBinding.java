package com.garbemex.prepayment.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 五行文本界面
 */
public final class FiveTextBinding {
    /**
     * bind requires six TextViews and keeps five. The root must be a LinearLayout and is not
     * retained.
     */
    @NonNull
    public final TextView textFive;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textTwo;

    /**
     * frontText must exist for bind to succeed, but no field stores it.
     */
    private FiveTextBinding(@NonNull LinearLayout rootView, @NonNull TextView textFive,
            @NonNull TextView textFour, @NonNull TextView textOne,
            @NonNull TextView frontText, @NonNull TextView textSix,
            @NonNull TextView textTwo) {
        this.textFive = textFive;
        this.textFour = textFour;
        this.textOne = textOne;
        this.textThree = textSix;
        this.textTwo = textTwo;
    }

    @NonNull
    public static FiveTextBinding bind(@NonNull View rootView) {
        int id;
        // 任一视图缺失时跳出代码块，抛出带其资源名的异常
        missingId: {
            id = 2131231251;
            TextView textFive = rootView.findViewById(2131231251);
            if (textFive == null) {
                break missingId;
            }

            id = 2131231258;
            TextView textFour = rootView.findViewById(2131231258);
            if (textFour == null) {
                break missingId;
            }

            id = 2131231269;
            TextView textOne = rootView.findViewById(2131231269);
            if (textOne == null) {
                break missingId;
            }

            id = 2131231271;
            // A missing frontText stops binding here, like any stored text, even though it is not
            // kept.
            TextView frontText = rootView.findViewById(2131231271);
            if (frontText == null) {
                break missingId;
            }

            id = 2131231272;
            TextView textSix = rootView.findViewById(2131231272);
            if (textSix == null) {
                break missingId;
            }

            id = 2131231274;
            TextView textTwo = rootView.findViewById(2131231274);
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
