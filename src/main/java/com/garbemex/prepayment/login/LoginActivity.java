/*
 * Login screen for password login and SMS-code login, sent to the server URL held in
 * AppConstants.fallbackUrl; scanning a QR code can replace that URL. onCreate runs loadConfigUrl,
 * bindListeners and initPresentersAndCredentials in that order, and the last may log in at once
 * with the cached account and stored password digest. Results come back through the callback
 * interfaces. A successful user-info result saves the account, digest and auto-login flag, stores
 * the session and token, and opens MainActivity. Update, logo and verify-code results only change
 * the UI. passwordLoginMode picks which input row doLogin checks and which login call it makes.
 */
package com.garbemex.prepayment.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.garbemex.common.util.KeyboardUtils;
import com.garbemex.common.util.PreferenceUtil;
import com.garbemex.network.TokenManager;
import com.garbemex.network.exception.ApiException;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.base.MobileBaseActivity;
import com.garbemex.prepayment.binding.LoginFormBinding;
import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.config.UserSession;
import com.garbemex.prepayment.util.AgreementDialog;
import com.garbemex.prepayment.util.DigestUtils;
import com.garbemex.prepayment.util.MaxLengthTextWatcher;
import com.garbemex.prepayment.util.SessionHelper;
import com.garbemex.prepayment.util.UpdateChecker;
import com.garbemex.prepayment.main.MainActivity;
import com.garbemex.prepayment.main.forgotpassword.ForgotPasswordActivity;
import com.garbemex.prepayment.main.register.RegisterActivity;
import com.garbemex.prepayment.main.webview.WebViewActivity;
import com.garbemex.prepayment.widge.dialog.MessageDialog;
import com.garbemex.protocols.api.CheckUpdateApi;
import com.garbemex.protocols.api.LoginPresenter;
import com.garbemex.protocols.api.LogoApi;
import com.garbemex.protocols.api.SendVerifyCodeApi;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.CheckUpdateResult;
import com.garbemex.protocols.bean.response.LogoResponse;
import com.garbemex.protocols.bean.response.UserInfoResponse;
import com.garbemex.protocols.listener.BaseCallback;
import com.garbemex.protocols.listener.CheckUpdateCallback;
import com.garbemex.protocols.listener.LogoCallback;
import com.garbemex.protocols.listener.UserInfoLoadCallback;
import com.garbemex.protocols.request.CheckUpdateRequest;

import com.trello.rxlifecycle.android.ActivityEvent;

/**
 * 登录界面
 */
public class LoginActivity extends MobileBaseActivity implements View.OnClickListener, UserInfoLoadCallback, LogoCallback, BaseCallback, CheckUpdateCallback {

    //登录
    private LoginPresenter loginPresenter;
    //获取logo
    private LogoApi logoPresenter;
    //发送验证码
    private SendVerifyCodeApi verifyCodePresenter;
    //检查更新
    private CheckUpdateApi updatePresenter;
    //当前是否是密码登陆模式
    private boolean passwordLoginMode = true;
    /**
     * The SHA-256 digest the last password login sent; only this, never the password, is stored.
     */
    private String passwordDigest;

    /**
     * The view binding is created in onCreate before any other step, because every later method
     * reads views through it.
     */
    private LoginFormBinding binding;

