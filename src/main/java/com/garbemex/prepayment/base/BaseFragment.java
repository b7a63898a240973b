/*
 * Base fragment that keeps its host activity once attached and passes loading and message calls on
 * to it. Each of these calls acts only when the host is a MobileBaseActivity and does nothing
 * otherwise, including before onAttach runs, while context is still null.
 */
package com.garbemex.prepayment.base;

import android.app.Activity;
import android.content.Context;

import com.trello.rxlifecycle.components.RxFragment;

public abstract class BaseFragment extends RxFragment {

    public Activity activity;
    protected Context context;

    /**
     * 是否加载过
     */
    protected boolean loaded;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        this.activity = activity;
    }

    public void dismissLoading() {
        if (context instanceof MobileBaseActivity) {
            ((MobileBaseActivity) context).dismissLoading();
        }
    }

    /**
     * Accepts and ignores any arguments, so it can serve as a callback with any parameter list; it
     * only sets loaded, which nothing here clears.
     */
    public void markLoaded(Object... ignored) {
        loaded = true;
    }

    public void showToastRes(int res) {
        if (context instanceof MobileBaseActivity) {
            ((MobileBaseActivity) context).showToastRes(res);
        }
    }

    public void showLoading() {
        if (context instanceof MobileBaseActivity) {
            ((MobileBaseActivity) context).showLoading();
        }
    }
}
