/*
 * Walks the password-related screens under Robolectric against a stub backend: registering from
 * the login screen, resetting a forgotten password with an SMS code, and changing the password
 * from the Mine tab. Each validation test feeds rows of inputs through tapShows and expects one
 * message per row. The tap waits out the previous Snackbar so an old message cannot satisfy the
 * check. Success paths are confirmed end to end with logIn, which builds a real LoginActivity and
 * reports either a finished screen as null or the message shown. A backend is started before and
 * stopped after every test.
 */
package com.garbemex.prepayment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garbemex.common.util.PreferenceUtil;
import com.garbemex.prepayment.Host;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.binding.ForgetPasswordBinding;
import com.garbemex.prepayment.binding.LoginFormBinding;
import com.garbemex.prepayment.binding.VerifyCodeBinding;
import com.garbemex.prepayment.login.LoginActivity;
import com.garbemex.prepayment.main.forgotpassword.ForgotPasswordActivity;
import com.garbemex.prepayment.main.modifypassword.ModifyPasswordActivity;
import com.garbemex.prepayment.main.register.RegisterActivity;
import com.garbemex.prepayment.main.webview.WebViewActivity;
import com.garbemex.stub.backend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {

    /**
     * The server's message for bad credentials, compared against what logIn returns.
     */
    private static final String WRONG_LOGIN = "账号或密码错误";

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static View root(Activity activity) {
        // The first child of the content frame is the inflated layout root, which the view
        // bindings bind to.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps the view once the last Snackbar has timed out, then waits for the given message. */
    private static void tapShows(Activity activity, View view, String message) {
        // Advancing the looper clock 4 seconds lets the earlier Snackbar expire. Otherwise
        // Host.snackbar could still return the previous row's text and the await would judge stale
        // output.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Host.click(view);
        Host.await(() -> message.equals(Host.snackbar(activity)));
    }

    /** Logs in on the login screen; null when it opened the main screen, else the message shown. */
    private static String logIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFormBinding form = LoginFormBinding.bind(root(login));
        form.inputEt.setText(account);
        form.etPassword.getEditText().setText(password);
        form.checkBox2.setChecked(true);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Host.click(form.btnLogin);
        // Waits for whichever outcome comes first: the screen finishing on success or a Snackbar
        // on failure.
        Host.await(() -> login.isFinishing() || Host.snackbar(login) != null);
        return login.isFinishing() ? null : Host.snackbar(login);
    }

    private static void fillRegister(Activity register, String... values) {
        // The values must come in the same order as these ids: phone, account, password,
        // confirmation. Fewer than four values would overrun the array.
        int[] ids = {R.id.phone_edit, R.id.account_edit, R.id.pwd_edit, R.id.confirm_pwd_edit};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) register.findViewById(ids[i])).setText(values[i]);
        }
    }

    @Test
    public void registerFromLoginCreatesAccountThatLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Host.click(LoginFormBinding.bind(root(login)).tvAccount);
        RegisterActivity register = Host.next(login, RegisterActivity.class);
        int[] links = {R.id.register_protocol, R.id.privacy_protocol};
        String[] pages = {"userProtocol", "privacyProtocol"};
        for (int i = 0; i < 2; i++) {
            // Only the started intent is inspected; the WebViewActivity itself is not launched
            // here.
            Host.click(register.findViewById(links[i]));
            Intent page = shadowOf(register).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("file:///android_asset/" + pages[i] + ".html", page.getStringExtra("url"));
        }

        fillRegister(register, "13900000003", "wangwu", "wang1234", "wang1234");
        // With the agreement box still unchecked, otherwise valid input is refused with the
        // agreement tip.
        tapShows(register, register.findViewById(R.id.register), register.getString(R.string.register_agree_tip));
        ((CheckBox) register.findViewById(R.id.check_box)).setChecked(true);
        Host.click(register.findViewById(R.id.register));
        Host.await(register::isFinishing);
        assertEquals(register.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        // Logging in with the new account proves the server stored it together with the registered
        // phone.
        assertEquals("13900000003", Host.login("wangwu", "wang1234").getPhone());
    }

    @Test
    public void registerChecksEachInputThenTheServer() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View submit = register.findViewById(R.id.register);
        // Each row holds the expected message resource, then phone, account, password and
        // confirmation, with exactly one field wrong. For example, "wang_123" fails the password
        // rule and "9wangwu" fails the account rule. The box stays unchecked throughout, so these
        // field messages must come before the agreement check.
        Object[][] cases = {
                {R.string.register_phone_empty, "", "wangwu", "wang1234", "wang1234"},
                {R.string.register_password_empty, "13900000003", "wangwu", "", "wang1234"},
                {R.string.register_password_invalid, "13900000003", "wangwu", "wang_123", "wang_123"},
                {R.string.register_confirm_empty, "13900000003", "wangwu", "wang1234", ""},
                {R.string.register_password_mismatch, "13900000003", "wangwu", "wang1234", "wang1235"},
                {R.string.register_account_empty, "13900000003", "", "wang1234", "wang1234"},
                {R.string.register_account_invalid, "13900000003", "9wangwu", "wang1234", "wang1234"},
        };
        for (Object[] c : cases) {
            fillRegister(register, (String) c[1], (String) c[2], (String) c[3], (String) c[4]);
            tapShows(register, submit, register.getString((Integer) c[0]));
        }
        ((CheckBox) register.findViewById(R.id.check_box)).setChecked(true);
        // "demo" is already an account on the stub, so once the inputs and the agreement pass, the
        // server's duplicate-account message is expected and the screen stays open.
        fillRegister(register, "13900000003", "demo", "wang1234", "wang1234");
        tapShows(register, submit, "该账号已存在");
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgottenPasswordResetBySmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Host.click(LoginFormBinding.bind(root(login)).tvForget);
        ForgotPasswordActivity forgot = Host.next(login, ForgotPasswordActivity.class);
        VerifyCodeBinding form = VerifyCodeBinding.bind(root(forgot));
        form.editPhone.setText("13800000002");
        Host.click(form.tvGetVerify);
        // A disabled button means the countdown has started, by which time the backend has
        // recorded the code for that phone.
        Host.await(() -> !form.tvGetVerify.isEnabled());
        String code = backend.lastVerifyCode("13800000002");
        assertNotNull(code);
        assertTrue(form.tvGetVerify.getText().toString().endsWith("秒"));

        form.enterPasVerify.setText("lisi5678");
        form.inputEtCode.setText("lisi5678");
        // Picks a six-digit value guaranteed to differ from the real code. If the code is
        // "000000", "111111" is used instead.
        form.enterVerifyCode.setText(code.equals("000000") ? "111111" : "000000");
        tapShows(forgot, forgot.findViewById(R.id.btnNext), "验证码错误");
        form.enterVerifyCode.setText(code);
        Host.click(forgot.findViewById(R.id.btnNext));
        Host.await(forgot::isFinishing);
        assertEquals(forgot.getString(R.string.client_modify_success), ShadowToast.getTextOfLatestToast());
        // The old password must now be rejected and the new one accepted.
        assertEquals(WRONG_LOGIN, logIn("lisi", "lisi1234"));
        assertNull(logIn("lisi", "lisi5678"));
    }

    @Test
    public void forgottenPasswordChecksEachInputThenTheServer() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        VerifyCodeBinding form = VerifyCodeBinding.bind(root(forgot));
        tapShows(forgot, form.tvGetVerify, forgot.getString(R.string.please_input_phone));
        View next = forgot.findViewById(R.id.btnNext);
        // Each row holds enterPasVerify, inputEtCode, editPhone, enterVerifyCode and the expected
        // message, with one field wrong or empty per row.
        Object[][] cases = {
                {"", "lisi5678", "13800000002", "123456", R.string.please_input_code},
                {"lisi_567", "lisi_567", "13800000002", "123456", R.string.client_sms_code_error},
                {"lisi5", "lisi5", "13800000002", "123456", R.string.please_input_true_code},
                {"lisi5678", "", "13800000002", "123456", R.string.please_input_phone_again},
                {"lisi5678", "lisi5679", "13800000002", "123456", R.string.password_mismatch},
                {"lisi5678", "lisi5678", "", "123456", R.string.please_input_phone},
                {"lisi5678", "lisi5678", "13800000002", "", R.string.please_input_password_again},
        };
        for (Object[] c : cases) {
            form.enterPasVerify.setText((String) c[0]);
            form.inputEtCode.setText((String) c[1]);
            form.editPhone.setText((String) c[2]);
            form.enterVerifyCode.setText((String) c[3]);
            tapShows(forgot, next, forgot.getString((Integer) c[4]));
        }
        form.enterVerifyCode.setText("123456");
        // With every field valid, the screen still refuses because this instance never requested a
        // code.
        tapShows(forgot, next, "请先获取验证码");
    }

    @Test
    public void changePasswordFromMineTabReturnsToLogin() {
        Host.login("demo", "demo1234");
        // A stored password and the auto-login flag are set up so the test can show that a
        // successful change clears the password.
        PreferenceUtil.putString(Host.app(), "password", "demo1234");
        PreferenceUtil.putBoolean(Host.app(), "auto_login", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        ShadowLooper.idleMainLooper();
        Host.click(main.findViewById(R.id.layout_change_password));
        ModifyPasswordActivity modify = Host.next(main, ModifyPasswordActivity.class);
        ForgetPasswordBinding form = ForgetPasswordBinding.bind(root(modify));

        // On this screen editPhone carries the current password. A wrong value lets the server
        // answer with its own message first.
        form.editPhone.setText("demo0000");
        form.enterPasVerify.setText("demo5678");
        form.enterVerify.setText("demo5678");
        tapShows(modify, form.btnNext, "原密码错误");
        form.editPhone.setText("demo1234");
        Host.click(form.btnNext);
        Host.await(modify::isFinishing);
        // A successful change finishes both the modify screen and MainActivity, then opens
        // LoginActivity.
        assertTrue(main.isFinishing());
        assertEquals(modify.getString(R.string.client_modify_success), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
        assertNull(PreferenceUtil.getString(Host.app(), "password"));

        assertEquals(WRONG_LOGIN, logIn("demo", "demo1234"));
        assertNull(logIn("demo", "demo5678"));
    }

    @Test
    public void changePasswordChecksEachInput() {
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        ForgetPasswordBinding form = ForgetPasswordBinding.bind(root(modify));
        // Each row holds editPhone, enterPasVerify, enterVerify and the expected message. The last
        // row is a too-short new password.
        Object[][] cases = {
                {"", "demo5678", "demo5678", R.string.please_password},
                {"demo1234", "", "demo5678", R.string.please_new_phone},
                {"demo1234", "demo5678", "", R.string.please_input_phone_again},
                {"demo1234", "demo5678", "demo5679", R.string.password_mismatch},
                {"demo1234", "demo5", "demo5", R.string.please_input_true_code},
        };
        for (Object[] c : cases) {
            form.editPhone.setText((String) c[0]);
            form.enterPasVerify.setText((String) c[1]);
            form.enterVerify.setText((String) c[2]);
            tapShows(modify, form.btnNext, modify.getString((Integer) c[3]));
        }
        // No rejected input may have started another screen.
        assertNull(shadowOf(modify).getNextStartedActivity());
    }
}
