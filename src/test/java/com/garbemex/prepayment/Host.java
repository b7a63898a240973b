package com.garbemex.prepayment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garbemex.common.util.PreferenceUtil;
import com.garbemex.network.ApiManager;
import com.garbemex.network.TokenManager;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.network.exception.ApiException;
import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.config.UserSession;
import com.garbemex.prepayment.util.DigestUtils;
import com.garbemex.protocols.bean.request.LoginRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.UserInfoResponse;
import com.garbemex.protocols.request.LoginRequest;
import com.garbemex.stub.backend.StubBackend;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The host's part in tests: the backend stand-in, the app's server settings, waiting and logging in. */
public final class Host {

    private Host() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts a fresh backend stand-in on 127.0.0.1 and points the app's server settings at it. */
    public static StubBackend startBackend() throws Exception {
        StubBackend backend = StubBackend.start(0);
        AppConstants.baseUrl = backend.url();
        AppConstants.fallbackUrl = backend.url();
        PreferenceUtil.putString(app(), "config_url", backend.url());
        PreferenceUtil.putBoolean(app(), "agree_protocol", true);
        TokenManager.getInstance().setToken(null);
        UserSession.clearInstance();
        return backend;
    }

    /** Runs the main looper until the condition holds, while the app's network calls finish. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Logs in through the app's own request, and keeps the session as LoginActivity does. */
    public static UserInfoResponse login(String account, String password) {
        final UserInfoResponse[] user = new UserInfoResponse[1];
        ApiManager.getInstance().execute(app(), new LoginRequest(AppConstants.fallbackUrl,
                new LoginRequestBean(account, DigestUtils.sha256(password), null, 0)),
                new ResponseListener<BaseResponse<UserInfoResponse>>() {
                    @Override
                    public void onStart(Object tag) {
                    }

                    @Override
                    public void onError(Object tag, ApiException e) {
                        throw new AssertionError(e);
                    }

                    @Override
                    public void onSuccess(Object tag, BaseResponse<UserInfoResponse> response) {
                        user[0] = response.getData();
                    }
                });
        await(() -> user[0] != null);
        UserSession.getInstance().setUserInfo(user[0]);
        TokenManager.getInstance().setToken(user[0].getToken());
        return user[0];
    }

    /** Clicks a view as a user taps it, then lets the main looper run. */
    public static void click(View view) {
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** The text of the newest Snackbar on the activity's content view (showToast/showToastRes), or null. */
    public static String snackbar(Activity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        String last = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            android.widget.TextView text = content.getChildAt(i).findViewById(com.google.android.material.R.id.snackbar_text);
            last = text != null ? text.getText().toString() : last;
        }
        return last;
    }

    /** The fragment of that type that the activity holds (MainActivity's tabs), or null. */
    @SuppressWarnings("deprecation")
    public static <T extends android.app.Fragment> T fragment(Activity activity, Class<T> type) {
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The activity that the given one started last, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue(intent.getComponent().getClassName(), type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
