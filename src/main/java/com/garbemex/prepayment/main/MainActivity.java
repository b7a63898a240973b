/*
 * Runs the app's main screen, where a RadioGroup of four tabs swaps four fragments into one
 * container and the meter tab is selected first. onCreate must call findViews, bindListeners,
 * initData and registerMeterReceiver in that order, because each step uses fields that an earlier
 * step sets. Startup submits the push registration ID and starts an update check marked
 * "background". The update callbacks test that marker to choose between staying silent and showing
 * a loading dialog and failure toast. The screen also routes QR scan results, refreshes fragments
 * on the local "meterInfoChange" broadcast, and clears the session and token when destroyed.
 */
package com.garbemex.prepayment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.garbemex.network.TokenManager;
import com.garbemex.network.exception.ApiException;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.base.MobileBaseActivity;
import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.config.UserSession;
import com.garbemex.prepayment.util.SessionHelper;
import com.garbemex.prepayment.util.ToastUtils;
import com.garbemex.prepayment.util.UpdateChecker;
import com.garbemex.prepayment.main.balance.MeterBalanceFragment;
import com.garbemex.prepayment.main.choosemeter.ChooseMeterActivity;
import com.garbemex.prepayment.main.energy.EnergyFragment;
import com.garbemex.prepayment.main.home.HomeFragment;
import com.garbemex.prepayment.main.settings.SettingsFragment;
import com.garbemex.prepayment.main.sncode.SNCodeActivity;
import com.garbemex.protocols.api.CheckUpdateApi;
import com.garbemex.protocols.api.PushHelper;
import com.garbemex.protocols.bean.response.CheckUpdateResult;
import com.garbemex.protocols.listener.CheckUpdateCallback;
import com.garbemex.protocols.listener.ObjectCallback;
import com.garbemex.protocols.request.CheckUpdateRequest;

public class MainActivity extends MobileBaseActivity implements MainView, ObjectCallback, CheckUpdateCallback {
    /**
     * Time of the last back press that did not exit, from SystemClock.elapsedRealtime(). It starts
     * at 0, so the first press normally shows the toast instead of finishing.
     */
    private long lastBackPressTime;
    private RadioGroup tabGroup;
    private HomeFragment billFragment;
    private MeterBalanceFragment meterFragment;
    private EnergyFragment energyFragment;
    private SettingsFragment mineFragment;
    private MeterInfoReceiver meterInfoReceiver;

