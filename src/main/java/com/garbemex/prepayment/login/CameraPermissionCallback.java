/*
 * Opens the QR scanner from the login screen once camera permission is granted. It passes request
 * code 272, which LoginActivity.onActivityResult checks, and whether the session has a project id.
 * Denial does nothing.
 */
package com.garbemex.prepayment.login;

import com.hjq.permissions.OnPermissionCallback;

import com.garbemex.prepayment.config.UserSession;
import com.garbemex.prepayment.main.bind.CaptureActivity;

import java.util.List;

class CameraPermissionCallback implements OnPermissionCallback {

    final LoginActivity activity;
    CameraPermissionCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {

    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        CaptureActivity.launch(activity.mActivity, 272, UserSession.getInstance().hasProjectId());
    }
}
