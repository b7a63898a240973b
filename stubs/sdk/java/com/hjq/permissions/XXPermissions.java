// Stand-in for the XXPermissions runtime-permission library (not served by any registry here): the request builder.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Checks runtime permissions with ContextCompat.checkSelfPermission and asks the system for the
 * missing ones through a headless {@link PermissionFragment} added to the FragmentActivity.
 * Call {@link #request} on the main thread. When everything is already granted, onGranted is
 * called at once; otherwise the callbacks come after the system dialog. A context that is not a
 * FragmentActivity (nor wraps one) cannot show the dialog: the missing permissions are reported
 * denied straight away.
 */
public final class XXPermissions {

    private static final String TAG = "XXPermissions";
    private static final AtomicInteger REQUEST_COUNTER = new AtomicInteger();

    private final Context context;
    private final LinkedHashSet<String> permissions = new LinkedHashSet<>();

    private XXPermissions(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (permission != null && !permission.isEmpty()) {
                    this.permissions.add(permission);
                }
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null");
        }
        if (permissions.isEmpty()) {
            throw new IllegalStateException("no permission to request");
        }
        List<String> requested = new ArrayList<>(permissions);
        List<String> missing = new ArrayList<>();
        for (String permission : requested) {
            if (!isGranted(context, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(requested, true);
            return;
        }
        FragmentActivity activity = findFragmentActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "no running FragmentActivity to ask for " + missing);
            deliver(context, null, requested, Collections.emptyMap(), callback);
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionFragment fragment = PermissionFragment.newInstance(
                missing.toArray(new String[0]), requested, callback);
        fm.beginTransaction()
                .add(fragment, TAG + "." + REQUEST_COUNTER.incrementAndGet())
                .commitAllowingStateLoss();
    }

    /**
     * Calls back for every requested permission. One counts as granted when the system result
     * says so or when checkSelfPermission does now.
     *
     * @param activity used to tell "don't ask again" (may be null: never is then false)
     */
    static void deliver(Context context, Activity activity, List<String> requested,
                        Map<String, Boolean> results, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : requested) {
            if (Boolean.TRUE.equals(results.get(permission)) || isGranted(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            if (activity != null) {
                for (String permission : denied) {
                    // Right after a refusal, no rationale means the system will not ask again.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        never = true;
                        break;
                    }
                }
            }
            callback.onDenied(denied, never);
        }
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static FragmentActivity findFragmentActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof FragmentActivity) {
                return (FragmentActivity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
