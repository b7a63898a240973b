package com.garbemex.prepayment.main.forgotpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garbemex.common.util.KeyboardUtils;
import com.garbemex.network.exception.ApiException;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.base.MobileBaseActivity;
import com.garbemex.prepayment.binding.VerifyCodeBinding;
import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.util.DigestUtils;
import com.garbemex.prepayment.util.MaxLengthTextWatcher;
import com.garbemex.prepayment.util.SessionHelper;
import com.garbemex.prepayment.util.ToastUtils;
import com.garbemex.prepayment.util.ValidationUtils;
import com.garbemex.protocols.listener.BaseCallback;
import com.garbemex.protocols.listener.UserInfoRefreshCallback;
import com.garbemex.protocols.api.ForgotPasswordApi;
import com.garbemex.protocols.api.SendVerifyCodeApi;
import com.garbemex.protocols.bean.request.ForgotPasswordRequestBean;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.UserInfoResponse;

/**
 * Password reset by SMS code. Here passwordInput holds the phone number, codeInput the new
 * password, phoneInput its repeat and confirmInput a further field sent as typed.
 */
public class ForgotPasswordActivity extends MobileBaseActivity implements BaseCallback, UserInfoRefreshCallback {

    private VerifyCodeBinding binding;

    private SendVerifyCodeApi verifyCodePresenter;
    private ForgotPasswordApi forgotPasswordPresenter;

    private void initViews() {

    }

    private void setListeners() {
        binding.clearImage.setOnClickListener(v -> onBackPressed());

        // The phone field must be non-empty before a code is requested. The countdown starts only
        // once the server accepts, in onSuccess(BaseResponse).
        binding.sendCodeView.setOnClickListener(v -> {
            if (TextUtils.isEmpty(binding.passwordInput.getText())) {
                showToastRes(R.string.please_input_phone);
                binding.passwordInput.requestFocus();
                return;
            }
            verifyCodePresenter.sendVerifyCode(AppConstants.fallbackUrl,
                    binding.passwordInput.getText().toString(), 2);
        });

        // The phone field is capped at 15 characters and the password fields at 20.
        binding.passwordInput.addTextChangedListener(new MaxLengthTextWatcher(binding.passwordInput, 15));
        binding.codeInput.addTextChangedListener(new MaxLengthTextWatcher(binding.codeInput, 20));
        binding.phoneInput.addTextChangedListener(new MaxLengthTextWatcher(binding.phoneInput, 20));
        findViewById(R.id.btnNext).setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(getCurrentFocus(), mContext);
            if (TextUtils.isEmpty(binding.codeInput.getText())) {
                showToastRes(R.string.please_input_code);
                binding.codeInput.requestFocus();
                return;
            }
            // Illegal characters are checked before the format rule so that each case shows its
            // own message.
            if (ValidationUtils.containsIllegalChars(binding.codeInput.getText().toString())) {
                showToastRes(R.string.client_sms_code_error);
                binding.codeInput.requestFocus();
                return;
            }
            if (!ValidationUtils.isValidPassword(binding.codeInput.getText().toString())) {
                showToastRes(R.string.please_input_true_code);
                binding.codeInput.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(binding.phoneInput.getText())) {
                showToastRes(R.string.please_input_phone_again);
                binding.phoneInput.requestFocus();
                return;
            }
            // The new password and its repeat must match exactly, character for character.
            if (!TextUtils.equals(binding.codeInput.getText(), binding.phoneInput.getText())) {
                showToastRes(R.string.password_mismatch);
                return;
            }
            if (TextUtils.isEmpty(binding.passwordInput.getText())) {
                showToastRes(R.string.please_input_phone);
                binding.passwordInput.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(binding.confirmInput.getText())) {
                showToastRes(R.string.please_input_password_again);
                binding.confirmInput.requestFocus();
                return;
            }
            // Only the new password is hashed. phoneInput is used, which equals codeInput after
            // the match check. The other two values are sent as typed.
            ForgotPasswordRequestBean bean = new ForgotPasswordRequestBean(DigestUtils.sha256(binding.phoneInput.getText().toString()), binding.confirmInput.getText().toString(), binding.passwordInput.getText().toString());
            forgotPasswordPresenter.forgotPassword(AppConstants.fallbackUrl, bean);
        });

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ForgotPasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VerifyCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initViews();
        setListeners();
        initPresenters();
    }

    private void initPresenters() {
        verifyCodePresenter = new SendVerifyCodeApi(mContext, bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY), this);
        forgotPasswordPresenter = new ForgotPasswordApi(mContext, bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY), this);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The countdown is tied to a confirmed send, so a failed request leaves the button
        // available for a retry.
        binding.sendCodeView.startCountDown();
        dismissLoading();
    }

    @Override
    public void onRequestError(ApiException exception) {
        dismissLoading();
        // The server message is preferred when present; otherwise a generic message is shown.
        if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
            showToast(exception.getMessage());
        } else {
            showToastRes(R.string.modify_failed);
        }
    }

    @Override
    public void onRequestStart() {
        showLoading();
    }

    @Override
    public void onSuccess(UserInfoResponse response) {
        dismissLoading();
        ToastUtils.showShortRes(R.string.client_modify_success);
        finish();
    }

    @Override
    public void onError(ApiException exception) {
        dismissLoading();
        if (!TextUtils.isEmpty(exception.getMessage())) {
            showToast(exception.getMessage());
        } else {
            showToastRes(R.string.reset_password_failed);
        }
        // The error code is passed on after the toast so that authentication failures can be
        // handled beyond this screen.
        SessionHelper.handleAuthError(mContext, exception.getErrorCode());
    }

    @Override
    public void onForgotPasswordStart() {
        showLoading();
    }
}
