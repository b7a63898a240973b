/*
 * Lets the user search for meters by name within a project and bind one to their account. onCreate
 * reads the meter and project extras, wires the views, then builds the adapter and two requesters
 * tied to the activity's DESTROY event. When a project is already known it searches at once.
 * Search results come back through the MeterItemListCallback methods and fill MeterAdapter.
 * Tapping a meter's bind button sends its serial number to BindMeterApi, whose ProjectInfoCallback
 * methods report the outcome. A successful bind stores the returned project id in UserSession,
 * broadcasts "meterInfoChange" locally and opens MainActivity on the mine tab.
 */
package com.garbemex.prepayment.main.choosemeter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.network.exception.ApiException;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.base.MobileBaseActivity;
import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.config.UserSession;
import com.garbemex.prepayment.main.MainActivity;
import com.garbemex.prepayment.util.SessionHelper;
import com.garbemex.prepayment.util.ToastUtils;
import com.garbemex.protocols.api.BindMeterApi;
import com.garbemex.protocols.api.MeterInfoByNameApi;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.MeterItem;
import com.garbemex.protocols.bean.response.ProjectInfo;
import com.garbemex.protocols.listener.MeterItemListCallback;
import com.garbemex.protocols.listener.ProjectInfoCallback;

import java.util.List;

public class ChooseMeterActivity extends MobileBaseActivity implements MeterItemListCallback, ProjectInfoCallback {

    private EditText searchInput;
    private ImageButton searchButton;
    private MeterAdapter meterAdapter;
    private RecyclerView meterList;

    private String meterName, projectName;
    private MeterInfoByNameApi meterRequester;
    private BindMeterApi bindRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_meter);

        // Extras are read first because setupData uses projectName to decide on the initial
        // search. Views are bound before listeners and data because both use searchButton and
        // meterList.
        readIntentExtras();
        bindViews();
        setupListeners();
        setupData();
    }

    /**
     * Each extra is copied only when its key is present; with no intent, no extras or no key, the
     * field stays null.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("meterName"))
                meterName = extras.getString("meterName");
            if (extras != null && extras.containsKey("projectName"))
                projectName = extras.getString("projectName");
        }
    }

    private void bindViews() {
        meterList = findViewById(R.id.meter_list);
        meterList.setLayoutManager(new LinearLayoutManager(mContext));

        searchInput = findViewById(R.id.search_input);
        searchButton = findViewById(R.id.search_button);
    }

    private void setupListeners() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time; meterRequester already exists by then because
                // setupData runs inside onCreate, before any click can arrive.
                meterName = searchInput == null ? null : searchInput.getText().toString();
                // An empty or null projectName falls back to the session's project id, and the
                // fallback is kept in the field for later searches.
                projectName = TextUtils.isEmpty(projectName) ? UserSession.getInstance().getUserInfo().getProjectId() : projectName;
                meterRequester.getMeterInfoByName(AppConstants.fallbackUrl, UserSession.getInstance().getUserInfo().getId(), meterName, projectName);
            }
        });
    }

    private void setupData() {
        meterAdapter = new MeterAdapter();
        meterAdapter.setOnMeterClickListener(new MeterAdapter.OnMeterClickListener() {
            @Override
            public void onMeterClick(MeterItem meter) {
                // Binding is keyed by serial number; MeterAdapter disables the bind button for
                // meters whose serial number is empty.
                bindRequester.bindMeter(AppConstants.fallbackUrl, UserSession.getInstance().getUserInfo().getId(), meter.getSn());
            }
        });
        meterList.setAdapter(meterAdapter);

        // Both requesters report back to this activity, and their streams end when the activity
        // reaches DESTROY.
        meterRequester = new MeterInfoByNameApi(mContext, bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY), this);
        bindRequester = new BindMeterApi(mContext, bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY), this);

        // Searches on open only when a project is known; meterName is still null here if no
        // meterName extra was passed.
        if (!TextUtils.isEmpty(projectName))
            meterRequester.getMeterInfoByName(AppConstants.fallbackUrl, UserSession.getInstance().getUserInfo().getId(), meterName, projectName);
    }

    /**
     * Passes the session's project id, which reaches the activity under the "projectName" extra
     * and is sent as projectName by the searches.
     */
    public static void start(Context context) {
        startWithProject(context, UserSession.getInstance().getUserInfo().getProjectId());
    }

    public static void startWithProject(Context context, String project) {
        Intent starter = new Intent(context, ChooseMeterActivity.class);
        starter.putExtra("projectName", project);
        context.startActivity(starter);
    }

    /**
     * Both completion callbacks show the loading indicator, while every success and error callback
     * dismisses it.
     */
    @Override
    public void onMeterListComplete() {
        showLoading();
    }

    @Override
    public void onComplete() {
        showLoading();
    }

    @Override
    public void onError(ApiException e) {
        // A non-empty server message is shown as is, otherwise a generic bind-failure string. The
        // error code is then passed on for auth handling.
        dismissLoading();
        if (!TextUtils.isEmpty(e.getMessage()))
            showToast(e.getMessage());
        else
            showToastRes(R.string.bind_meter_error);

        SessionHelper.handleAuthError(mContext, e.getErrorCode());
    }

    @Override
    public void onSuccess(List<MeterItem> meterItems) {
        dismissLoading();

        // A null list leaves the current results on screen.
        if (meterItems == null)
            return;

        meterAdapter.setMeters(meterItems);
    }

    @Override
    public void onMeterListError(ApiException e) {
        dismissLoading();

        if (!TextUtils.isEmpty(e.getMessage()))
            showToast(e.getMessage());
        else
            showToastRes(R.string.get_meter_data_failure);

        SessionHelper.handleAuthError(mContext, e.getErrorCode());

        // Clears the list so results from an earlier search are not left showing with the error.
        meterAdapter.setMeters(null);
    }

    @Override
    public void onSuccess(BaseResponse<ProjectInfo> response) {
        dismissLoading();

        ToastUtils.showLongRes(R.string.bind_meter_success);
        // The bound meter's project id replaces the session's, so later searches that fall back to
        // the session and later calls to start() use it.
        UserSession.getInstance().getUserInfo().setProjectId(response.getData().getProjectId());
        // Receivers registered in this process for "meterInfoChange" through LocalBroadcastManager
        // are notified before the main screen opens.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("meterInfoChange"));
        MainActivity.startWithTab(mContext, R.id.rb_mine);
    }
}
