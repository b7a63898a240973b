package com.garbemex.prepayment.main.energy;

import b.e.a.a_2;

import com.garbemex.prepayment.config.UserSession;
import com.garbemex.prepayment.main.bind.CaptureActivity;

import java.util.List;

/**
 * b starts the capture screen with request code 272, the value MainActivity.onActivityResult
 * tests, whatever the granted flag says. a does nothing.
 */
class ScanPermissionCallback implements a_2 {
    final EnergyFragment host;

    ScanPermissionCallback(EnergyFragment host) {
        this.host = host;
    }

    @Override
    public void b(List<String> permissionList, boolean granted) {
        CaptureActivity.launch(host.activity, 272
                , UserSession.getInstance().hasProjectId());
    }

    @Override
    public void a(List<String> permissionList, boolean granted) {

    }
}