    /**
     * Hands the fragment for the chosen tab to switchFragment, and ignores any other ID. It also
     * fires on tabGroup.check, which is how initData and selectTab change the page.
     */
    final RadioGroup.OnCheckedChangeListener tabChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_energy:
                    switchFragment(R.id.tab_content, energyFragment);
                    break;
                case R.id.rb_meter:
                    switchFragment(R.id.tab_content, meterFragment);
                    break;
                case R.id.rb_bill:
                    switchFragment(R.id.tab_content, billFragment);
                    break;
                case R.id.rb_mine:
                    switchFragment(R.id.tab_content, mineFragment);
                    break;
                default:
                    break;
            }
        }
    };
    private PushHelper pushRegistrar;
    private CheckUpdateApi updatePresenter;


    private void initData() {
        meterFragment = MeterBalanceFragment.newInstance();
        billFragment = HomeFragment.newInstance();
        energyFragment = EnergyFragment.newInstance();
        mineFragment = SettingsFragment.newInstance();
        // Must follow the four newInstance calls, since this fires tabChangeListener, which
        // bindListeners has already bound. Otherwise switchFragment would get a null meter
        // fragment.
        tabGroup.check(R.id.rb_meter);

        // bindUntilEvent(DESTROY) ties both helpers' requests to this activity's lifetime, and
        // this activity receives their callbacks.
        pushRegistrar = new PushHelper(mContext, bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY), this);
        updatePresenter = new CheckUpdateApi(mContext, bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY), this);

        String registrationId = JPushInterface.getRegistrationID(mContext);

        // TextUtils.isEmpty covers both null and "", so nothing is submitted until JPush has
        // issued an ID, and nothing here retries later.
        if (!TextUtils.isEmpty(registrationId)) {
            pushRegistrar.submit(AppConstants.fallbackUrl, registrationId);
        }

        // With "background", no loading dialog or failure toast is shown, and UpdateChecker gets
        // false as its last argument.
        checkUpdate("background");
    }


    private void bindListeners() {
        tabGroup.setOnCheckedChangeListener(tabChangeListener);
    }

    private void findViews() {
        tabGroup = findViewById(R.id.tab_group);
    }

    private void registerMeterReceiver() {
        meterInfoReceiver = new MeterInfoReceiver();
        // Only in-app broadcasts with action "meterInfoChange" arrive here. onDestroy unregisters
        // this same instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(meterInfoReceiver, new IntentFilter("meterInfoChange"));
    }

    public static void start(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        context.startActivity(i);
    }


    /**
     * The "tabId" extra is read only in onNewIntent. onCreate ignores it and opens the meter tab.
     */
    public static void startWithTab(Context context, int tab) {
        Intent i = new Intent(context, MainActivity.class);
        i.putExtra("tabId", tab);
        context.startActivity(i);
    }

    @Override
    public void selectTab(int tabId) {
        tabGroup.check(tabId);
    }


    @Override
    public void onError(ApiException exception, Object request) {
        dismissLoading();
        if (request instanceof CheckUpdateRequest) {
            if (!"background".equals(((CheckUpdateRequest) request).getVersion())) {
                showToastRes(R.string.UAA_PRODUCING_ELECTRICITY_STATISTICS_FAILED);
            }
        }

        SessionHelper.handleAuthError(mContext, exception.getErrorCode());
    }

    @Override
    public void onError(ApiException exception) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onStart(Object request) {
        if (request instanceof CheckUpdateRequest) {
            if (!"background".equals(((CheckUpdateRequest) request).getVersion())) {
                showLoading();
            }
        }
    }

    @Override
    public void onSuccess(Object result) {

    }

    /**
     * A null result toasts only for a foreground check. A non-null result always goes to
     * UpdateChecker with the flag inverted, so a background check passes false.
     */
    @Override
    public void onSuccess(CheckUpdateResult result, Object request) {
        dismissLoading();
        boolean background = false;
        if (request instanceof CheckUpdateRequest) {
            if ("background".equals(((CheckUpdateRequest) request).getVersion())) {
                background = true;
            }
        }

        if (result != null) {
            UpdateChecker.checkAppUpdate(mContext, result.getApps(), !background);
        } else {
            if (!background) {
                showToastRes(R.string.UAA_PRODUCING_ELECTRICITY_STATISTICS_FAILED);
            }
        }
    }

    @Override
    public void checkUpdate(String version) {
        updatePresenter.checkUpdate(AppConstants.baseUrl, version);
    }


    /**
     * Acts only on request code 272, the code ScanPermissionCallback launches CaptureActivity
     * with, together with result code 161 and non-null data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 272
                && resultCode == 161 && data != null) {
            String result = data.getStringExtra("qr_scan_result");
            // 根据扫码结果前缀打开对应页面：s 为 SN 码，p 为项目
            if (result.startsWith("s")) {
                // The prefix is dropped, so "sABC" opens SNCodeActivity with "ABC", "pXYZ" opens
                // ChooseMeterActivity with "XYZ", and any other prefix does nothing.
                SNCodeActivity.startWithSn(mContext, result.substring(1, result.length()));
            } else if (result.startsWith("p")) {
                ChooseMeterActivity.startWithProject(mContext, result.substring(1, result.length()));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViews();
        bindListeners();
        initData();
        registerMeterReceiver();
    }

    /**
     * Clearing UserSession and the TokenManager token ends the login state along with this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserSession.clearInstance();
        TokenManager.getInstance().setToken(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(meterInfoReceiver);
    }

    /**
     * Back is consumed either way. A press at 10000 ms shows the toast and stores 10000. A press
     * at 11500 is 1500 ms later, within 2000, so the activity finishes; a press at 12500 would
     * show the toast again instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SystemClock.elapsedRealtime() - lastBackPressTime > 2000) {
                ToastUtils.showLongRes(R.string.message_migrate_back_again);
                lastBackPressTime = SystemClock.elapsedRealtime();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Calls lazyLoad on the meter fragment and markLoaded on the bill fragment, each only while
     * that fragment is added.
     */
    class MeterInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (meterFragment.isAdded()) {
                meterFragment.lazyLoad();
            }
            if (billFragment.isAdded()) {
                billFragment.markLoaded();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // 0 is the default when the extra is missing and means no request, so only a non-zero
            // ID selects a tab.
            int tab = intent.getIntExtra("tabId", 0);
            if (tab != 0) {
                selectTab(tab);
            }
        }
    }
}
