/*
 * Receives JPush callbacks for the app. Results of tag, check-tag, alias and mobile-number
 * operations go to the PushOperationHandler singleton before the superclass gets them. Custom
 * messages and the registration ID are re-sent as a broadcast with the action
 * "com.jiguang.demo.message", limited to this app's package, under the extra "msg" or "rid". The
 * notification, connection, command and settings callbacks only write a log line, and button
 * clicks on notifications are sorted by their action extra.
 */
package com.garbemex.prepayment.jpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 自定义JPush message 接收器,包括操作tag/alias的结果返回
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    /**
     * 调用JPush api设置Alias后的回调函数
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // The handler sees the result before the superclass default runs. The tag, check-tag and
        // mobile-number callbacks below keep the same order.
        PushOperationHandler.getInstance().onAliasResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushOperationHandler.getInstance().onCheckTagResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    /**
     * 接收自定义透传消息
     *
     * @param context 上下文
     * @param message 自定义消息
     */
    @Override
    public void onMessage(Context context, CustomMessage message) {
        Log.e(TAG, "[onMessage] " + message);
        // onRegister uses the same action, so one listener gets both kinds of broadcast and tells
        // them apart by whether "msg" or "rid" is set.
        Intent msgIntent = new Intent("com.jiguang.demo.message");
        msgIntent.putExtra("msg", message.message);
        // Setting the package sends the broadcast only to receivers in this app.
        msgIntent.setPackage(context.getPackageName());
        context.sendBroadcast(msgIntent);
    }

    /**
     * 操作MobileNumber的结果
     *
     * @param context  上下文
     * @param message 结果
     */
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        PushOperationHandler.getInstance().onMobileNumberResult(context, message);
        super.onMobileNumberOperatorResult(context, message);
    }

    /**
     * 处理通知栏按钮的点击事件
     *
     * @param context  上下文
     * @param intent notification content
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // Reads the extra that the notification button carries. That value decides which branch
        // below runs.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (null == nActionExtra) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Each known extra value only logs which button was pressed. Any other non-null value
        // falls through to the undefined-button log.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    /**
     * 查询当前 App 的通知状态
     *
     * @param context 上下文
     * @param isOn         当前 App 的通知状态
     * @param source  当前状态来源
     */
    @Override
    public void onNotificationSettingsCheck(Context context, final boolean isOn, final int source) {
        // The superclass runs first, and then the state and source are logged. The source is an
        // int that the method passes on without looking at it.
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    /**
     * 接受通知
     *
     * @param context         上下文
     * @param notificationMessage 通知消息
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
    }

    /**
     * 撤销通知
     *
     * @param context         上下文
     * @param notificationMessage 通知消息
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    /**
     * 打开通知
     *
     * @param context         上下文
     * @param notificationMessage 通知消息
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage);
    }

    /**
     * 注册成功后
     *
     * @param context      上下文
     * @param registrationId jpush id
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
        // The registration ID goes out as the "rid" extra on the same action and package as custom
        // messages.
        Intent rid = new Intent("com.jiguang.demo.message");
        rid.putExtra("rid", registrationId);
        rid.setPackage(context.getPackageName());
        context.sendBroadcast(rid);
    }

    /**
     * 连接状态监听
     *
     * @param context   上下文
     * @param isConnected 是否连接
     */
    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Tag results go to the same handler as alias results, before the superclass handling.
        PushOperationHandler.getInstance().onTagResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

}
