/*
 * Holds typed references to the views of the fragment_mine layout, built either by inflating that
 * layout or by wrapping a given root. bind resolves thirteen ids in a fixed order and throws
 * naming the first one it cannot find. Ten of the results become public final fields, alongside
 * the ConstraintLayout root returned by getRoot. The include is fetched directly as a
 * TitleBarWrap, not through a nested binding.
 */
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
 * Instances come only from bind, either directly or through inflate, because the constructor is
 * private. Each field is assigned once.
 */
public final class TitleBarBinding {
    /**
     * This is the view passed to bind, cast to ConstraintLayout once all thirteen lookups have
     * passed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonExitLogin;

    @NonNull
    public final ImageView imageLogo;

    @NonNull
    public final RelativeLayout layoutAbout;

    @NonNull
    public final RelativeLayout layoutCommonIssue;

    @NonNull
    public final RelativeLayout layoutChangePassword;

    @NonNull
    public final RelativeLayout layoutCheckUpdate;

    /**
     * bind refers to R.id.text_check_udpate, so the layout id must use this exact spelling for the
     * lookup to find the view.
     */
    @NonNull
    public final TextView textCheckUdpate;

    @NonNull
    public final TextView textNickname;

    @NonNull
    public final TextView textPhone;

    /**
     * Searched from the root, so findViewById may return a title text located inside the include
     * view. Only the first match is bound.
     */
    @NonNull
    public final TextView textTitleBarTitle;

    /**
     * bind requires include, layoutActionParent and textTitleAction to exist, but no field stores
     * them.
     */
    private TitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonExitLogin,
            @NonNull ImageView imageLogo, @NonNull TitleBarWrap include,
            @NonNull RelativeLayout layoutAbout, @NonNull LinearLayout layoutActionParent,
            @NonNull RelativeLayout layoutChangePassword, @NonNull RelativeLayout layoutCheckUpdate,
            @NonNull RelativeLayout layoutCommonIssue, @NonNull TextView textCheckUdpate,
            @NonNull TextView textNickname, @NonNull TextView textPhone,
            @NonNull TextView textTitleAction, @NonNull TextView textTitleBarTitle) {
        this.rootView = rootView;
        this.buttonExitLogin = buttonExitLogin;
        this.imageLogo = imageLogo;
        this.layoutAbout = layoutAbout;
        this.layoutCommonIssue = layoutCommonIssue;
        this.layoutChangePassword = layoutChangePassword;
        this.layoutCheckUpdate = layoutCheckUpdate;
        this.textCheckUdpate = textCheckUdpate;
        this.textNickname = textNickname;
        this.textPhone = textPhone;
        this.textTitleBarTitle = textTitleBarTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, then adds the view by hand only on request. parent therefore
        // must be non-null when attachToParent is true.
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
            Button buttonExitLogin = rootView.findViewById(R.id.button_exit_login);
            if (buttonExitLogin == null) {
                break missingId;
            }

            id = R.id.image_logo;
            ImageView imageLogo = rootView.findViewById(R.id.image_logo);
            if (imageLogo == null) {
                break missingId;
            }

            id = R.id.include;
            // Fetched directly as TitleBarWrap, so any other widget at include throws
            // ClassCastException here. The view is then passed to the constructor and dropped.
            TitleBarWrap include = rootView.findViewById(R.id.include);
            if (include == null) {
                break missingId;
            }

            id = R.id.layout_about;
            RelativeLayout layoutAbout = rootView.findViewById(R.id.layout_about);
            if (layoutAbout == null) {
                break missingId;
            }

            id = R.id.layout_action_parent;
            // layoutActionParent must be a LinearLayout. Other rows are RelativeLayouts, and a type
            // mismatch throws ClassCastException.
            LinearLayout layoutActionParent = rootView.findViewById(R.id.layout_action_parent);
            if (layoutActionParent == null) {
                break missingId;
            }

            id = R.id.layout_change_password;
            RelativeLayout layoutChangePassword = rootView.findViewById(R.id.layout_change_password);
            if (layoutChangePassword == null) {
                break missingId;
            }

            id = R.id.layout_check_update;
            RelativeLayout layoutCheckUpdate = rootView.findViewById(R.id.layout_check_update);
            if (layoutCheckUpdate == null) {
                break missingId;
            }

            id = R.id.layout_common_issue;
            RelativeLayout layoutCommonIssue = rootView.findViewById(R.id.layout_common_issue);
            if (layoutCommonIssue == null) {
                break missingId;
            }

            id = R.id.text_check_udpate;
            TextView textCheckUdpate = rootView.findViewById(R.id.text_check_udpate);
            if (textCheckUdpate == null) {
                break missingId;
            }

            id = R.id.text_nickname;
            TextView textNickname = rootView.findViewById(R.id.text_nickname);
            if (textNickname == null) {
                break missingId;
            }

            id = R.id.text_phone;
            TextView textPhone = rootView.findViewById(R.id.text_phone);
            if (textPhone == null) {
                break missingId;
            }

            id = R.id.text_title_action;
            // This binding requires a TextView at text_title_action, while PinnedTimeRangeBinding
            // requires an ImageView at the same id. Each binding works only with a layout whose
            // widget type matches its own.
            TextView textTitleAction = rootView.findViewById(R.id.text_title_action);
            if (textTitleAction == null) {
                break missingId;
            }

            id = R.id.text_title_bar_title;
            TextView textTitleBarTitle = rootView.findViewById(R.id.text_title_bar_title);
            if (textTitleBarTitle == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups pass. A root that is not a ConstraintLayout
            // then fails this cast with ClassCastException.
            return new TitleBarBinding((ConstraintLayout) rootView, buttonExitLogin, imageLogo,
                    include, layoutAbout, layoutActionParent, layoutChangePassword,
                    layoutCheckUpdate, layoutCommonIssue, textCheckUdpate, textNickname, textPhone,
                    textTitleAction, textTitleBarTitle);
        }
        // Example: if layout_about and text_phone are both missing, the block exits at
        // layout_about, the fourth lookup, and text_phone is never reached.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
