/*
 * Exercises the Mine tab of MainActivity under Robolectric against a stub backend. Each test gets
 * a fresh backend, a logged-in demo user and a fully set-up MainActivity. Each test first calls
 * openMine. It then checks user details, the server logo, update checks, the about and help pages,
 * and logout. Tests that point AppConstants URLs at an unreachable loopback port restore them:
 * apiPath in tearDown, baseUrl and fallbackUrl inline. The last test runs its own HttpServer whose
 * reply is held back until the screen has been destroyed.
 */
package com.garbemex.prepayment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.garbemex.common.util.PreferenceUtil;
import com.garbemex.prepayment.Host;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.binding.TitleBarBinding;
import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.login.LoginActivity;
import com.garbemex.prepayment.main.about.AboutActivity;
import com.garbemex.prepayment.main.settings.SettingsFragment;
import com.garbemex.prepayment.main.webview.WebViewActivity;
import com.garbemex.stub.backend.StubBackend;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Started fresh in setUp for each test and stopped in tearDown, so backend state set by one
     * test, such as the latest version, does not reach another.
     */
    private StubBackend backend;
    private MainActivity main;
    /**
     * Null until openMine runs; every test that reads it calls openMine first.
     */
    private TitleBarBinding mine;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        Host.login("demo", "demo1234");
        // setup() drives the activity through create, start and resume, so its views can be looked
        // up right away.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void openMine() {
        main.findViewById(R.id.rb_mine).performClick();
        // Runs the work posted by the tab click so the SettingsFragment has a view before it is
        // bound below.
        ShadowLooper.idleMainLooper();
        mine = TitleBarBinding.bind(Host.fragment(main, SettingsFragment.class).getView());
    }

    @After
    public void tearDown() {
        // apiPath is a static field that outlives the test, so the value changed in
        // logoKeepsLayoutImageWhenItCannotLoad is put back here for later tests.
        AppConstants.apiPath = "app/api";
        backend.stop();
    }

    @Test
    public void mineTabShowsUserVersionAndServerLogo() {
        openMine();
        assertEquals("姓名：张三", mine.textTitleBarTitle.getText().toString());
        assertEquals("手机号：13800000001", mine.textPhone.getText().toString());
        assertEquals(main.getString(R.string.about_version, "v2.0.10"), mine.textCheckUdpate.getText().toString());
        // The logo loads asynchronously through Glide; the assertion is a poll until the layout
        // drawable has been replaced by a GlideDrawable.
        Host.await(() -> mine.imageLogo.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void logoKeepsLayoutImageWhenItCannotLoad() {
        // Points the logo request at a path the stub does not serve, so the load fails.
        AppConstants.apiPath = "app/missing";
        openMine();
        // Glide keeps its Request in the view tag, so waiting for isFailed() ensures the failure
        // has happened before the drawable is checked.
        Host.await(() -> mine.imageLogo.getTag() instanceof Request && ((Request) mine.imageLogo.getTag()).isFailed());
        assertEquals(R.drawable.launcher_icon_mine, shadowOf(mine.imageLogo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void checkUpdateShowsNewerVersionOrSaysWhyNot() {
        openMine();
        Host.click(mine.layoutCheckUpdate);
        // With the stub's default version, the first check reports that the app is already
        // current.
        Host.await(() -> main.getString(R.string.update_latest).equals(Host.snackbar(main)));

        String server = AppConstants.baseUrl;
        // Nothing listens on port 1 of the loopback address, so the connection is refused and the
        // failure snackbar is expected.
        AppConstants.baseUrl = "http://127.0.0.1:1/";
        Host.click(mine.layoutCheckUpdate);
        Host.await(() -> main.getString(R.string.UAA_PRODUCING_ELECTRICITY_STATISTICS_FAILED).equals(Host.snackbar(main)));

        AppConstants.baseUrl = server;
        // The stub now advertises a version code of 20011 and name 2.0.11, which is newer than the
        // installed v2.0.10, so an AlertDialog is expected instead of a snackbar.
        backend.setLatestVersion(20011, "2.0.11");
        Host.click(mine.layoutCheckUpdate);
        Host.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(String.format(main.getString(R.string.update_message_fmt), "2.0.11"), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aboutShowsVersionAndBothAgreements() throws Exception {
        openMine();
        Host.click(mine.layoutCommonIssue);
        AboutActivity about = Host.next(main, AboutActivity.class);
        assertEquals("V2.0.10", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
        // These three arrays run in parallel: index i gives a container to tap, the asset page it
        // should load and the title it should show.
        int[] links = {R.id.user_protocol_container, R.id.privacy_protocol_container};
        String[] pages = {"userProtocol.html", "privacyProtocol.html"};
        int[] titles = {R.string.common_about_user_protocol, R.string.common_about_privacy_protocol};
        for (int i = 0; i < links.length; i++) {
            Host.click(about.findViewById(links[i]));
            WebViewActivity page = Host.next(about, WebViewActivity.class);
            assertEquals(about.getString(titles[i]), ((TextView) page.findViewById(R.id.title_text)).getText().toString());
            assertEquals("file:///android_asset/" + pages[i], shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
            try (InputStream in = about.getAssets().open(pages[i])) {
                // read() returns -1 at end of stream, so a positive first byte also proves the
                // bundled asset is not empty.
                assertTrue(in.read() > 0);
            }
        }
    }

    @Test
    public void helpPageOpensFromTheServer() throws Exception {
        openMine();
        Host.click(mine.layoutAbout);
        WebViewActivity help = Host.next(main, WebViewActivity.class);
        assertEquals(main.getString(R.string.lbl_common_problems), ((TextView) help.findViewById(R.id.title_text)).getText().toString());
        String url = shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The help page comes from the backend under the default apiPath. It is then fetched over
        // plain HTTP to prove the server really serves a page containing the same title.
        assertEquals(backend.url() + "app/api/problem", url);
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(main.getString(R.string.lbl_common_problems)));
        }
    }

    @Test
    public void logoutAsksThenLeavesForLoginWithoutStoredPassword() {
        openMine();
        PreferenceUtil.putString(main, "password", "demo1234");
        PreferenceUtil.putBoolean(main, "auto_login", true);
        String server = AppConstants.fallbackUrl;
        // The first pass uses this refused address so the logout request fails.
        AppConstants.fallbackUrl = "http://127.0.0.1:1/";
        // The first pass expects failure and leaves the stored password and the screen intact,
        // then restores fallbackUrl. The second pass therefore reaches the server and succeeds.
        for (boolean reachable : new boolean[] {false, true}) {
            Host.click(mine.buttonExitLogin);
            Dialog ask = ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.dialog_logout_msg), ((TextView) ask.findViewById(R.id.text_message)).getText().toString());
            Host.click(ask.findViewById(R.id.text_confirm));
            if (!reachable) {
                Host.await(() -> main.getString(R.string.logout_failed).equals(Host.snackbar(main)));
                assertFalse(main.isFinishing());
                assertEquals("demo1234", PreferenceUtil.getString(main, "password"));
                AppConstants.fallbackUrl = server;
            }
        }
        // Only after the successful pass does the activity finish, clear the saved password and
        // auto-login flag, and start LoginActivity.
        Host.await(main::isFinishing);
        assertNull(PreferenceUtil.getString(main, "password"));
        assertFalse(PreferenceUtil.getBoolean(main, "auto_login"));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void logoutAnsweredAfterTheScreenIsGoneChangesNothing() throws Exception {
        // a server that answers only once the screen is gone
        CountDownLatch gone = new CountDownLatch(1);
        // Port 0 lets the system choose a free port. The handler blocks on the latch, so no reply
        // is sent until the test releases it.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            try {
                gone.await();
            } catch (InterruptedException e) {
                // HttpHandler.handle may only throw IOException, so the interrupt is wrapped.
                throw new java.io.IOException(e);
            }
            byte[] ok = "{\"status\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            exchange.close();
        });
        slow.start();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().findViewById(R.id.rb_mine).performClick();
        ShadowLooper.idleMainLooper();
        // main from setUp shares the application's preferences with screen, so this flag is the
        // one the logout would clear.
        PreferenceUtil.putBoolean(main, "auto_login", true);
        AppConstants.fallbackUrl = "http://127.0.0.1:" + slow.getAddress().getPort() + "/";
        Host.click(TitleBarBinding.bind(Host.fragment(screen.get(), SettingsFragment.class).getView()).buttonExitLogin);
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm));
        // Destroying the screen before releasing the latch ensures the reply arrives only after
        // the activity is gone.
        screen.destroy();
        gone.countDown();
        long delivered = System.currentTimeMillis() + 1000;
        // No event marks a reply being ignored, so the test waits one second of wall time for it
        // to be delivered and handled.
        Host.await(() -> System.currentTimeMillis() > delivered);
        slow.stop(0);
        // Both the auto-login flag and the absence of a started LoginActivity show that the late
        // reply changed nothing.
        assertTrue(PreferenceUtil.getBoolean(main, "auto_login"));
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }
}
