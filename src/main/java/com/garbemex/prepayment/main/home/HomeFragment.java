/*
 * Home tab that lists the user's meters, with summary counts for low balance, arrears and bound
 * devices, inside a pull-to-refresh layout. onCreateView builds the adapter, attaches listeners,
 * then creates the two presenters and triggers an automatic refresh. That refresh resets to page 0
 * and requests page 1 of up to 100 devices. Meter results replace the list and turn off load-more
 * until the next refresh. Tapping a device's plan loads its price plan and shows it in a
 * PricePlanDialog. The add button opens ChooseMeterActivity for the session's project.
 */
package com.garbemex.prepayment.main.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.network.exception.ApiException;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.base.BaseFragment;
import com.garbemex.prepayment.binding.RefreshListBinding;
import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.main.choosemeter.ChooseMeterActivity;
import com.garbemex.prepayment.util.SessionHelper;
import com.garbemex.prepayment.widge.dialog.PricePlanDialog;
import com.garbemex.protocols.api.MeterInfoPresenter;
import com.garbemex.protocols.api.PricePlanPresenter;
import com.garbemex.protocols.bean.response.MeterInfoResponse;
import com.garbemex.protocols.bean.response.PricePlanResponse;
import com.garbemex.protocols.listener.MeterInfoCallback;
import com.garbemex.protocols.listener.PricePlanCallback;

public class HomeFragment extends BaseFragment implements MeterInfoCallback, PricePlanCallback {

    private RefreshListBinding binding;
    private MeterInfoPresenter deviceRequester;
    private PricePlanPresenter pricePlanRequester;
    private DeviceAdapter deviceAdapter;

    /**
     * Reset to 0 by refresh; loadNextPage requests the page after it.
     */
    private int page;

    private void loadNextPage() {
        loadPage(page + 1);
    }

    private void loadPage(int page) {
        // Pages are requested with a size of 100 devices.
        deviceRequester.loadMeterInfo(AppConstants.fallbackUrl, 100, page);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private void refresh() {
        page = 0;
        binding.refreshOrder.setEnableRefresh(true);
        binding.refreshOrder.setEnableLoadMore(true);
        loadNextPage();
    }

    private void resetView() {
        binding.refreshOrder.autoRefresh();
    }

    /**
     * While hidden, the base class handles the call. When visible, the list refreshes at once and
     * the inherited loaded flag is cleared so onHiddenChanged does not refresh a second time.
     */
    @Override
    public void markLoaded(Object... args) {
        if (isHidden()) {
            super.markLoaded(args);
        } else {
            refresh();
            loaded = false;
        }
    }

    protected void initRequesters() {
        deviceRequester = new MeterInfoPresenter(context, bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY), this);
        pricePlanRequester = new PricePlanPresenter(context, bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY), this);
        // Runs after both presenters exist, because autoRefresh drives the refresh listener, which
        // calls deviceRequester.
        resetView();
    }

    protected void bindListeners() {
        deviceAdapter.setOnDeviceClickListener(deviceVoListBean -> {
            // Devices without a plan id ignore the tap, and a missing pkId is sent as an empty
            // string.
            if (deviceVoListBean.getPlanId() != null)
                pricePlanRequester.loadPricePlan(AppConstants.fallbackUrl, deviceVoListBean
                        .getPlanId().toString(), deviceVoListBean.getPkId() == null ? "" : deviceVoListBean
                        .getPkId().toString());
        });
        binding.refreshOrder.setOnRefreshListener(refreshlayout -> refresh());
        binding.refreshOrder.setOnLoadMoreListener(refreshlayout -> loadNextPage());
        binding.getRoot().findViewById(R.id.button_meter_add).setOnClickListener(v -> ChooseMeterActivity.start(context));
    }

    protected void initViews() {
        binding.include.textTitleBarTitle
                .setText(R.string.meter_list);

        RecyclerView recyclerView = binding.recyclerMeterInfo;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is created here, before bindListeners registers its click listener on it.
        recyclerView.setAdapter(deviceAdapter = new DeviceAdapter());
    }

    @Override
    public void onPricePlanStart() {
        showLoading();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSuccess(MeterInfoResponse meterInfoResponse) {
        // A null response leaves the list and the refresh indicators as they are.
        if (meterInfoResponse == null)
            return;

        binding.textLowBalanceCount.setText(meterInfoResponse.getAlarmLowNum());
        binding.textOwnBalanceCount.setText(meterInfoResponse.getArrearageNum());
        binding.textSummeryBindCount.setText(meterInfoResponse.getDeviceNum());

        deviceAdapter.setDevices(meterInfoResponse.getUserDeviceVoList());
        binding.refreshOrder.finishRefresh();
        binding.refreshOrder.finishLoadMore();
        // Load-more stays disabled after a successful load until refresh turns it back on.
        binding.refreshOrder.setEnableLoadMore(false);
    }

    @Override
    public void onPricePlanError(ApiException e) {
        dismissLoading();
    }

    @Override
    public void onMeterInfoError(ApiException e) {
        binding.refreshOrder.finishLoadMore();
        binding.refreshOrder.finishRefresh();

        // Only a failure while page is 0 clears the list; other failures keep what is shown.
        if (page == 0)
            deviceAdapter.setDevices(null);

        SessionHelper.handleAuthError(context, e.getErrorCode());

        showToastRes(R.string.get_electric_error);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RefreshListBinding.inflate(inflater, container, false);
        initViews();
        bindListeners();
        // Order matters: initViews creates the adapter used by bindListeners, and initRequesters
        // starts the first refresh, which needs the binding and both presenters.
        initRequesters();
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A load flagged through the base class while hidden is carried out once the fragment
        // becomes visible, then the flag is cleared.
        if (!hidden && loaded) {
            refresh();
            loaded = false;
        }
    }

    @Override
    public void onSuccess(PricePlanResponse pricePlanResponse) {
        // The loading indicator shown by onPricePlanStart is dismissed here and in
        // onPricePlanError.
        dismissLoading();
        new PricePlanDialog(context, pricePlanResponse).show();
    }
}
