/*
 * Drives LoginActivity through its jobs against the test backend: the first-run agreement dialog,
 * setting the server by scanning a QR code, the server title, password and SMS-code login,
 * remembered credentials, the silent update check, and the dialog MainActivity shows when the
 * session is gone. Host.startBackend gives each test a fresh backend, marks the agreement accepted
 * and clears token and session, so tests that need the dialog remove that flag first. open()
 * builds the screen and rebinds the form, so every helper reads the newest screen. Answers arrive
 * from network calls, which is why Snackbar and screen checks poll through Host.await.
 */
package com.garbemex.prepayment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.jpush.android.api.JPushInterface;

import com.garbemex.common.util.PreferenceUtil;
import com.garbemex.network.TokenManager;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.prepayment.Host;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.binding.LoginFormBinding;
import com.garbemex.prepayment.config.UserSession;
import com.garbemex.prepayment.main.MainActivity;
import com.garbemex.prepayment.main.bind.CaptureActivity;
import com.garbemex.prepayment.main.webview.WebViewActivity;
import com.garbemex.prepayment.util.DigestUtils;
import com.garbemex.stub.backend.StubBackend;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import rx.functions.Action0;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The title the backend serves; the login screen shows it once fetched and stores it under
     * config_title.
     */
    private static final String TITLE = "智慧预付费平台（演示环境）";

    private StubBackend backend;
    private LoginActivity login;
    private LoginFormBinding form;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Each call replaces login and form, so the helpers below act only on the screen opened last.
     */
    private void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The layout's root is the first child of android.R.id.content, which is the view the
        // binding is built from.
        form = LoginFormBinding.bind(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Taps the view once the last Snackbar has timed out, so the next one shows at once. */
    private static void tap(View view) {
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Host.click(view);
    }

    /**
     * Resolves the resource on the activity and polls until the newest Snackbar shows exactly that
     * text, failing after Host.await's ten seconds.
     */
    private void awaitSnackbar(int res) {
        String text = login.getString(res);
        Host.await(() -> text.equals(Host.snackbar(login)));
    }

    private void type(String account, String password) {
        form.inputEt.setText(account);
        // The password field is a wrapper; its inner EditText holds the text.
        form.etPassword.getEditText().setText(password);
    }

    private static void awaitMain() {
        Intent[] started = new Intent[1];
        // The application's started-activity queue is polled; getNextStartedActivity removes what
        // it returns, so the assignment inside the lambda keeps the intent that ended the wait.
        Host.await(() -> (started[0] = shadowOf((Application) Host.app()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void firstRunAgreementDialogLinksAcceptAndDecline() {
        // Removing the flag Host.startBackend set makes the screen show the agreement dialog when
        // it opens.
        PreferenceUtil.remove(Host.app(), "agree_protocol");
        open();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message is a custom view; its first child is the TextView carrying the two
        // clickable spans.
        TextView message = (TextView) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {"file:///android_asset/userProtocol.html", "file:///android_asset/privacyProtocol.html"};
        // Each link opens WebViewActivity with a bundled asset page in its "url" extra: the user
        // protocol first, then the privacy protocol.
        for (int i = 0; i < 2; i++) {
            links[i].onClick(message);
            Intent page = shadowOf(login).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i], page.getStringExtra("url"));
        }
        // Before consent the push SDK has no registration ID; after the positive button one
        // exists, so accepting is what grants the consent.
        assertEquals("", JPushInterface.getRegistrationID(Host.app()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Accepting stores the flag and leaves the login screen open.
        assertTrue(PreferenceUtil.getBoolean(Host.app(), "agree_protocol"));
        assertFalse(JPushInterface.getRegistrationID(Host.app()).isEmpty());
        assertFalse(login.isFinishing());

        // Second pass on a new screen: declining finishes it.
        PreferenceUtil.remove(Host.app(), "agree_protocol");
        open();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(login.isFinishing());
    }

    @Test
    public void scannedServerAddressBecomesTheServer() throws Exception {
        // An address the backend does not serve, so no title can be fetched and the app name stays
        // as the title until a scan sets the real server.
        PreferenceUtil.putString(Host.app(), "config_url", "http://127.0.0.1:1/");
        open();
        assertEquals(login.getString(R.string.app_name), form.tvAccountText.getText().toString());
        // With the camera granted, the logo tap starts the scanner for a result instead of asking
        // for the permission.
        shadowOf((Application) Host.app()).grantPermissions(Manifest.permission.CAMERA);

        // The scanned address drops backend.url()'s last character; config_url later equals
        // backend.url() in full, so the app restores that trailing slash.
        String address = backend.url().substring(0, backend.url().length() - 1);
        // The first code is not a server address and must be refused; the second is the backend's
        // address and must be taken.
        String[] codes = {"EM10001001", address};
        for (String code : codes) {
            tap(form.logo);
            ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
            Intent scan = started.intent;
            CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
            // A blank frame decodes to null; only a frame holding a readable QR code returns its
            // text and finishes the scanner.
            assertNull(capture.decodeFrame(new byte[120 * 120], 120, 120));
            assertEquals(code, capture.decodeFrame(qrFrame(code), 240, 240));
            assertTrue(capture.isFinishing());
            // The scanner finishes with result code 161, and the test hands that code and the
            // result intent back to LoginActivity.
            assertEquals(161, shadowOf(capture).getResultCode());
            shadowOf(login).receiveResult(scan, 161, shadowOf(capture).getResultIntent());
            ShadowLooper.idleMainLooper();
            // A refused code shows qr_invalid and leaves config_url at the unserved address.
            if (!code.equals(address)) {
                awaitSnackbar(R.string.qr_invalid);
                assertEquals("http://127.0.0.1:1/", PreferenceUtil.getString(Host.app(), "config_url"));
            }
        }
        // After the address scan the app reports success, stores the full URL, shows it without
        // its scheme, and fetches the title from the new server.
        awaitSnackbar(R.string.config_success);
        assertEquals(backend.url(), PreferenceUtil.getString(Host.app(), "config_url"));
        assertEquals(backend.url().replace("http://", ""), form.tvEn.getText().toString());
        Host.await(() -> TITLE.equals(form.tvAccountText.getText().toString()));
    }

    /** A 240x240 camera frame (NV21: luminance first) showing the text as a QR code. */
    private static byte[] qrFrame(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        // NV21 holds width*height luminance bytes followed by half as many chroma bytes:
        // 240*240*3/2 = 86400; only the luminance is filled, the chroma stays zero.
        byte[] frame = new byte[240 * 240 * 3 / 2];
        for (int i = 0; i < 240 * 240; i++) {
            // Index i is column i % 240 of row i / 240, so i = 481 is column 1 of row 2; dark
            // modules become 0 and light ones 255.
            frame[i] = (byte) (matrix.get(i % 240, i / 240) ? 0 : 255);
        }
        return frame;
    }

    @Test
    public void screenShowsConfiguredHostAndServerTitle() {
        open();
        // The host line shows the configured URL with its scheme removed.
        assertEquals(backend.url().replace("http://", ""), form.tvEn.getText().toString());
        Host.await(() -> TITLE.equals(form.tvAccountText.getText().toString()));
        assertEquals(TITLE, PreferenceUtil.getString(Host.app(), "config_title"));
    }

    @Test
    public void passwordLoginOpensMainWithSession() {
        open();
        type("demo", "demo1234");
        // With checkBox2 still at its default, the login is refused with tip_read_agree.
        form.checkBox.setChecked(false);
        tap(form.btnLogin);
        awaitSnackbar(R.string.tip_read_agree);

        // the eye shows the typed password as plain text, still a text field
        tap(form.etPassword.findViewById(R.id.toggleButton));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                form.etPassword.getEditText().getInputType());
        // checkBox2 is the agreement the tip asked for; checkBox, unchecked above, decides
        // auto_login, which is asserted false at the end.
        form.checkBox2.setChecked(true);
        Host.click(form.btnLogin);
        awaitMain();
        assertTrue(login.isFinishing());
        // The backend's demo account has id 1001, and the stored password is DigestUtils.sha256 of
        // the typed one.
        assertEquals("1001", UserSession.getInstance().getUserInfo().getId());
        assertNotNull(TokenManager.getInstance().getToken());
        assertEquals("demo", PreferenceUtil.getString(Host.app(), "user_name"));
        assertEquals(DigestUtils.sha256("demo1234"), PreferenceUtil.getString(Host.app(), "password"));
        assertFalse(PreferenceUtil.getBoolean(Host.app(), "auto_login"));
    }

    @Test
    public void passwordLoginChecksEachInputAndShowsServerRefusal() {
        open();
        form.checkBox2.setChecked(true);
        // Each case fails a different form check, in this order: empty account, empty password,
        // then a password the form rejects.
        Object[][] cases = {
                {"", "demo1234", R.string.input_phone_prompt},
                {"demo", "", R.string.tip_input_password},
                {"demo", "demo1", R.string.tip_input_right_password},
        };
        for (Object[] c : cases) {
            type((String) c[0], (String) c[1]);
            tap(form.btnLogin);
            awaitSnackbar((Integer) c[2]);
        }
        // A well-formed but wrong password reaches the server, whose refusal text appears in the
        // Snackbar; no screen starts and no session is kept.
        type("demo", "wrong1234");
        tap(form.btnLogin);
        Host.await(() -> "账号或密码错误".equals(Host.snackbar(login)));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(UserSession.getInstance().getUserInfo());
    }

    @Test
    public void smsCodeLoginSendsCodeCountsDownAndLogsIn() {
        open();
        // tvGetPassword switches to code login, hiding the password row; its label then offers the
        // way back to password login.
        Host.click(form.tvGetPassword);
        assertEquals(View.VISIBLE, form.ll2Layout.getVisibility());
        assertEquals(View.GONE, form.ll1Layout.getVisibility());
        assertEquals(login.getString(R.string.a_login_password), form.tvGetPassword.getText().toString());
        form.checkBox2.setChecked(true);

        // Asking for a code without a phone number is refused with enter_phone_number.
        tap(form.tvGetVerify);
        awaitSnackbar(R.string.enter_phone_number);
        form.inputEt.setText("13800000001");
        Host.click(form.tvGetVerify);
        // The button is disabled while the countdown runs; the code the backend sent to the number
        // is read back from it.
        Host.await(() -> !form.tvGetVerify.isEnabled());
        String code = backend.lastVerifyCode("13800000001");
        assertNotNull(code);
        String counting = form.tvGetVerify.getText().toString();
        // After two seconds of looper time the countdown label must have changed.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(counting + " then " + form.tvGetVerify.getText(), counting.endsWith("秒")
                && !counting.equals(form.tvGetVerify.getText().toString()));

        // Logging in without the code is refused with check_code_hint.
        tap(form.btnLogin);
        awaitSnackbar(R.string.check_code_hint);
        form.inputEtCode.setText(code);
        Host.click(form.btnLogin);
        awaitMain();
        assertEquals("13800000001", UserSession.getInstance().getUserInfo().getPhone());
        // Sixty more seconds end the countdown: the button is enabled again with its original
        // label.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(form.tvGetVerify.isEnabled());
        assertEquals(login.getString(R.string.lbl_get_sms_code), form.tvGetVerify.getText().toString());
    }

    @Test
    public void rememberedCredentialsLogInAtStart() {
        open();
        type("demo", "demo1234");
        // checkBox is left as the screen sets it, and a successful login then stores auto_login as
        // true.
        form.checkBox2.setChecked(true);
        Host.click(form.btnLogin);
        awaitMain();
        assertTrue(PreferenceUtil.getBoolean(Host.app(), "auto_login"));
        // Clearing the session makes the next screen start from the stored settings alone.
        UserSession.clearInstance();

        // The stored account is filled in, and the stored password logs in with no tap.
        open();
        assertEquals("demo", form.inputEt.getText().toString());
        awaitMain();
        assertEquals("1001", UserSession.getInstance().getUserInfo().getId());

        // Without a stored password there is no automatic login: the screen stays, checkBox is
        // cleared and auto_login becomes false.
        PreferenceUtil.remove(Host.app(), "password");
        UserSession.clearInstance();
        open();
        Host.await(() -> TITLE.equals(form.tvAccountText.getText().toString()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(form.checkBox.isChecked());
        assertFalse(PreferenceUtil.getBoolean(Host.app(), "auto_login"));
    }

    @Test
    public void silentUpdateCheckOffersNewerVersionOnly() {
        // Counts the app's io work, so "nothing shown" is judged after the silent check answered.
        AtomicInteger busy = new AtomicInteger();
        // The earlier hook is kept so it still wraps each action, and the finally block puts it
        // back even when an assertion fails.
        Func1<Action0, Action0> previous = RxJavaHooks.getOnScheduleAction();
        // Each scheduled Rx action raises the counter when scheduled and lowers it after it ran,
        // so zero means no scheduled work is pending.
        RxJavaHooks.setOnScheduleAction(action -> {
            busy.incrementAndGet();
            Action0 next = previous == null ? action : previous.call(action);
            return () -> {
                try {
                    next.call();
                } finally {
                    busy.decrementAndGet();
                }
            };
        });
        try {
            open();
            // With the backend's default version, once the check's work has run no dialog may be
            // showing.
            Host.await(() -> busy.get() == 0);
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown == null || !shown.isShowing());

            // Raising the backend's latest version makes the next screen's check show an
            // AlertDialog naming 2.0.11.
            backend.setLatestVersion(20011, "2.0.11");
            open();
            Host.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            RxJavaHooks.setOnScheduleAction(previous);
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("2.0.11"));
        // Accepting starts an ACTION_VIEW intent for the download page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent download = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://prepay.example:6080/qCode/qCodePrepay.html", download.getDataString());
    }

    @Test
    public void sessionEndedElsewhereShowsDialogThatLogsOut() {
        // Stored credentials are set up front so the logout can be seen to remove them.
        PreferenceUtil.putString(Host.app(), "password", "demo1234");
        PreferenceUtil.putBoolean(Host.app(), "auto_login", true);
        // A second login for the same account leaves the first token stale; putting it back makes
        // MainActivity's calls answer with the signed-in-elsewhere error.
        String stale = Host.login("demo", "demo1234").getToken();
        Host.login("demo", "demo1234");
        TokenManager.getInstance().setToken(stale);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ErrorCode.ERROR_OTHER_POSITION_LOGIN.getDescription(),
                ((TextView) dialog.findViewById(R.id.text_message)).getText().toString());
        // The dialog cannot be cancelled, so the confirm view is how it closes.
        assertFalse(shadowOf(dialog).isCancelable());

        // Confirming removes the stored password and auto_login, finishes main and starts
        // LoginActivity from the application.
        dialog.findViewById(R.id.text_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(PreferenceUtil.getString(Host.app(), "password"));
        assertFalse(PreferenceUtil.getBoolean(Host.app(), "auto_login"));
        assertTrue(main.isFinishing());
        Intent next = shadowOf((Application) Host.app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // An unknown token brings up the not-logged-in error; comparing against the first dialog
        // keeps the wait from matching that older one.
        TokenManager.getInstance().setToken("no-such-token");
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.await(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_message) != null);
        assertEquals(ErrorCode.ERROR_NOT_LOGIN.getDescription(),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_message)).getText().toString());
    }
}