    /**
     * Must run after loadConfigUrl, because the auto-login, logo request and displayed address all
     * use AppConstants.fallbackUrl. It must also run after bindListeners, because bindListeners
     * checks the auto-login box and this method may then clear it.
     */
    private void initPresentersAndCredentials() {
        // The agreement dialog appears whenever the "agree_protocol" flag has not been stored as
        // true.
        if (!PreferenceUtil.getBoolean(mContext, "agree_protocol")) {
            AgreementDialog dialog = new AgreementDialog(mContext);
            dialog.createAgreementDialog().show();
        }
        // Each API is bound to the DESTROY event through RxLifecycle, so its requests end when
        // this activity is destroyed. Callbacks therefore don't reach a dead activity.
        loginPresenter = new LoginPresenter(mContext, bindUntilEvent(ActivityEvent.DESTROY), this);
        logoPresenter = new LogoApi(mContext, bindUntilEvent(ActivityEvent.DESTROY), this);
        verifyCodePresenter = new SendVerifyCodeApi(mContext, bindUntilEvent(ActivityEvent.DESTROY), this);
        updatePresenter = new CheckUpdateApi(mContext, bindUntilEvent(ActivityEvent.DESTROY), this);
        // 获取缓存的用户名密码
        String accountCache = PreferenceUtil.getString(mContext, "user_name");
        String passwordCache = PreferenceUtil.getString(mContext, "password");
        boolean isAutoLogin = PreferenceUtil.getBoolean(mContext, "auto_login");
        if (accountCache != null && !accountCache.isEmpty()) {
            binding.inputEt.setText(accountCache);
        }
        boolean shouldRemember = false;
        // checkBox is the auto-login box, which onSuccess saves as "auto_login". checkBox2 is the
        // agreement box that doLogin requires.
        if (isAutoLogin) {
            if (passwordCache != null && !passwordCache.isEmpty()) {
                binding.checkBox.setChecked(true);
            } else {
                // If the auto-login flag is set but no password is cached, the flag is cleared.
                // This stops a later launch from trying again without credentials.
                PreferenceUtil.putBoolean(mContext, "auto_login", false);
                binding.checkBox.setChecked(false);
            }
            // Auto-login starts only when both the account and the password digest are cached. For
            // example, account "13800000000" with a saved digest logs in at once, but an empty
            // cached account does not.
            if (accountCache != null && !accountCache.isEmpty() && passwordCache != null && !passwordCache.isEmpty()) {
                shouldRemember = true;
                binding.checkBox2.setChecked(true);
                // 自动登录 sends the stored digest, as doLogin sends the typed password's.
                passwordDigest = passwordCache;
                // The cached value is already a SHA-256 digest, so it is sent as it is and not
                // hashed again.
                loginPresenter.login(AppConstants.fallbackUrl, accountCache, passwordDigest);
            }
        }
        // The background update check runs only when no auto-login was started.
        if (!shouldRemember) {
            updatePresenter.checkUpdate(AppConstants.baseUrl, "background");
        }
        //获取logo
        requestLogo();
        showConfigUrlAndTitle();
    }

    private void bindListeners() {
        binding.btnLogin.setOnClickListener(this);
        // The auto-login box starts checked. initPresentersAndCredentials may uncheck it
        // afterwards.
        binding.checkBox.setChecked(true);
        binding.tvForget.setOnClickListener(this);
        // 设置文本长度
        EditText accountEdit = binding.inputEt;
        // Limits the account field to 11 characters and the password field to 20.
        accountEdit.addTextChangedListener(new MaxLengthTextWatcher(accountEdit, 11));
        binding.etPassword.getEditText().addTextChangedListener(new MaxLengthTextWatcher(binding.etPassword.getEditText(), 20));
        // 申请相机权限后扫描二维码
        binding.logo.setOnClickListener(view -> {
            // Tapping the logo asks for camera permission. The callback then opens the QR scanner
            // that sets the server address.
            com.hjq.permissions.XXPermissions permissions = com.hjq.permissions.XXPermissions.with(mActivity);
            permissions.permission("android.permission.CAMERA");
            permissions.request(new CameraPermissionCallback(this));
        });
        binding.tvAccount.setOnClickListener(view -> RegisterActivity.start(mContext));
        binding.tvPhoneText.setOnClickListener(view-> WebViewActivity.start(mContext, "file:///android_asset/userProtocol.html", mContext.getString(R.string.user_protocols)));
        binding.tvPwdText.setOnClickListener(view -> WebViewActivity.start(mContext, "file:///android_asset/privacyProtocol.html", mContext.getString(R.string.privacy_protocols)));
        // Toggles between password login and code login. The password row (ll1Layout) and the code
        // row (ll2Layout) swap visibility. The auto-login box becomes INVISIBLE in code mode,
        // which keeps its layout space, and the toggle label swaps.
        binding.tvGetPassword.setOnClickListener((v) -> {
            passwordLoginMode = !passwordLoginMode;
            binding.ll2Layout.setVisibility(passwordLoginMode ? View.GONE : View.VISIBLE);
            binding.ll1Layout.setVisibility(passwordLoginMode ? View.VISIBLE : View.GONE);
            binding.checkBox.setVisibility(passwordLoginMode ? View.VISIBLE : View.INVISIBLE);
            binding.tvGetPassword.setText(passwordLoginMode ? R.string.login_by_dynamic_code : R.string.a_login_password);
        });

        //发送验证码
        binding.tvGetVerify.setOnClickListener((v) -> {
            // A code is requested only when a phone number has been entered. If the field is
            // empty, focus moves to it.
            if (TextUtils.isEmpty(binding.inputEt.getText())) {
                showToastRes(R.string.enter_phone_number);
                binding.inputEt.requestFocus();
                return;
            }
            // A successful send ends in onSuccess(BaseResponse), which starts the countdown on
            // this view.
            verifyCodePresenter.sendVerifyCode(AppConstants.fallbackUrl, binding.inputEt.getText().toString(), 0);
        });
    }

