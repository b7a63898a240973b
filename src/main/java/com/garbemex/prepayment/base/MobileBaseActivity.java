/*
 * Base activity that lays content out behind the status bar and recolors the status bar after
 * every setContentView. It shows messages as snackbars and shows one blocking loading dialog at a
 * time. Subclasses change the bar color by overriding getStatusBarColor, and BaseFragment reaches
 * showLoading, dismissLoading and showToastRes through its host.
 */
package com.garbemex.prepayment.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;
import com.garbemex.common.base.activity.BaseAppActivity;
import com.garbemex.common.util.ColorUtils;
import com.garbemex.common.widget.StatusBarUtil;
import com.garbemex.prepayment.AppApplication;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.widge.LoadingDialog;

public abstract class MobileBaseActivity extends BaseAppActivity {

    /**
     * Null until the first showLoading; each showLoading that finds no dialog on screen replaces
     * it with a new instance.
     */
    private LoadingDialog mLoadingDialog;

    // SnackbarManager holds a Snackbar that waits behind the one on screen only weakly.
    private Snackbar mSnackbar;

    // color resource id
    protected int getStatusBarColor() {
        return R.color.status_bar_color;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // lay the content out behind the status bar
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        AppApplication.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that is still showing as the activity goes away, so Android does
        // not report a leaked window.
        dismissLoading();
    }

    public void showToastRes(int res) {
        String msg = getResources().getString(res);
        showSnackbar(msg, Snackbar.LENGTH_SHORT);
    }

    public void showToast(String msg) {
        showSnackbar(msg, Snackbar.LENGTH_SHORT);
    }

    /**
     * Anchors to the window's content frame; each call replaces mSnackbar with the new snackbar.
     */
    public void showSnackbar(String msg, int duration) {
        View contentView = findViewById(android.R.id.content);
        mSnackbar = Snackbar.make(contentView, msg, duration);
        mSnackbar.show();
    }

    private boolean isDialogShowing() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    /**
     * Calls made while the dialog is up do nothing, so at most one dialog shows. The dialog is not
     * cancelable, so Back does not close it and only dismissLoading ends it.
     */
    public void showLoading() {
        if (!isDialogShowing()) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (isDialogShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads color the bar after the super call, once the layout is in place,
        // using the resource from getStatusBarColor.
        applyStatusBarColor(getStatusBarColor());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyStatusBarColor(getStatusBarColor());
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyStatusBarColor(getStatusBarColor());
    }

    /**
     * Takes a color resource id and resolves it to a color value before handing it to
     * StatusBarUtil.
     */
    private void applyStatusBarColor(int statusBarColor) {
        StatusBarUtil.setColor(this, ColorUtils.getColor(this, statusBarColor));
    }
}
