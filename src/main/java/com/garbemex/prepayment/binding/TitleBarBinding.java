package com.garbemex.prepayment.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garbemex.prepayment.R;
import com.garbemex.prepayment.widge.TitleBarWrap;

/**
 * Binds a layout whose root must be a ConstraintLayout. All thirteen child lookups must succeed,
 * but only ten views are kept in fields.
 */
public final class TitleBarBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RelativeLayout rowFour;

    @NonNull
    public final RelativeLayout rowOne;

    @NonNull
    public final RelativeLayout rowTwo;

    @NonNull
    public final RelativeLayout rowThree;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textTwo;

    /**
     * bind requires includedFive, rowThree and imageSix to exist, but no field stores them.
     */
    private TitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
            @NonNull ImageView imageView, @NonNull TitleBarWrap includedFive,
            @NonNull RelativeLayout rowFour, @NonNull LinearLayout rowThree,
            @NonNull RelativeLayout rowTwo, @NonNull RelativeLayout rowFive,
            @NonNull RelativeLayout rowSix, @NonNull TextView textFour,
            @NonNull TextView textFive, @NonNull TextView textTwo,
            @NonNull TextView imageSix, @NonNull TextView textSix) {
        this.rootView = rootView;
        this.button = button;
        this.imageView = imageView;
        this.rowFour = rowFour;
        this.rowOne = rowSix;
        this.rowTwo = rowTwo;
        this.rowThree = rowFive;
        this.textOne = textFour;
        this.textFour = textFive;
        this.textThree = textTwo;
        this.textTwo = textSix;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so params come from parent. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View rootView) {
        int id;
        // 任一视图缺失时跳出代码块，抛出带其资源名的异常
        missingId: {
            id = R.id.button_exit_login;
            Button button = rootView.findViewById(R.id.button_exit_login);
            if (button == null) {
                break missingId;
            }

            id = R.id.image_logo;
            ImageView imageView = rootView.findViewById(R.id.image_logo);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.include;
            // This view is taken directly as a TitleBarWrap and not passed to
            // TitleBarTextBinding.bind, so its two inner texts are not required here.
            TitleBarWrap includedFive = rootView.findViewById(R.id.include);
            if (includedFive == null) {
                break missingId;
            }

            id = R.id.layout_about;
            RelativeLayout rowFour = rootView.findViewById(R.id.layout_about);
            if (rowFour == null) {
                break missingId;
            }

            id = R.id.layout_action_parent;
            // rowThree must be a LinearLayout. The other row views are RelativeLayouts, and a type
            // mismatch throws ClassCastException.
            LinearLayout rowThree = rootView.findViewById(R.id.layout_action_parent);
            if (rowThree == null) {
                break missingId;
            }

            id = R.id.layout_change_password;
            RelativeLayout rowTwo = rootView.findViewById(R.id.layout_change_password);
            if (rowTwo == null) {
                break missingId;
            }

            id = R.id.layout_check_update;
            RelativeLayout rowFive = rootView.findViewById(R.id.layout_check_update);
            if (rowFive == null) {
                break missingId;
            }

            id = R.id.layout_common_issue;
            RelativeLayout rowSix = rootView.findViewById(R.id.layout_common_issue);
            if (rowSix == null) {
                break missingId;
            }

            id = R.id.text_check_udpate;
            TextView textFour = rootView.findViewById(R.id.text_check_udpate);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.text_nickname;
            TextView textFive = rootView.findViewById(R.id.text_nickname);
            if (textFive == null) {
                break missingId;
            }

            id = R.id.text_phone;
            TextView textTwo = rootView.findViewById(R.id.text_phone);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.text_title_action;
            // The view at this id is read as a TextView. A view of another type there fails with
            // ClassCastException.
            TextView imageSix = rootView.findViewById(R.id.text_title_action);
            if (imageSix == null) {
                break missingId;
            }

            id = R.id.text_title_bar_title;
            TextView textSix = rootView.findViewById(R.id.text_title_bar_title);
            if (textSix == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws after all lookups succeed.
            return new TitleBarBinding((ConstraintLayout) rootView, button, imageView,
                    includedFive, rowFour, rowThree, rowTwo, rowFive, rowSix, textFour,
                    textFive, textTwo, imageSix, textSix);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
