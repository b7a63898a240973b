/*
 * Binds the two text views inside a TitleBarWrap, and BannerBinding and RefreshListBinding use it
 * for their included title bar. bind finds both texts by id and throws naming the first one
 * missing. Only after both are found does it cast the root to TitleBarWrap.
 */
package com.garbemex.prepayment.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garbemex.prepayment.R;
import com.garbemex.prepayment.widge.TitleBarWrap;

/**
 * 标题栏2行界面封装类
 */
public final class TitleBarTextBinding {
    /**
     * Only textTitleBarTitle is exposed, the view found at the second id in bind. The first must
     * exist but is not kept.
     */
    @NonNull
    public final TextView textTitleBarTitle;

    /**
     * The root and textTitleAction are accepted but not kept, so an instance gives no way back to
     * the wrapped view.
     */
    private TitleBarTextBinding(@NonNull TitleBarWrap rootView,
            @NonNull TextView textTitleAction, @NonNull TextView textTitleBarTitle) {
        this.textTitleBarTitle = textTitleBarTitle;
    }

    @NonNull
    public static TitleBarTextBinding bind(@NonNull View rootView) {
        int id;
        // 任一视图缺失时跳出代码块，抛出带其资源名的异常
        missingId: {
            id = R.id.text_title_action;
            TextView textTitleAction = rootView.findViewById(R.id.text_title_action);
            if (textTitleAction == null) {
                break missingId;
            }

            id = R.id.text_title_bar_title;
            TextView textTitleBarTitle = rootView.findViewById(R.id.text_title_bar_title);
            if (textTitleBarTitle == null) {
                break missingId;
            }

            // A root that holds both texts but is not a TitleBarWrap fails this cast with
            // ClassCastException, after the lookups have already passed.
            return new TitleBarTextBinding((TitleBarWrap) rootView, textTitleAction,
                    textTitleBarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
