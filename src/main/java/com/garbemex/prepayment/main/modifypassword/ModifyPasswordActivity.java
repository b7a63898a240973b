/*
 * Lets a signed-in user change the password by entering the current password and the new one
 * twice. After local checks, both passwords are hashed with SHA-256 and sent through
 * ChangePasswordApi, which reports back to this activity. On success, the stored password and
 * auto-login preferences are removed, every activity is finished through AppApplication, and the
 * login screen opens, so the user signs in again with the new password.
 */
package com.garbemex.prepayment.main.modifypassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garbemex.common.util.KeyboardUtils;
import com.garbemex.common.util.PreferenceUtil;
import com.garbemex.network.exception.ApiException;
import com.garbemex.prepayment.AppApplication;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.base.MobileBaseActivity;
import com.garbemex.prepayment.binding.ForgetPasswordBinding;
import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.util.DigestUtils;
import com.garbemex.prepayment.util.MaxLengthTextWatcher;
import com.garbemex.prepayment.util.SessionHelper;
import com.garbemex.prepayment.util.ToastUtils;
import com.garbemex.prepayment.util.ValidationUtils;
import com.garbemex.prepayment.login.LoginActivity;
import com.garbemex.protocols.listener.UserInfoCallback;
import com.garbemex.protocols.api.ChangePasswordApi;
import com.garbemex.protocols.bean.request.ChangePasswordRequestBean;
import com.garbemex.protocols.bean.response.UserInfoResponse;

/**
 * Change password for a signed-in user. editPhone holds the current password, enterPasVerify the
 * new one and enterVerify its repeat.
 */
public class ModifyPasswordActivity extends MobileBaseActivity implements UserInfoCallback {

    /**
     * Inflated in onCreate before bindBackButton and setListeners, since both dereference it
     * immediately.
     */
    private ForgetPasswordBinding binding;

    private ChangePasswordApi modifyPresenter;

    private void setListeners() {
        binding.editPhone.addTextChangedListener(new MaxLengthTextWatcher(binding.editPhone, 20));
        binding.enterPasVerify.addTextChangedListener(new MaxLengthTextWatcher(binding.enterPasVerify, 20));
        binding.enterVerify.addTextChangedListener(new MaxLengthTextWatcher(binding.enterVerify, 20));
        // Checks run in this order: current password present, new password present, repeat
        // present, the two equal, then new password valid. Only the first failure is reported.
        // Equality is tested before validity, so a mistyped repeat of a weak password shows
        // password_mismatch, not the validity message.
        binding.btnNext.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(getCurrentFocus(), mContext);
            KeyboardUtils.hideSoftInput(getCurrentFocus(), mContext);

            if (TextUtils.isEmpty(binding.editPhone.getText())) {
                showToastRes(R.string.please_password);
                binding.editPhone.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(binding.enterPasVerify.getText())) {
                showToastRes(R.string.please_new_phone);
                binding.enterPasVerify.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(binding.enterVerify.getText())) {
                showToastRes(R.string.please_input_phone_again);
                binding.enterVerify.requestFocus();
                return;
            }

            if (!TextUtils.equals(binding.enterPasVerify.getText(), binding.enterVerify.getText())) {
                showToastRes(R.string.password_mismatch);
                return;
            }

            if (!ValidationUtils.isValidPassword(binding.enterPasVerify.getText().toString())) {
                showToastRes(R.string.please_input_true_code);
                binding.enterPasVerify.requestFocus();
                return;
            }

            // The bean takes the new password's hash first and the current password's hash second.
            // Only the hashes go into it, never the typed text.
            ChangePasswordRequestBean bean = new ChangePasswordRequestBean(DigestUtils.sha256(binding.enterPasVerify.getText().toString()), DigestUtils.sha256(binding.editPhone.getText().toString()));
            modifyPresenter.changePassword(AppConstants.fallbackUrl, bean);
        });
    }

    private void bindBackButton() {
        binding.imgBack.setOnClickListener(view -> onBackPressed());
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ForgetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        bindBackButton();
        setListeners();
        initPresenter();
    }

    private void initPresenter() {
        // Tied to the activity's DESTROY event, so the request's subscription ends with the
        // screen.
        modifyPresenter = new ChangePasswordApi(mContext, bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY), this);
    }

    @Override
    public void onComplete() {
        // Shows the loading indicator. In this class, only onError and onSuccess dismiss it.
        showLoading();
    }

    @Override
    public void onError(ApiException exception) {
        dismissLoading();
        // An empty message falls back to modify_failed. The error code then goes to
        // SessionHelper.handleAuthError.
        if (!TextUtils.isEmpty(exception.getMessage())) {
            showToast(exception.getMessage());
        } else {
            showToastRes(R.string.modify_failed);
        }
        SessionHelper.handleAuthError(mContext, exception.getErrorCode());
    }

    @Override
    public void onSuccess(UserInfoResponse response) {
        dismissLoading();
        ToastUtils.showShortRes(R.string.client_modify_success);
        // Both keys are removed before the activities are finished and the login screen starts, so
        // no password or auto-login flag from before the change stays in preferences.
        PreferenceUtil.remove(mContext, "password");
        PreferenceUtil.remove(mContext, "auto_login");
        AppApplication.getInstance().finishAllActivities();
        LoginActivity.startLoginActivity(mContext);
    }
}
