package com.garbemex.prepayment.login;

import b.e.a.a_2;

import com.garbemex.prepayment.config.UserSession;
import com.garbemex.prepayment.main.bind.CaptureActivity;

import java.util.List;

class CameraPermissionCallback implements a_2 {

    final LoginActivity activity;
    CameraPermissionCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List<String> permissions, boolean never) {

    }

    @Override
    public void b(List<String> permissions, boolean all) {
        CaptureActivity.launch(activity.mActivity, 272, UserSession.getInstance().hasProjectId());
    }
}
