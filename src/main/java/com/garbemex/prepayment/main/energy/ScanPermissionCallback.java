package com.garbemex.prepayment.main.energy;

import com.hjq.permissions.OnPermissionCallback;

import com.garbemex.prepayment.config.UserSession;
import com.garbemex.prepayment.main.bind.CaptureActivity;

import java.util.List;

/**
 * onGranted starts the capture screen with request code 272, the value
 * MainActivity.onActivityResult tests, whatever the all flag says. onDenied does nothing.
 */
class ScanPermissionCallback implements OnPermissionCallback {
    final EnergyFragment host;

    ScanPermissionCallback(EnergyFragment host) {
        this.host = host;
    }

    @Override
    public void onGranted(List<String> permissionList, boolean all) {
        CaptureActivity.launch(host.activity, 272
                , UserSession.getInstance().hasProjectId());
    }

    @Override
    public void onDenied(List<String> permissionList, boolean never) {

    }
}
