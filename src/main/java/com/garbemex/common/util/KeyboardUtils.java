package com.garbemex.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard. A null view is ignored.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Uses the focused view, or the window's decor view when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view, activity);
    }

    public static void hideKeyboard(View view, Context context) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Same as hideKeyboard(View, Context).
     */
    public static void hideSoftInput(View view, Context context) {
        hideKeyboard(view, context);
    }
}
