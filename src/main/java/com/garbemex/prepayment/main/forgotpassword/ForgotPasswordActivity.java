/*
 * Drives a password reset screen: the user requests an SMS code for a phone number, then submits
 * that code with a new password typed twice. Both requests go through presenters created in
 * onCreate, and each presenter reports back to this activity, which implements both callback
 * interfaces. onRequestStart and onForgotPasswordStart show the loading indicator, and each
 * success and error handler dismisses it. The success handler that takes a UserInfoResponse shows
 * a toast and closes the screen.
 */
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
 * Password reset by SMS code. Here editPhone holds the phone number, enterPasVerify the new
 * password, inputEtCode its repeat and enterVerifyCode the SMS code.
 */
public class ForgotPasswordActivity extends MobileBaseActivity implements BaseCallback, UserInfoRefreshCallback {

    /**
     * Inflated in onCreate before setListeners, which dereferences its views at once.
     */
    private VerifyCodeBinding binding;

    /**
     * Both are null until initPresenters runs after setListeners. This works because the click
     * lambdas read these fields only when tapped.
     */
    private SendVerifyCodeApi verifyCodePresenter;
    private ForgotPasswordApi forgotPasswordPresenter;

    private void initViews() {

    }

    private void setListeners() {
        binding.imgBack.setOnClickListener(v -> onBackPressed());

        // The phone field must be non-empty before a code is requested. The countdown starts only
        // once the server accepts, in onSuccess(BaseResponse).
        binding.tvGetVerify.setOnClickListener(v -> {
            if (TextUtils.isEmpty(binding.editPhone.getText())) {
                showToastRes(R.string.please_input_phone);
                binding.editPhone.requestFocus();
                return;
            }
            // The phone is sent as typed, with no format check here, together with the fixed
            // argument 2.
            verifyCodePresenter.sendVerifyCode(AppConstants.fallbackUrl,
                    binding.editPhone.getText().toString(), 2);
        });

        // The watchers get a limit of 15 for the phone field and 20 for each password field. The
        // SMS code field gets no watcher.
        binding.editPhone.addTextChangedListener(new MaxLengthTextWatcher(binding.editPhone, 15));
        binding.enterPasVerify.addTextChangedListener(new MaxLengthTextWatcher(binding.enterPasVerify, 20));
        binding.inputEtCode.addTextChangedListener(new MaxLengthTextWatcher(binding.inputEtCode, 20));
        // Checks run in a fixed order, and the first failure shows a toast and returns, so one tap
        // shows at most one message. The order is: new password present, free of illegal
        // characters and valid, then repeat present and equal, then phone and SMS code present.
        // For example, a matching valid pair with both phone and code empty stops at the phone
        // check.
        findViewById(R.id.btnNext).setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(getCurrentFocus(), mContext);
            if (TextUtils.isEmpty(binding.enterPasVerify.getText())) {
                showToastRes(R.string.please_input_code);
                binding.enterPasVerify.requestFocus();
                return;
            }
            if (ValidationUtils.containsIllegalChars(binding.enterPasVerify.getText().toString())) {
                showToastRes(R.string.client_sms_code_error);
                binding.enterPasVerify.requestFocus();
                return;
            }
            if (!ValidationUtils.isValidPassword(binding.enterPasVerify.getText().toString())) {
                showToastRes(R.string.please_input_true_code);
                binding.enterPasVerify.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(binding.inputEtCode.getText())) {
                showToastRes(R.string.please_input_phone_again);
                binding.inputEtCode.requestFocus();
                return;
            }
            if (!TextUtils.equals(binding.enterPasVerify.getText(), binding.inputEtCode.getText())) {
                showToastRes(R.string.password_mismatch);
                return;
            }
            if (TextUtils.isEmpty(binding.editPhone.getText())) {
                showToastRes(R.string.please_input_phone);
                binding.editPhone.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(binding.enterVerifyCode.getText())) {
                showToastRes(R.string.please_input_password_again);
                binding.enterVerifyCode.requestFocus();
                return;
            }
            // Only the new password is hashed. inputEtCode is used, which equals enterPasVerify after
            // the match check. The other two values are sent as typed.
            ForgotPasswordRequestBean bean = new ForgotPasswordRequestBean(DigestUtils.sha256(binding.inputEtCode.getText().toString()), binding.enterVerifyCode.getText().toString(), binding.editPhone.getText().toString());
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
        // RxLifecycle's bindUntilEvent(DESTROY) ends each request's subscription when the activity
        // is destroyed, so no response reaches the callbacks after that.
        verifyCodePresenter = new SendVerifyCodeApi(mContext, bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY), this);
        forgotPasswordPresenter = new ForgotPasswordApi(mContext, bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY), this);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        binding.tvGetVerify.startCountDown();
        dismissLoading();
    }

    @Override
    public void onRequestError(ApiException exception) {
        dismissLoading();
        // A null exception and an exception with an empty message both fall back to the
        // modify_failed string.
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
        // finish() closes this screen once the reset succeeds, and the user returns to whatever
        // opened it.
        finish();
    }

    @Override
    public void onError(ApiException exception) {
        dismissLoading();
        // An empty message falls back to reset_password_failed. The error code then goes to
        // SessionHelper.handleAuthError after the toast.
        if (!TextUtils.isEmpty(exception.getMessage())) {
            showToast(exception.getMessage());
        } else {
            showToastRes(R.string.reset_password_failed);
        }
        SessionHelper.handleAuthError(mContext, exception.getErrorCode());
    }

    @Override
    public void onForgotPasswordStart() {
        showLoading();
    }
}
