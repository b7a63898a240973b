/*
 * Shows toasts using the context from ContextHolder and cancels the previous toast first, so a new
 * message replaces the old one instead of waiting behind it. lastToast is the one shared handle
 * that all four show methods update.
 */
package com.garbemex.prepayment.util;

import android.content.Context;
import android.widget.Toast;

import com.garbemex.common.app.context.ContextHolder;

/**
 * <pre>
 *   desc  : Toast
 * </pre>
 */
public class ToastUtils {

    private static Toast lastToast;

    /**
     * Does nothing until some toast has been shown.
     */
    public static void cancelToast() {
        if (lastToast != null) {
            lastToast.cancel();
        }
    }

    public static void showLongRes(int resId) {
        cancelToast();
        Context context = ContextHolder.getContext();
        // The resource variants resolve the string first; an unknown id throws
        // Resources.NotFoundException.
        String message = context.getString(resId);
        lastToast = Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_LONG);
        lastToast.show();
    }

    public static void showLong(String message) {
        cancelToast();
        lastToast = Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_LONG);
        lastToast.show();
    }

    public static void showShortRes(int resId) {
        cancelToast();
        Context context = ContextHolder.getContext();
        String message = context.getString(resId);
        lastToast = Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    public static void showShort(String message) {
        cancelToast();
        lastToast = Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_SHORT);
        lastToast.show();
    }

}
