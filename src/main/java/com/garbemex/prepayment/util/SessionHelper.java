package com.garbemex.prepayment.util;

import android.content.Context;

import com.garbemex.common.util.PreferenceUtil;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.prepayment.AppApplication;
import com.garbemex.prepayment.login.LoginActivity;
import com.garbemex.prepayment.widge.dialog.MessageDialog;

public class SessionHelper {

    /**
     * Only ERROR_NOT_LOGIN and ERROR_OTHER_POSITION_LOGIN show the dialog. Null and all other
     * codes are ignored. The dialog cannot be dismissed by back or an outside touch, so the user
     * must confirm, which logs out.
     */
    public static void handleAuthError(final Context context, ErrorCode errorCode) {
        if (errorCode != null && (errorCode == ErrorCode.ERROR_NOT_LOGIN || errorCode == ErrorCode.ERROR_OTHER_POSITION_LOGIN)) {
            MessageDialog showDialog = new MessageDialog(context, errorCode.getDescription());
            showDialog.setCanceledOnTouchOutside(false);
            showDialog.setCancelable(false);
            MessageDialog.BillDetailListener billDetailLisener = new MessageDialog.BillDetailListener() {
                @Override
                public void onConfirm() {
                    logout(context);
                }
            };
            // Both confirm callbacks log out, so whichever one MessageDialog fires ends the
            // session.
            showDialog.setBillDetailListener(billDetailLisener);
            MessageDialog.PricePlanListener pricePlanListener = new MessageDialog.PricePlanListener() {
                @Override
                public void onConfirm() {
                    logout(context);
                }
            };
            showDialog.setPricePlanListener(pricePlanListener);
            showDialog.show();
        }
    }

    private static void logout(Context context) {
        // clear credential
        PreferenceUtil.remove(context, "password");
        PreferenceUtil.remove(context, "auto_login");

        AppApplication.getInstance().clearUserData();

        LoginActivity.startLoginActivity(context);
    }

}
