/*
 * Handles two session errors, not logged in and logged in elsewhere, by showing a blocking dialog
 * with the error's description; any other code, or null, does nothing. Either button then logs
 * out: it removes the saved password and auto-login flag, clears the app's user data and starts
 * the login screen.
 */
package com.garbemex.prepayment.util;

import android.content.Context;

import com.garbemex.common.util.PreferenceUtil;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.prepayment.AppApplication;
import com.garbemex.prepayment.login.LoginActivity;
import com.garbemex.prepayment.widge.dialog.MessageDialog;

public class SessionHelper {

    public static void handleAuthError(final Context context, ErrorCode errorCode) {
        if (errorCode != null && (errorCode == ErrorCode.ERROR_NOT_LOGIN || errorCode == ErrorCode.ERROR_OTHER_POSITION_LOGIN)) {
            MessageDialog showDialog = new MessageDialog(context, errorCode.getDescription());
            // Neither outside taps nor Back close the dialog, so it can only be left through its
            // buttons.
            showDialog.setCanceledOnTouchOutside(false);
            showDialog.setCancelable(false);
            MessageDialog.ConfirmListener confirmListener = new MessageDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    logout(context);
                }
            };
            // Confirm and cancel both log out, so either button ends the session.
            showDialog.setConfirmListener(confirmListener);
            MessageDialog.CancelListener cancelListener = new MessageDialog.CancelListener() {
                @Override
                public void onCancel() {
                    logout(context);
                }
            };
            showDialog.setCancelListener(cancelListener);
            showDialog.show();
        }
    }

    private static void logout(Context context) {
        // clear credential
        PreferenceUtil.remove(context, "password");
        PreferenceUtil.remove(context, "auto_login");

        AppApplication.getInstance().clearUserData();

        // Runs last, after the stored credentials and user data are cleared.
        LoginActivity.startLoginActivity(context);
    }

}