    private void loadConfigUrl() {
        String configUrl = PreferenceUtil.getString(mContext, "config_url");
        // A non-empty "config_url" stored in preferences, from an earlier QR scan, replaces the
        // current URL. Otherwise AppConstants.fallbackUrl keeps its value.
        AppConstants.fallbackUrl = TextUtils.isEmpty(configUrl) ? AppConstants.fallbackUrl : configUrl;
    }

    /**
     * 执行登录
     */
    private void doLogin() {
        // Without a server URL, login can't be sent. Confirming the dialog simulates a logo tap,
        // which leads to the camera permission request and the QR scan.
        if (TextUtils.isEmpty(AppConstants.fallbackUrl)) {
            final MessageDialog messageDialog = new MessageDialog(mContext, getString(R.string.tip_config));
            messageDialog.setConfirmListener(() -> binding.logo.performClick());
            messageDialog.show();
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        if (TextUtils.isEmpty(binding.inputEt.getText())) {
            showToastRes(R.string.input_phone_prompt);
            return;
        }
        if (passwordLoginMode) {
            if (TextUtils.isEmpty(binding.etPassword.getText())) {
                showToastRes(R.string.tip_input_password);
                return;
            }
            // Password length must be from 6 to 20 characters. For example, "12345" (5 characters)
            // gets the right-password tip and no request is sent.
            if (binding.etPassword.getText().length() < 6 || binding.etPassword.getText().length() > 20) {
                showToastRes(R.string.tip_input_right_password);
                return;
            }
        } else {
            if (TextUtils.isEmpty(binding.inputEtCode.getText())) {
                showToastRes(R.string.check_code_hint);
                return;
            }
        }

        // The agreement box is checked after the input checks, so a missing field is reported
        // first.
        if (!binding.checkBox2.isChecked()) {
            showToastRes(R.string.tip_read_agree);
            return;
        }

        if (passwordLoginMode) {
            // The digest is kept in a field so that onSuccess(UserInfoResponse) can store it for
            // the next auto-login.
            passwordDigest = DigestUtils.sha256(binding.etPassword.getText());
            loginPresenter.login(AppConstants.fallbackUrl, binding.inputEt.getText().toString(), passwordDigest);
        } else {
            // Code login sends a null password and the entered code, through requestLogin rather
            // than login.
            loginPresenter.requestLogin(AppConstants.fallbackUrl, binding.inputEt.getText().toString(), null, binding.inputEtCode.getText().toString(),1);
        }
    }

    private void requestLogo() {
        logoPresenter.getLogo(AppConstants.fallbackUrl);
    }

    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The NEW_TASK flag lets this start from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void showConfigUrlAndTitle() {
        if (mContext != null) {
            // 显示当前环境地址
            String url = AppConstants.fallbackUrl.replace("http://", "").replace("https://", "");
            binding.tvEn.setText(url);
            // 显示当前title
            String defaultName = mContext.getString(R.string.app_name);
            // The title saved from the last logo response is shown, or the app name if none was
            // saved.
            String configTitle = PreferenceUtil.getStringOrDefault(mContext, "config_title", defaultName);
            binding.tvAccountText.setText(configTitle);
        }
    }

    @Override
    public void onError(ApiException apiError, Object request) {
        dismissLoading();
        // An error toast appears only for update checks not tagged "background". The silent check
        // from initPresentersAndCredentials fails quietly.
        if (request instanceof CheckUpdateRequest && !"background".equals(((CheckUpdateRequest) request).getVersion())) {
            showToastRes(R.string.update_error);
        }
        // The error code is passed to SessionHelper whatever kind of request failed.
        SessionHelper.handleAuthError(mContext, apiError.getErrorCode());
    }

    @Override
    public void onLogoError(ApiException apiError) {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The countdown starts on the get-verify-code view, then the loading indicator is cleared.
        binding.tvGetVerify.startCountDown();
        dismissLoading();
    }

    @Override
    public void onStart(Object request) {
        // The loading indicator appears only for foreground update checks, matching the toast rule
        // in onError.
        if (request instanceof CheckUpdateRequest && !"background".equals(((CheckUpdateRequest) request).getVersion())) {
            showLoading();
        }
    }

    @Override
    public void onSuccess(CheckUpdateResult response, Object request) {
        dismissLoading();
        boolean isBack = false;
        if (request instanceof CheckUpdateRequest && "background".equals(((CheckUpdateRequest) request).getVersion())) {
            isBack = true;
        }
        if (response != null) {
            // UpdateChecker gets !isBack, so a background check reports differently from a
            // user-started one. With a null response, only a foreground check shows the
            // update-error toast.
            UpdateChecker.checkAppUpdate(mContext, response.getApps(), !isBack);
        } else if (!isBack) {
            showToastRes(R.string.update_error);
        }
    }

    @Override
    public void onRequestError(ApiException apiError) {
        dismissLoading();
        // Falls back to the generic failure text when the error or its message is null or empty.
        if (apiError == null || TextUtils.isEmpty(apiError.getMessage())) {
            showToastRes(R.string.failure);
        } else {
            showToast(apiError.getMessage());
        }
    }

    @Override
    public void onRequestStart() {
        showLoading();
    }

    @Override
    public void onLogoStart() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码配置服务地址
        if (requestCode == 272 && resultCode == 161 && data != null) {
            // Runs only for request code 272 (set by CameraPermissionCallback), result code 161
            // and non-null data.
            String qrResult = data.getStringExtra("qr_scan_result");
            Log.i("test", "qrResult:" + qrResult);
            // Any result starting with "http" is accepted, which also covers "https" addresses.
            // Other text shows the invalid-QR toast.
            if (qrResult != null && (qrResult.startsWith("http") || qrResult.startsWith("https"))) {
                String formatUrl = qrResult.endsWith("/") ? qrResult : qrResult + "/";
                AppConstants.fallbackUrl = formatUrl;
                // Saved as "config_url" so that loadConfigUrl restores it on the next onCreate.
                // The address display and logo are then refreshed for the new server.
                PreferenceUtil.putString(mContext, "config_url", formatUrl);
                showToastRes(R.string.config_success);
                // 更新显示配置地址
                showConfigUrlAndTitle();
                // 请求最新的logo
                requestLogo();
            } else {
                showToastRes(R.string.qr_invalid);
            }
        }

    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Only the forgot-password and login views register this activity as their click listener.
        // All other views use lambdas.
        if (id == R.id.tvForget) {
            ForgotPasswordActivity.start(mContext);
        } else if (id == R.id.btnLogin) {
            doLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The stored URL must be loaded before initPresentersAndCredentials sends any request.
        loadConfigUrl();
        bindListeners();
        initPresentersAndCredentials();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent clears the account field and the auto-login box, but the cached preferences
        // stay unchanged.
        binding.inputEt.setText("");
        binding.checkBox.setChecked(false);
    }

    @Override
    public void onSuccess(UserInfoResponse data) {
        dismissLoading();
        // A null result stops here, so nothing is saved. Otherwise the typed account and
        // passwordDigest are saved, along with auto_login taken from the box. The next launch uses
        // these values in initPresentersAndCredentials.
        if (data == null) {
            return;
        }
        // 更新用户名密码缓存
        PreferenceUtil.putString(mContext, "user_name", binding.inputEt.getText().toString());
        // 记住密码
        PreferenceUtil.putString(mContext, "password", passwordDigest);
        // 自动登录
        PreferenceUtil.putBoolean(mContext, "auto_login", binding.checkBox.isChecked());
        // 写入session
        UserSession.getInstance().setUserInfo(data);
        //保存Token
        TokenManager.getInstance().setToken(data.getToken());
        // The session and token are stored before MainActivity opens. finish then removes the
        // login screen from the back stack.
        MainActivity.start(mContext);
        finish();
    }

    @Override
    public void onComplete() {
        showLoading();
    }

    @Override
    public void onUserInfoLoadError(ApiException apiError) {
        dismissLoading();
        // Shows the server message if there is one, or else the certification-failure text. Auth
        // errors are then handled as in onError.
        if (!TextUtils.isEmpty(apiError.getMessage())) {
            showToast(apiError.getMessage());
        } else {
            showToastRes(R.string.certification_failure);
        }
        SessionHelper.handleAuthError(mContext, apiError.getErrorCode());
    }

    @Override
    public void onSuccess(LogoResponse logo) {
        // Only the title from the response is saved and shown. No logo image is applied here.
        if (logo != null && mContext != null) {
            // 保存后台返回title
            PreferenceUtil.putString(mContext, "config_title", logo.getTitle());
            showConfigUrlAndTitle();
        }
    }
}
