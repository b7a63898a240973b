package com.garbemex.prepayment.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of the JPush alias, tag and mobile-number operations that
 * PushMessageReceiver hands over. The app starts no such operation itself, so each result is
 * only logged; nothing is retried.
 */
public class PushOperationHandler {
    private static final String TAG = "PushOperationHandler";

    private static volatile PushOperationHandler instance;

    private PushOperationHandler() {

    }

    public static PushOperationHandler getInstance() {
        if (instance == null) {
            synchronized (PushOperationHandler.class) {
                if (instance == null)
                    instance = new PushOperationHandler();
            }
        }
        return instance;
    }

    public void onAliasResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "[onAliasResult] " + jPushMessage);
    }

    public void onCheckTagResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "[onCheckTagResult] " + jPushMessage);
    }

    public void onMobileNumberResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "[onMobileNumberResult] " + jPushMessage);
    }

    public void onTagResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "[onTagResult] " + jPushMessage);
    }
}
