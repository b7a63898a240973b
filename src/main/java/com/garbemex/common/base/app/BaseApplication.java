package com.garbemex.common.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.garbemex.common.app.context.ContextHolder;
import com.garbemex.common.debug.DebugMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Base application. onCreate sets appContext and ContextHolder, starts tracking the created
 * activities and installs the uncaught exception handler, then calls onInit and onPostInit, all
 * before a subclass's own onCreate body runs.
 */
public abstract class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";

    protected Context appContext;

    /**
     * Activities created and not yet destroyed, oldest first.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        ContextHolder.init(appContext);

        registerActivityLifecycleCallbacks(activityTracker);

        // The previous handler still runs afterwards, so the process ends as it would without us.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (DebugMode.isEnabled()) {
                    Log.e(TAG, "uncaught exception in " + thread.getName(), throwable);
                }
                try {
                    onUncaughtException(appContext, thread, throwable);
                } finally {
                    if (previousHandler != null) {
                        previousHandler.uncaughtException(thread, throwable);
                    }
                }
            }
        });

        onInit();
        onPostInit();
    }

    protected abstract void onInit();

    protected abstract void onPostInit();

    /**
     * Called on the crashing thread before the previous default handler.
     */
    protected abstract void onUncaughtException(Context context, Thread thread, Throwable throwable);

    /**
     * Finishes every activity that has been created and not yet destroyed.
     */
    public void finishAllActivities() {
        // A copy, because each activity leaves the list in its own onDestroy.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Ends the signed-in user's screens on logout: every open activity is finished, so their
     * onDestroy clears the session they hold and none stays under the login screen.
     */
    public void clearUserData() {
        finishAllActivities();
    }

    private final ActivityLifecycleCallbacks activityTracker = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    };
}
