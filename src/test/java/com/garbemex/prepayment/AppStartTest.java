/*
 * Checks the launch path on a fresh backend from Host.startBackend: SplashActivity starts nothing
 * within its first second of looper time, finishes and starts LoginActivity by the end of the
 * second one, and the login form's button and account field are visible.
 */
package com.garbemex.prepayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.garbemex.prepayment.login.LoginActivity;
import com.garbemex.prepayment.splash.SplashActivity;
import com.garbemex.stub.backend.StubBackend;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void splashLeadsToLoginFormAfterItsDelay() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Looper time advances only when idled, so this one second is measured from setup; the
        // splash's hand-over must not have run yet.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // A second more, two in all, lets the delayed step run: it finishes the splash and queues
        // the LoginActivity intent that Host.next builds.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        LoginActivity login = Host.next(splash, LoginActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.inputEt).getVisibility());
    }
}
