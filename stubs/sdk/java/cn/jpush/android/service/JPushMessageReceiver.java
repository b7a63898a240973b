// Stand-in for the JPush push SDK (not served by any registry here): the receiver base class the app's receiver extends.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;
import java.util.LinkedHashSet;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Turns a broadcast with action {@link #ACTION_RECEIVE_MESSAGE} into one callback. The extra
 * {@link #EXTRA_EVENT} names the callback; the other extras (constants below) fill its argument.
 * Every callback does nothing unless overridden. Other actions, and unknown events, are ignored.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    private static final String TAG = "JPushMessageReceiver";

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    /** String extra: which callback the intent is for, one of the EVENT_ values. */
    public static final String EXTRA_EVENT = "cn.jpush.android.EXTRA_EVENT";

    public static final String EVENT_REGISTER = "register";
    public static final String EVENT_CONNECTED = "connected";
    public static final String EVENT_MESSAGE = "message";
    public static final String EVENT_COMMAND = "command";
    public static final String EVENT_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String EVENT_NOTIFICATION_OPENED = "notification_opened";
    public static final String EVENT_NOTIFICATION_DISMISSED = "notification_dismissed";
    /** A button of a notification was clicked: the intent itself goes to onMultiActionClicked. */
    public static final String EVENT_NOTIFICATION_ACTION = "notification_action";
    public static final String EVENT_NOTIFICATION_SETTINGS = "notification_settings";
    public static final String EVENT_ALIAS_RESULT = "alias_result";
    public static final String EVENT_TAG_RESULT = "tag_result";
    public static final String EVENT_CHECK_TAG_RESULT = "check_tag_result";
    public static final String EVENT_MOBILE_NUMBER_RESULT = "mobile_number_result";

    /** String: registration id (EVENT_REGISTER). */
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.EXTRA_REGISTRATION_ID";
    /** boolean: connection state (EVENT_CONNECTED). */
    public static final String EXTRA_CONNECTED = "cn.jpush.android.EXTRA_CONNECTED";
    /** String: message id (messages and notifications). */
    public static final String EXTRA_MSG_ID = "cn.jpush.android.EXTRA_MSG_ID";
    /** String: title (messages and notifications). */
    public static final String EXTRA_TITLE = "cn.jpush.android.EXTRA_TITLE";
    /** String: custom message body, CustomMessage.message (EVENT_MESSAGE). */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.EXTRA_MESSAGE";
    /** String: notification text (notification events). */
    public static final String EXTRA_CONTENT = "cn.jpush.android.EXTRA_CONTENT";
    /** String: extra payload, usually JSON (messages and notifications). */
    public static final String EXTRA_EXTRAS = "cn.jpush.android.EXTRA_EXTRAS";
    /** int: notification id (notification events). */
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.EXTRA_NOTIFICATION_ID";
    /** String: which notification button was clicked (EVENT_NOTIFICATION_ACTION); the spelling is the one the app reads. */
    public static final String EXTRA_NOTIFICATION_ACTION_EXTRA = "cn.jpush.android.NOTIFIACATION_ACTION_EXTRA";
    /** boolean: notifications enabled (EVENT_NOTIFICATION_SETTINGS). */
    public static final String EXTRA_NOTIFICATION_ON = "cn.jpush.android.EXTRA_NOTIFICATION_ON";
    /** int: where the settings state came from (EVENT_NOTIFICATION_SETTINGS). */
    public static final String EXTRA_SOURCE = "cn.jpush.android.EXTRA_SOURCE";
    /** int: command code (EVENT_COMMAND). */
    public static final String EXTRA_CMD = "cn.jpush.android.EXTRA_CMD";
    /** int: error code, 0 = success (command and operation results). */
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.EXTRA_ERROR_CODE";
    /** String: message of a command result (EVENT_COMMAND). */
    public static final String EXTRA_ERROR_MESSAGE = "cn.jpush.android.EXTRA_ERROR_MESSAGE";
    /** int: caller's sequence number (operation results). */
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.EXTRA_SEQUENCE";
    /** String: alias (EVENT_ALIAS_RESULT). */
    public static final String EXTRA_ALIAS = "cn.jpush.android.EXTRA_ALIAS";
    /** String[]: tags (EVENT_TAG_RESULT, EVENT_CHECK_TAG_RESULT). */
    public static final String EXTRA_TAGS = "cn.jpush.android.EXTRA_TAGS";
    /** String: mobile number (EVENT_MOBILE_NUMBER_RESULT). */
    public static final String EXTRA_MOBILE_NUMBER = "cn.jpush.android.EXTRA_MOBILE_NUMBER";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (event == null) {
            Log.w(TAG, "no " + EXTRA_EVENT + " in " + intent);
            return;
        }
        switch (event) {
            case EVENT_REGISTER:
                onRegister(context, intent.getStringExtra(EXTRA_REGISTRATION_ID));
                break;
            case EVENT_CONNECTED:
                onConnected(context, intent.getBooleanExtra(EXTRA_CONNECTED, false));
                break;
            case EVENT_MESSAGE:
                onMessage(context, customMessage(intent));
                break;
            case EVENT_COMMAND:
                onCommandResult(context, cmdMessage(intent));
                break;
            case EVENT_NOTIFICATION_ARRIVED:
                onNotifyMessageArrived(context, notificationMessage(intent));
                break;
            case EVENT_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, notificationMessage(intent));
                break;
            case EVENT_NOTIFICATION_DISMISSED:
                onNotifyMessageDismiss(context, notificationMessage(intent));
                break;
            case EVENT_NOTIFICATION_ACTION:
                onMultiActionClicked(context, intent);
                break;
            case EVENT_NOTIFICATION_SETTINGS:
                onNotificationSettingsCheck(context, intent.getBooleanExtra(EXTRA_NOTIFICATION_ON, false),
                        intent.getIntExtra(EXTRA_SOURCE, 0));
                break;
            case EVENT_ALIAS_RESULT:
                onAliasOperatorResult(context, jPushMessage(intent));
                break;
            case EVENT_TAG_RESULT:
                onTagOperatorResult(context, jPushMessage(intent));
                break;
            case EVENT_CHECK_TAG_RESULT:
                onCheckTagOperatorResult(context, jPushMessage(intent));
                break;
            case EVENT_MOBILE_NUMBER_RESULT:
                onMobileNumberOperatorResult(context, jPushMessage(intent));
                break;
            default:
                Log.w(TAG, "unknown event " + event);
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }

    private static CustomMessage customMessage(Intent intent) {
        CustomMessage m = new CustomMessage();
        m.msgId = intent.getStringExtra(EXTRA_MSG_ID);
        m.title = intent.getStringExtra(EXTRA_TITLE);
        m.message = intent.getStringExtra(EXTRA_MESSAGE);
        m.extra = intent.getStringExtra(EXTRA_EXTRAS);
        return m;
    }

    private static NotificationMessage notificationMessage(Intent intent) {
        NotificationMessage m = new NotificationMessage();
        m.msgId = intent.getStringExtra(EXTRA_MSG_ID);
        m.notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
        m.title = intent.getStringExtra(EXTRA_TITLE);
        m.content = intent.getStringExtra(EXTRA_CONTENT);
        m.extras = intent.getStringExtra(EXTRA_EXTRAS);
        return m;
    }

    private static CmdMessage cmdMessage(Intent intent) {
        CmdMessage m = new CmdMessage();
        m.cmd = intent.getIntExtra(EXTRA_CMD, 0);
        m.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        m.msg = intent.getStringExtra(EXTRA_ERROR_MESSAGE);
        return m;
    }

    private static JPushMessage jPushMessage(Intent intent) {
        JPushMessage m = new JPushMessage();
        m.sequence = intent.getIntExtra(EXTRA_SEQUENCE, 0);
        m.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        m.alias = intent.getStringExtra(EXTRA_ALIAS);
        String[] tags = intent.getStringArrayExtra(EXTRA_TAGS);
        m.tags = tags == null ? null : new LinkedHashSet<>(Arrays.asList(tags));
        m.mobileNumber = intent.getStringExtra(EXTRA_MOBILE_NUMBER);
        return m;
    }
}
