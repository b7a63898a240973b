package com.garbemex.common.app.context;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own. BaseApplication sets it
 * in onCreate; before that getContext returns null.
 */
public final class ContextHolder {

    private static Context context;

    private ContextHolder() {
    }

    public static void init(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
