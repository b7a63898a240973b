/*
 * Settings page that shows the signed-in user's name and phone, the app version and a logo. Its
 * rows open a web view, the about screen or the change password screen, or ask the host to check
 * for updates. The host must implement MainView, which onAttach checks. onAttach also creates the
 * three presenters, each with this fragment as callback. Logout asks for confirmation, then sends
 * the logout request and, when a push registration ID exists, a push request. A successful logout
 * clears saved credentials and opens the login screen.
 */
package com.garbemex.prepayment.main.settings;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import cn.jpush.android.api.JPushInterface;

import com.garbemex.common.util.PreferenceUtil;
import com.garbemex.network.exception.ApiException;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.base.BaseFragment;
import com.garbemex.prepayment.binding.TitleBarBinding;
import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.config.UserSession;
import com.garbemex.prepayment.login.LoginActivity;
import com.garbemex.prepayment.main.MainView;
import com.garbemex.prepayment.main.about.AboutActivity;
import com.garbemex.prepayment.main.modifypassword.ModifyPasswordActivity;
import com.garbemex.prepayment.main.webview.WebViewActivity;
import com.garbemex.prepayment.widge.dialog.MessageDialog;
import com.garbemex.protocols.api.GenericPresenter;
import com.garbemex.protocols.api.LogoApi;
import com.garbemex.protocols.api.PushNotifyHelper;
import com.garbemex.protocols.listener.BaseResultCallback;
import com.garbemex.protocols.listener.LogoCallback;
import com.garbemex.protocols.listener.ObjectResultCallback;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.LogoResponse;

public class SettingsFragment extends BaseFragment implements LogoCallback, BaseResultCallback, ObjectResultCallback {

    /**
     * Set in onAttach from the host activity. In this class it is used only for the update check.
     */
    private MainView mainAction;
    private TitleBarBinding binding;
    private LogoApi logoPresenter;
    private GenericPresenter logoutPresenter;
    private PushNotifyHelper pushPresenter;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    protected void initViews() {
        binding.textNickname.setText(R.string.client_title);
    }

    protected void bindUserInfo() {
        // Name and phone come from UserSession, so its user info must be present before the view
        // is created, or these calls throw.
        binding.textTitleBarTitle.setText(getString(R.string.main_name, UserSession.getInstance().getUserInfo().getName()));
        binding.textPhone.setText(getString(R.string.main_phone, UserSession.getInstance().getUserInfo().getPhone()));
        // The version shown is a literal in this call, not read from the installed package.
        binding.textCheckUdpate.setText(getString(R.string.about_version, "v2.0.10"));

        // The logo image is filled in asynchronously by onSuccess(LogoResponse). Until then, and on
        // failure, the layout's default image stays.
        logoPresenter.getLogo(AppConstants.fallbackUrl);
    }

    protected void setListeners() {
        binding.buttonExitLogin.setOnClickListener(v -> {
            MessageDialog messageDialog = new MessageDialog(context, getString(R.string.dialog_logout_msg));
            // Both requests go out only after the user confirms. The push request is skipped when
            // JPush has no registration ID for this device.
            messageDialog.setConfirmListener(() -> {
                logoutPresenter.load(AppConstants.fallbackUrl);
                // 清除推送后台关联
                String id = JPushInterface.getRegistrationID(context);
                if (!TextUtils.isEmpty(id)) pushPresenter.submit(AppConstants.fallbackUrl, id);
            });
            messageDialog.show();
        });

        // layoutAbout opens WebViewActivity.startProblem, while layoutCommonIssue opens
        // AboutActivity.
        binding.layoutAbout.setOnClickListener(v -> WebViewActivity.startProblem(context));
        binding.layoutCommonIssue.setOnClickListener(v -> AboutActivity.start(context));
        binding.layoutChangePassword.setOnClickListener(v -> ModifyPasswordActivity.start(context));
        binding.layoutCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainAction != null)
                    mainAction.checkUpdate(null);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast when the host is not a MainView, so mainAction is non-null for as long as the
        // fragment is attached.
        if (!(activity instanceof MainView)) {
            throw new IllegalStateException("activity must implement IMainAction");
        }
        mainAction = (MainView) activity;

        // The presenters are created here because onAttach runs before onCreateView, and
        // bindUserInfo already needs logoPresenter.
        logoPresenter = new LogoApi(context, bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DETACH), this);
        // All three presenters end their subscriptions on the DETACH event, so no callback fires
        // after the fragment detaches.
        logoutPresenter = new GenericPresenter(context, bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DETACH), this);
        pushPresenter = new PushNotifyHelper(context, bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DETACH), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TitleBarBinding.inflate(inflater, container, false);
        initViews();
        setListeners();
        // Runs on every onCreateView, so the logo is requested again each time the view is
        // recreated.
        bindUserInfo();
        return binding.getRoot();
    }

    @Override
    public void onResultComplete() {

    }

    @Override
    public void onLogoStart() {

    }

    @Override
    public void onSuccess(LogoResponse response) {
        // Nothing is loaded while activity is null. Glide gets the application context, and the
        // URL is the base URL, then apiPath, then the relative image path from the response.
        if (activity != null) {
            com.bumptech.glide.DrawableTypeRequest<String> request = Glide.with(activity.getApplicationContext())
                    .load(AppConstants.fallbackUrl + AppConstants.apiPath + response.getImage());
            request.placeholder(R.drawable.launcher_icon_mine);
            // RESULT stores the final transformed image on disk, and dontAnimate shows it without
            // Glide's default fade.
            request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT);
            request.dontAnimate();
            request.into(binding.imageLogo);
        }
    }

    @Override
    public void onLogoError(ApiException exception) {

    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Clears the saved password and auto_login flag, opens login, then finishes the host
        // activity. It does not wait for the push request.
        PreferenceUtil.remove(context, "password");
        PreferenceUtil.remove(context, "auto_login");
        LoginActivity.startLoginActivity(context);
        getActivity().finish();
    }

    @Override
    public void onError(ApiException exception) {

    }

    @Override
    public void onResultError(ApiException exception) {
        // Any error that arrives through onResultError shows logout_failed, no matter which
        // presenter reported it.
        showToastRes(R.string.logout_failed);
    }
}
