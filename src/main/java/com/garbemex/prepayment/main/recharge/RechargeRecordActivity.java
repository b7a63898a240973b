/*
 * Shows a paged list of recharge records, filtered by a date range and a record type. Date picks
 * and type choices call refreshList, which starts the layout's refresh; its listener runs
 * resetAndReload, which fetches page 1, and load-more asks for currentPage + 1. onSuccess replaces
 * the list when the response's current page is 1 and appends otherwise, then stores that page and
 * toggles load-more by comparing current with pages.
 */
package com.garbemex.prepayment.main.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garbemex.network.exception.ApiException;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.binding.RecordListBinding;
import com.garbemex.prepayment.base.MobileBaseActivity;
import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.util.SessionHelper;
import com.garbemex.prepayment.widge.DropDownSelectView;
import com.garbemex.protocols.api.RechargeRecordPresenter;
import com.garbemex.protocols.bean.response.RechargeRecordResponse;
import com.garbemex.protocols.listener.RechargeRecordCallback;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RechargeRecordActivity extends MobileBaseActivity implements RechargeRecordCallback {

    private RecordListBinding binding;
    private RechargeRecordPresenter recordPresenter;
    private RechargeRecordAdapter adapter;

    private List<DropDownSelectView.SelectItem> payTypeOptions;

    /**
     * The last page received; it is 0 before any success, and onError treats 0 as a failed first
     * load.
     */
    private int currentPage;
    /**
     * Month fields are 1-based, converted from Calendar's 0-based MONTH; e.g. index 4 is stored as
     * 5.
     */
    private int startYear, startMonth, startDay;
    private int endYear, endMonth, endDay;
    /**
     * Null means no filter; otherwise it holds a code from createPayTypeOptions.
     */
    private String payTypeFilter;
    /**
     * The load-more state last set on refreshLayout, which has no getter for it.
     */
    private boolean loadMoreEnabled;

    private void updateLoadMoreState(RechargeRecordResponse data) {
        // Example: current 2 of 3 pages enables load-more; 3 of 3, or a null response, disables
        // it. The layout is touched only when the value changes.
        boolean hasMore = data != null && data.getCurrent() < data.getPages();

        if (loadMoreEnabled != hasMore) {
            loadMoreEnabled = hasMore;
            binding.refreshLayout.setEnableLoadMore(hasMore);
        }
    }

    private void initData() {
        binding.dropDownPayType.setCallback(item -> {
            // An empty code becomes null, so no pay type filter is sent.
            payTypeFilter = TextUtils.isEmpty(item.getValue()) ? null : item.getValue();

            refreshList();
        });
        // The default range runs from the 1st of the current month to today.
        Calendar now = Calendar.getInstance();
        startYear = now.get(Calendar.YEAR);
        startMonth = now.get(Calendar.MONTH) + 1;
        startDay = 1;

        endYear = now.get(Calendar.YEAR);
        endMonth = now.get(Calendar.MONTH) + 1;
        endDay = now.get(Calendar.DAY_OF_MONTH);
        binding.timeSelectView.setDateRange(startYear, startMonth, startDay, endYear, endMonth, endDay);
        // Must exist before refreshList starts a request; its calls stop at DESTROY.
        recordPresenter = new RechargeRecordPresenter(mContext, bindUntilEvent(ActivityEvent.DESTROY), this);
        payTypeOptions = createPayTypeOptions();
        binding.dropDownPayType.setList(payTypeOptions);
        refreshList();
    }

    private void bindListeners() {
        binding.timeSelectView.setOnTimeSelectListener((start, end) -> {
            startYear = start.get(Calendar.YEAR);
            startMonth = start.get(Calendar.MONTH) + 1;
            startDay = start.get(Calendar.DAY_OF_MONTH);
            endYear = end.get(Calendar.YEAR);
            endMonth = end.get(Calendar.MONTH) + 1;
            endDay = end.get(Calendar.DAY_OF_MONTH);
            refreshList();
        });
        // Pull-down restarts from page 1; pull-up fetches the next page.
        binding.refreshLayout.setOnRefreshListener(layout -> resetAndReload());
        binding.refreshLayout.setOnLoadMoreListener(layout -> loadNextPage());
    }

    private void initViews() {
        binding.ivBack.setOnClickListener(v -> {
            onBackPressed();
        });
        binding.tvTitle.setText(R.string.recharge_record);
        binding.timeSelectView.setRestrictStr(getString(R.string.selected_time_need_lt_1_year));

        Calendar start = Calendar.getInstance();
        // The earliest selectable start is one year before now.
        start.add(Calendar.YEAR, -1);
        binding.timeSelectView.setStartCalendarMin(start);
        adapter = new RechargeRecordAdapter();
        binding.rvRecords.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rvRecords.setAdapter(adapter);
        // Posted so the heights are read after layout, when rvRecords has its measured height.
        binding.rvRecords.post(new Runnable() {
            @Override
            public void run() {
                binding.timeSelectView.setTimePopupWindowHeight(binding.rvRecords.getHeight());
                binding.dropDownPayType.setLayoutHeight(binding.rvRecords.getHeight());
            }
        });
    }

    private void refreshList() {
        binding.refreshLayout.autoRefresh();
    }

    private void loadNextPage() {
        requestRecords(currentPage + 1);
    }

    private void requestRecords(int page) {
        // Both dates are formatted through a string resource from the stored fields; the page size
        // is fixed at 20.
        String start = getString(R.string.date_formatter_yyyy_mm_dd, startYear, startMonth, startDay);
        String end = getString(R.string.date_formatter_yyyy_mm_dd, endYear, endMonth, endDay);
        recordPresenter.loadRechargeRecords(AppConstants.baseUrl, payTypeFilter, start, end, 20, page);
    }

    private List<DropDownSelectView.SelectItem> createPayTypeOptions() {
        payTypeOptions = new ArrayList<>();
        payTypeOptions.add(new DropDownSelectView.SelectItem("1101", getString(R.string.overdraft_recharge)));
        payTypeOptions.add(new DropDownSelectView.SelectItem("1102", getString(R.string.over_draft)));
        payTypeOptions.add(new DropDownSelectView.SelectItem("1103", getString(R.string.bill_month)));
        // The unrestricted option goes first with an empty code, which the drop-down callback
        // turns into a null filter.
        payTypeOptions.add(0, new DropDownSelectView.SelectItem("", getString(R.string.not_limit)));
        return payTypeOptions;
    }

    private void resetAndReload() {
        // currentPage 0 makes loadNextPage request page 1, and lets onError clear the list if that
        // load fails. loadMoreEnabled is set along with the layout so the cached state matches it.
        currentPage = 0;
        binding.refreshLayout.setEnableRefresh(true);
        loadMoreEnabled = true;
        binding.refreshLayout.setEnableLoadMore(true);
        loadNextPage();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RechargeRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RecordListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        bindListeners();
        initData();
    }

    @Override
    public void onError(ApiException e) {
        // Only a failed first page clears the list and shows the empty toast; a failed load-more
        // keeps the rows already loaded.
        if (currentPage == 0) {
            adapter.setItems(null);
            showToastRes(R.string.empty_data);
        }

        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        SessionHelper.handleAuthError(mContext, e.getErrorCode());
    }

    @Override
    public void onSuccess(RechargeRecordResponse data) {
        if (data == null) {
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            return;
        }
        // Page 1 gets a fresh adapter so the old rows disappear, while later pages append.
        // currentPage follows the server's value, not the page that was requested.
        if (data.getCurrent() == 1) {
            adapter = new RechargeRecordAdapter();
            binding.rvRecords.setAdapter(adapter);
            adapter.setItems(data.getRecords());
            binding.refreshLayout.finishRefresh();
        } else {
            adapter.appendItems(data.getRecords());
            binding.refreshLayout.finishLoadMore();
        }
        currentPage = data.getCurrent();
        updateLoadMoreState(data);
    }

    @Override
    public void onComplete() {

    }
}
