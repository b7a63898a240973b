// Stand-in for the Alipay payment SDK (not served by any registry here): the pay call the app makes.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * No payment is made: {@link #payV2} answers the user-cancelled result (resultStatus "6001")
 * unless a test has set the next result with {@link #setNextResultForTest(Map)}.
 */
public class PayTask {

    public static final String KEY_RESULT_STATUS = "resultStatus";
    public static final String KEY_RESULT = "result";
    public static final String KEY_MEMO = "memo";
    public static final String STATUS_USER_CANCELLED = "6001";

    private static final AtomicReference<Map<String, String>> NEXT_RESULT = new AtomicReference<>();

    private final Activity activity;

    public PayTask(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        this.activity = activity;
    }

    /**
     * The app calls this off the main thread, as a real payment call blocks until the user is done.
     *
     * @return a map with keys resultStatus, result and memo
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> next = NEXT_RESULT.getAndSet(null);
        if (next != null) {
            return new HashMap<>(next);
        }
        Map<String, String> result = new HashMap<>();
        result.put(KEY_RESULT_STATUS, STATUS_USER_CANCELLED);
        result.put(KEY_RESULT, "");
        result.put(KEY_MEMO, "cancelled: no payment app in this build");
        return result;
    }

    /**
     * For tests only: the map the next {@link #payV2} call returns (once), or null to go back to
     * the cancelled answer.
     */
    public static void setNextResultForTest(Map<String, String> result) {
        NEXT_RESULT.set(result == null ? null : Collections.unmodifiableMap(new HashMap<>(result)));
    }
}
