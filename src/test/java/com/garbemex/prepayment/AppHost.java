package com.garbemex.prepayment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.garbemex.common.util.PreferenceUtil;
import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.login.LoginActivity;
import com.garbemex.prepayment.splash.SplashActivity;
import com.garbemex.stub.backend.StubBackend;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): Robolectric is the app's host here. It creates AppApplication
 * from the manifest and starts the launcher activity, SplashActivity, with the backend stand-in
 * on 127.0.0.1 and the app's own server setting ("config_url") pointing at it, then prints the
 * screen the app reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        StubBackend backend = StubBackend.start(Integer.getInteger("port", 0));
        PreferenceUtil.putString(Host.app(), "config_url", backend.url());
        AppConstants.baseUrl = backend.url();

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        Host.await(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " (server " + backend.url() + ")"
                + (dialog != null && dialog.isShowing() ? ", showing the agreement dialog" : ""));
        backend.stop();
    }
}
