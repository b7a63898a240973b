/*
 * Collects a phone number, account, password and its confirmation on a registration screen, and
 * checks them locally before any request is sent. The request chain and screen closing are already
 * described. On success, the password goes to the register call as a SHA-256 digest, not as plain
 * text. Errors from either request become toasts, and a false check result or an HTTP error is
 * reported as registration not supported. The screen also opens the bundled user and privacy
 * agreements in WebViewActivity.
 */
package com.garbemex.prepayment.main.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garbemex.common.util.KeyboardUtils;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.base.MobileBaseActivity;
import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.util.DigestUtils;
import com.garbemex.prepayment.util.MaxLengthTextWatcher;
import com.garbemex.prepayment.util.ToastUtils;
import com.garbemex.prepayment.util.ValidationUtils;
import com.garbemex.prepayment.main.webview.WebViewActivity;
import com.garbemex.protocols.api.BooleanRequestHelper;
import com.garbemex.protocols.api.RegisterPresenter;
import com.garbemex.protocols.bean.request.RegisterRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.UserInfoResponse;
import com.garbemex.protocols.listener.BooleanResultCallback;
import com.garbemex.protocols.listener.UserInfoUpdateCallback;

import com.trello.rxlifecycle.android.ActivityEvent;

/**
 * Registration screen. Tapping register first runs a check through checkTokenPresenter. Only a true
 * result leads to the register call, and its success closes the screen.
 */
public class RegisterActivity extends MobileBaseActivity implements UserInfoUpdateCallback, BooleanResultCallback {
    private EditText phoneEdit;
    private EditText accountEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private CheckBox agreementCheckBox;
    /**
     * Its submit call takes only the base URL, and the Boolean in its response decides whether
     * registration proceeds.
     */
    private BooleanRequestHelper checkTokenPresenter;
    private RegisterPresenter registerPresenter;


    /**
     * Both presenters are bound to DESTROY and deliver their results to this activity's callback
     * methods.
     */
    private void initPresenters() {
        registerPresenter = new RegisterPresenter(mContext, bindUntilEvent(ActivityEvent.DESTROY), this);
        checkTokenPresenter = new BooleanRequestHelper(mContext, bindUntilEvent(ActivityEvent.DESTROY), this);
    }

    private void bindListeners() {
        // Length caps: phone 11, account 15, password and confirmation 20 each.
        phoneEdit.addTextChangedListener(new MaxLengthTextWatcher(phoneEdit, 11));
        accountEdit.addTextChangedListener(new MaxLengthTextWatcher(accountEdit, 15));
        passwordEdit.addTextChangedListener(new MaxLengthTextWatcher(passwordEdit, 20));
        confirmPasswordEdit.addTextChangedListener(new MaxLengthTextWatcher(confirmPasswordEdit, 20));
        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and stop at the first failure: empty phone,
                // empty password, invalid password, then empty confirmation. Only then are the two
                // passwords compared.
                KeyboardUtils.hideKeyboard(getCurrentFocus(), mContext);
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    showToastRes(R.string.register_phone_empty);
                    phoneEdit.requestFocus();
                } else if (TextUtils.isEmpty(passwordEdit.getText())) {
                    showToastRes(R.string.register_password_empty);
                    passwordEdit.requestFocus();
                } else if (!ValidationUtils.isValidPassword(passwordEdit.getText().toString())) {
                    showToastRes(R.string.register_password_invalid);
                    passwordEdit.requestFocus();
                } else if (TextUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
                    showToastRes(R.string.register_confirm_empty);
                    confirmPasswordEdit.requestFocus();
                } else if (TextUtils.equals(passwordEdit.getText(), confirmPasswordEdit.getText())) {
                    if (TextUtils.isEmpty(accountEdit.getText())) {
                        showToastRes(R.string.register_account_empty);
                        accountEdit.requestFocus();

                    } else if (!ValidationUtils.isValidAccount(accountEdit.getText().toString())) {
                        showToastRes(R.string.register_account_invalid);
                        accountEdit.requestFocus();

                    } else if (!agreementCheckBox.isChecked()) {
                        showToastRes(R.string.register_agree_tip);
                        return;
                    } else {
                        // Sent only when every check has passed; the loading indicator comes from
                        // onComplete.
                        checkTokenPresenter.submit(AppConstants.baseUrl);
                    }
                } else {
                    showToastRes(R.string.register_password_mismatch);
                }
            }
        });
        // Both agreements are HTML files from the app's assets, opened with a localized title.
        findViewById(R.id.register_protocol).setOnClickListener(view -> {
            WebViewActivity.start(mContext,"file:///android_asset/userProtocol.html",mContext.getString(R.string.user_protocol_title));
        });
        findViewById(R.id.privacy_protocol).setOnClickListener(view -> {
            WebViewActivity.start(mContext,"file:///android_asset/privacyProtocol.html",mContext.getString(R.string.privacy_protocol_title));
        });
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        phoneEdit = findViewById(R.id.phone_edit);
        accountEdit = findViewById(R.id.account_edit);
        passwordEdit = findViewById(R.id.pwd_edit);
        confirmPasswordEdit = findViewById(R.id.confirm_pwd_edit);
        agreementCheckBox = findViewById(R.id.check_box);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onUserInfoUpdateError(ApiException e) {
        dismissLoading();
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            showToast(e.getMessage());
        } else {
            showToastRes(R.string.register_failed);
        }
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onSuccess(UserInfoResponse userInfoResponse) {
        dismissLoading();
        ToastUtils.showShortRes(R.string.register_success);
        finish();
    }

    @Override
    public void onComplete() {
        showLoading();
    }

    @Override
    public void onError(ApiException e) {
        dismissLoading();
        // A 404 or a general HTTP error is reported as not supported. Any other error shows the
        // failure text with the message appended, so a message of "timeout" shows register_failed
        // followed by ",timeout".
        if (e.getErrorCode() == ErrorCode.ERROR_HTTP_404 || e.getErrorCode() == ErrorCode.ERROR_HTTP) {
            showToastRes(R.string.register_not_supported);
        } else {
            String errMsg = getString(R.string.register_failed) + (TextUtils.isEmpty(e.getMessage()) ? "" : "," + e.getMessage());
            showToast(errMsg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before the listeners that use them are attached, and the presenters
        // are created in the same onCreate pass.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();
        bindListeners();
        initPresenters();

    }


    @Override
    public void onSuccess(BaseResponse<Boolean> booleanBaseResponse) {
        // Only an explicit TRUE proceeds; false or null data dismisses loading and shows the
        // not-supported toast. The phone and account go to the register call as typed.
        if (Boolean.TRUE.equals(booleanBaseResponse.getData())) {
            registerPresenter.register(AppConstants.baseUrl, new RegisterRequestBean(phoneEdit.getText().toString(), DigestUtils.sha256(passwordEdit.getText().toString()), accountEdit.getText().toString()));
        } else {
            dismissLoading();
            showToastRes(R.string.register_not_supported);
        }
    }
}
