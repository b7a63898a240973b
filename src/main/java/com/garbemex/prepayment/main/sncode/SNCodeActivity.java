/*
 * Meters matching the SN from the extra "sn" are listed, and a tap binds one to the signed-in
 * user. onCreate reads the extra, finds the views, wires the back button, then builds the adapter
 * and both requesters and sends the lookup at once. The lookup reports to meterCallback, while the
 * bind reports to this activity's ProjectInfoCallback methods. Both requests use
 * AppConstants.fallbackUrl and the user id held in UserSession. After a successful bind the
 * session's project id is updated, a "meterInfoChange" local broadcast goes out, and MainActivity
 * opens on the rb_mine tab.
 */
package com.garbemex.prepayment.main.sncode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle.android.ActivityEvent;

import com.garbemex.network.exception.ApiException;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.base.MobileBaseActivity;
import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.config.UserSession;
import com.garbemex.prepayment.main.MainActivity;
import com.garbemex.prepayment.main.choosemeter.MeterAdapter;
import com.garbemex.prepayment.util.SessionHelper;
import com.garbemex.prepayment.util.ToastUtils;
import com.garbemex.protocols.api.BindMeterApi;
import com.garbemex.protocols.api.MeterInfoBySnApi;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.MeterItem;
import com.garbemex.protocols.bean.response.ProjectInfo;
import com.garbemex.protocols.listener.MeterItemCallback;
import com.garbemex.protocols.listener.ProjectInfoCallback;

import java.util.List;

/**
 * Screen for a scanned meter SN: it looks the meter up and binds the tapped meter to the signed-in
 * user, as ChooseMeterActivity does for a name search.
 */
public class SNCodeActivity extends MobileBaseActivity implements ProjectInfoCallback {

    private TextView snText;
    private MeterAdapter meterAdapter;
    private RecyclerView meterList;

    private String sn;
    private MeterInfoBySnApi meterRequester;
    private BindMeterApi bindRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sncode);

        // The order matters: sn must be read before bindViews shows it and setupData sends it, and
        // meterList must exist before setupData gives it the adapter.
        readIntentExtras();
        bindViews();
        setupListeners();
        setupData();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            // Without the extra, sn stays null, so the SN text is left empty and the lookup is
            // sent with a null SN.
            if (extras != null && extras.containsKey("sn"))
                sn = extras.getString("sn");
        }
    }

    private void bindViews() {
        meterList = findViewById(R.id.meter_list);
        meterList.setLayoutManager(new LinearLayoutManager(mContext));

        snText = findViewById(R.id.sn_text);
        snText.setText(sn);
    }

    private void setupListeners() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupData() {
        meterAdapter = new MeterAdapter();
        meterAdapter.setOnMeterClickListener(new MeterAdapter.OnMeterClickListener() {
            @Override
            public void onMeterClick(MeterItem meter) {
                // bindRequester is assigned later in setupData, but before this method returns, so
                // it exists before any row can be tapped.
                bindRequester.bindMeter(AppConstants.fallbackUrl, UserSession.getInstance().getUserInfo().getId(), meter.getSn());
            }
        });
        meterList.setAdapter(meterAdapter);

        // The list results arrive in meterCallback, and the bind result arrives in
        // onSuccess(BaseResponse).
        meterRequester = new MeterInfoBySnApi(mContext, bindUntilEvent(ActivityEvent.DESTROY), meterCallback);
        // Both requesters get bindUntilEvent(DESTROY), so their subscriptions end when this screen
        // is destroyed.
        bindRequester = new BindMeterApi(mContext, bindUntilEvent(ActivityEvent.DESTROY), this);

        meterRequester.getMeterInfoBySn(AppConstants.fallbackUrl, UserSession.getInstance().getUserInfo().getId(), sn);
    }

    public static void startWithSn(Context context, String sn) {
        Intent starter = new Intent(context, SNCodeActivity.class);
        starter.putExtra("sn", sn);
        context.startActivity(starter);
    }

    /**
     * MeterItemCallback.onStart would override the activity's own lifecycle onStart, so the list
     * results come through this object rather than the activity itself.
     */
    private final MeterItemCallback meterCallback = new MeterItemCallback() {
        @Override
        public void onStart() {
            showLoading();
        }

        @Override
        public void onSuccess(List<MeterItem> meterItems) {
            dismissLoading();

            // A null list keeps the meters already shown, whereas an error clears them.
            if (meterItems == null)
                return;

            meterAdapter.setMeters(meterItems);
        }

        @Override
        public void onMeterItemError(ApiException e) {
            dismissLoading();

            // The server's message wins when there is one; the generic string covers an empty or
            // null message.
            if (!TextUtils.isEmpty(e.getMessage()))
                showToast(e.getMessage());
            else
                showToastRes(R.string.get_meter_data_failure);

            SessionHelper.handleAuthError(mContext, e.getErrorCode());

            // Clears the list after a failed lookup.
            meterAdapter.setMeters(null);
        }
    };

    @Override
    public void onComplete() {
        showLoading();
    }

    @Override
    public void onError(ApiException e) {
        dismissLoading();
        // As in the lookup error, the server's message is preferred over the generic bind failure
        // text.
        if (!TextUtils.isEmpty(e.getMessage()))
            showToast(e.getMessage());
        else
            showToastRes(R.string.bind_meter_error);

        SessionHelper.handleAuthError(mContext, e.getErrorCode());
    }

    @Override
    public void onSuccess(BaseResponse<ProjectInfo> response) {
        dismissLoading();

        ToastUtils.showLongRes(R.string.bind_meter_success);
        // The user's project id is set from the bind reply, in the shared UserSession that later
        // screens read.
        UserSession.getInstance().getUserInfo().setProjectId(response.getData().getProjectId());
        // Sent so listeners such as MainActivity, which on this broadcast reloads the balance tab,
        // pick up the new meter.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("meterInfoChange"));
        MainActivity.startWithTab(mContext, R.id.rb_mine);
    }
}
