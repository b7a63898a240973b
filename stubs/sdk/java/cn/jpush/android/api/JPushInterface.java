// Stand-in for the JPush push SDK (not served by any registry here): the SDK's entry points the app calls.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * No push server is reached. What the stand-in does:
 * <ul>
 * <li>{@link #init(Context)} marks the SDK as started for this process.</li>
 * <li>Once started and while data collection is allowed ({@link cn.jiguang.api.utils.JCollectionAuth}),
 * a registration id is generated once, kept in SharedPreferences, and announced to the app's own
 * {@link JPushMessageReceiver} (event {@link JPushMessageReceiver#EVENT_REGISTER}).</li>
 * <li>{@link #getRegistrationID(Context)} answers "" before that.</li>
 * </ul>
 */
public final class JPushInterface {

    private static final String TAG = "JPushInterface";
    static final String PREFS = "jpush_stand_in";
    static final String KEY_AUTH = "collection_auth";
    static final String KEY_REGISTRATION_ID = "registration_id";
    static final String KEY_BADGE = "badge_number";

    private static volatile boolean debugMode;
    private static volatile boolean initialized;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static void init(Context context) {
        initialized = true;
        debug("init");
        ensureRegistration(context);
    }

    /** Records the launcher badge count; the stand-in draws no badge. */
    public static void setBadgeNumber(Context context, int number) {
        if (number < 0) {
            throw new IllegalArgumentException("badge number must not be negative: " + number);
        }
        prefs(context).edit().putInt(KEY_BADGE, number).apply();
        debug("badge number " + number);
    }

    /** The registration id, or "" before init has run or while data collection is not allowed. */
    public static String getRegistrationID(Context context) {
        if (!initialized || !isAuthorized(context)) {
            return "";
        }
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    /** Called by JCollectionAuth.setAuth. */
    public static void onAuthChanged(Context context, boolean auth) {
        prefs(context).edit().putBoolean(KEY_AUTH, auth).apply();
        debug("collection auth " + auth);
        if (auth && initialized) {
            ensureRegistration(context);
        }
    }

    private static boolean isAuthorized(Context context) {
        return prefs(context).getBoolean(KEY_AUTH, true);
    }

    private static void ensureRegistration(Context context) {
        if (!isAuthorized(context)) {
            debug("collection not allowed: no registration");
            return;
        }
        String id;
        synchronized (JPushInterface.class) {
            SharedPreferences prefs = prefs(context);
            if (!prefs.getString(KEY_REGISTRATION_ID, "").isEmpty()) {
                return;
            }
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        debug("registered " + id);
        Context app = appContext(context);
        Intent intent = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(app.getPackageName());
        intent.putExtra(JPushMessageReceiver.EXTRA_EVENT, JPushMessageReceiver.EVENT_REGISTER);
        intent.putExtra(JPushMessageReceiver.EXTRA_REGISTRATION_ID, id);
        app.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return appContext(context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Context appContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    private static void debug(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
