package com.garbemex.common.base.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Base activity. mActivity and mContext are this activity, set before super.onCreate, so they are
 * ready when a subclass's onCreate body runs.
 */
public abstract class BaseAppActivity extends RxAppCompatActivity {

    public Activity mActivity;
    protected Context mContext;

    private Handler mHandler;

    /**
     * The fragment switchFragment last showed.
     */
    @SuppressWarnings("deprecation")
    private Fragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Drops pending posts, so none runs against a destroyed activity.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * A main-thread handler, created on first use. Its pending posts are removed in onDestroy.
     */
    protected Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /**
     * Shows the fragment in the container and hides the one shown before. A fragment is added on
     * its first switch and only shown or hidden after that, so it keeps its views and state. A null
     * fragment or the one already shown is ignored.
     */
    @SuppressWarnings("deprecation")
    protected void switchFragment(int containerId, Fragment fragment) {
        if (fragment == null || fragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        // Tab switches can come from onNewIntent, which may run after the state was saved.
        transaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }
}
