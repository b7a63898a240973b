/*
 * Compares the installed version code with a list of update entries from the server. When a newer
 * build exists for this package, it offers through a non-cancelable dialog to open the download
 * page. checkAppUpdate decides and showUpdateDialog presents; with force set, the no-update case
 * also tells the user the app is current.
 */
package com.garbemex.prepayment.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.garbemex.common.util.AppUtils;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.base.MobileBaseActivity;
import com.garbemex.protocols.bean.response.CheckUpdateInfo;

import java.util.List;

public class UpdateChecker {


    public static void checkAppUpdate(final Context context, List<CheckUpdateInfo> checkResult, boolean force) {
        boolean needUpdate = false;
        String versionName = null;
        if (checkResult != null) {
            // Only entries whose app name equals this package count; the first one with a higher
            // version code wins and ends the loop. An entry whose version code is not an integer
            // is skipped.
            for (CheckUpdateInfo info : checkResult) {
                try {
                    if (info.getAppName().equals(context.getPackageName())) {
                        int versionCode = AppUtils.getVersionCode(context);
                        if (versionCode < Integer.parseInt(info.getVersionCode())) {
                            versionName = info.getVersionName();
                            needUpdate = true;
                            break;
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        if (needUpdate) {
            showUpdateDialog(context, versionName);
        } else if (force) {
            // The up-to-date notice shows as a snackbar in a MobileBaseActivity and as a long
            // toast anywhere else.
            if (context instanceof MobileBaseActivity) {
                ((MobileBaseActivity) context).showToastRes(R.string.update_latest);
            } else {
                ToastUtils.showLongRes(R.string.update_latest);
            }
        }
    }

    public static void showUpdateDialog(final Context context, String versionName) {
        // The context must be an Activity, because any other type fails the cast; a finishing
        // activity gets no dialog.
        if (context != null && !((Activity) context).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            String message = String.format(context.getResources().getString(R.string.update_message_fmt), versionName);
            // Back cannot dismiss the dialog; both buttons close it, and only the update_now
            // button opens the download page.
            builder.setCancelable(false);
            builder.setTitle(R.string.update_title);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openDownloadPage(context);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.update_later, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    private static void openDownloadPage(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // ACTION_VIEW hands the fixed page to whatever app handles http links; if none is
        // installed, startActivity throws ActivityNotFoundException.
        Uri content_url = Uri.parse("http://prepay.example:6080/qCode/qCodePrepay.html");
        intent.setData(content_url);
        context.startActivity(intent);
    }


}
