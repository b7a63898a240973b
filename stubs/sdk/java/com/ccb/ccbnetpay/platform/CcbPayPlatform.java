// Stand-in for the China Construction Bank pay SDK (not served by any registry here): the pay platform and its builder.
package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ccb.ccbnetpay.listener.CcbPayResultListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * No bank is reached. {@link #pay()} answers on the main thread (posted, never inside pay()):
 * <ul>
 * <li>onFailed(message) when the activity, the params or the pay style is missing;</li>
 * <li>otherwise onSuccess with SUCCESS="FALSE" (not paid), ERRMSG, and ORDERID taken from the
 * params, unless a test set the next answer with {@link #setNextResultForTest(Map)} or
 * {@link #setNextFailureForTest(String)}.</li>
 * </ul>
 */
public class CcbPayPlatform extends Platform {

    public static final String KEY_SUCCESS = "SUCCESS";
    public static final String KEY_ERRMSG = "ERRMSG";
    public static final String KEY_ORDERID = "ORDERID";

    /** A test's next answer: a Map for onSuccess or a String for onFailed. */
    private static final AtomicReference<Object> NEXT_ANSWER = new AtomicReference<>();

    private final Activity activity;
    private final CcbPayResultListener listener;
    private final String params;
    private final PayStyle payStyle;

    private CcbPayPlatform(Builder builder) {
        this.activity = builder.activity;
        this.listener = builder.listener;
        this.params = builder.params;
        this.payStyle = builder.payStyle;
    }

    @Override
    public void pay() {
        if (listener == null) {
            return;
        }
        final Object answer;
        Object next;
        if (activity == null) {
            answer = "activity is not set";
        } else if (params == null || params.isEmpty()) {
            answer = "params are empty";
        } else if (payStyle == null) {
            answer = "pay style is not set";
        } else if ((next = NEXT_ANSWER.getAndSet(null)) != null) {
            answer = next;
        } else {
            Map<String, String> result = new HashMap<>();
            result.put(KEY_SUCCESS, "FALSE");
            result.put(KEY_ERRMSG, "not paid: no bank " + (payStyle == PayStyle.APP_PAY ? "app" : "page")
                    + " in this build");
            String orderId = paramValue(params, KEY_ORDERID);
            if (orderId != null) {
                result.put(KEY_ORDERID, orderId);
            }
            answer = result;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answer instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, String> map = new HashMap<>((Map<String, String>) answer);
                listener.onSuccess(map);
            } else {
                listener.onFailed((String) answer);
            }
        });
    }

    /** The value of key in "K1=v1&K2=v2", or null when absent. */
    private static String paramValue(String params, String key) {
        for (String pair : params.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    /** For tests only: the next pay() (once) calls onSuccess with this map; null clears. */
    public static void setNextResultForTest(Map<String, String> result) {
        NEXT_ANSWER.set(result == null ? null : Collections.unmodifiableMap(new HashMap<>(result)));
    }

    /** For tests only: the next pay() (once) calls onFailed with this message; null clears. */
    public static void setNextFailureForTest(String message) {
        NEXT_ANSWER.set(message);
    }

    public static class Builder {
        private Activity activity;
        private CcbPayResultListener listener;
        private String params;
        private PayStyle payStyle;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setListener(CcbPayResultListener listener) {
            this.listener = listener;
            return this;
        }

        /** The signed order, "MERCHANTID=...&POSID=...&...&MAC=...". */
        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setPayStyle(PayStyle payStyle) {
            this.payStyle = payStyle;
            return this;
        }

        public Platform build() {
            return new CcbPayPlatform(this);
        }
    }
}
