package com.garbemex.prepayment.main.balance;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.android.FragmentEvent;

import com.garbemex.network.exception.ApiException;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.base.BaseFragment;
import com.garbemex.prepayment.binding.BannerBinding;
import com.garbemex.prepayment.binding.PairTextBinding;
import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.main.MainView;
import com.garbemex.prepayment.main.recharge.RechargeRecordActivity;
import com.garbemex.prepayment.util.SessionHelper;
import com.garbemex.prepayment.util.StringUtils;
import com.garbemex.prepayment.widge.banner.BannerAdapter;
import com.garbemex.protocols.api.MeterTypeBalanceApi;
import com.garbemex.protocols.bean.response.MeterTypeBalanceResponse;
import com.garbemex.protocols.listener.MeterTypeBalanceCallback;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Balance tab, the one MainActivity opens first. The banner shows one page per meter type with
 * that type's balance; the two rows below lead to the device list (where each device has its
 * recharge button) and to the recharge records.
 */
public class MeterBalanceFragment extends BaseFragment {

    private BannerBinding binding;
    private MeterTypeBalanceApi balanceRequester;

    public static MeterBalanceFragment newInstance() {
        return new MeterBalanceFragment();
    }

    /**
     * Requests the balances again. MainActivity calls it on a "meterInfoChange" broadcast, once
     * this fragment is added.
     */
    public void lazyLoad() {
        balanceRequester.getMeterTypeBalance(AppConstants.fallbackUrl);
    }

    /**
     * MeterTypeBalanceCallback.onStart would override the fragment's own lifecycle onStart, so the
     * results come through this object rather than the fragment itself.
     */
    private final MeterTypeBalanceCallback balanceCallback = new MeterTypeBalanceCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onError(ApiException e) {
            SessionHelper.handleAuthError(context, e.getErrorCode());

            showToastRes(R.string.get_meter_data_failure);
        }

        @Override
        public void onBalancesLoaded(List<MeterTypeBalanceResponse> balances) {
            // A null list leaves the pages already shown.
            if (balances == null)
                return;

            // BannerAdapter picks layout and item by the same index, so it gets one layout per
            // item.
            binding.banner.setData(new BannerAdapter<MeterTypeBalanceResponse>(
                    Collections.nCopies(balances.size(), R.layout.item_pair_text), balances) {
                @Override
                protected void bindView(View view, MeterTypeBalanceResponse item, int position) {
                    PairTextBinding page = PairTextBinding.bind(view);
                    page.textSn.setText(StringUtils.dashIfInvalid(item.getFieldName()));
                    page.textMeterBalance.setText(String.format(Locale.getDefault(), "%1$s %2$s",
                            StringUtils.formatTwoDecimals(item.getBalance()), StringUtils.dashIfInvalid(item.getBalanceUnit())));
                }
            });
            binding.banner.startAutoPlay();
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created here, as SettingsFragment does, so lazyLoad works whenever the fragment is added.
        balanceRequester = new MeterTypeBalanceApi(context, bindUntilEvent(FragmentEvent.DESTROY), balanceCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BannerBinding.inflate(inflater, container, false);
        binding.include.textTitleBarTitle.setText(R.string.lbl_tab_balance);
        binding.layoutRecharge.setOnClickListener(v -> {
            if (activity instanceof MainView)
                ((MainView) activity).selectTab(R.id.rb_bill);
        });
        binding.layoutRechargeRecord.setOnClickListener(v -> RechargeRecordActivity.start(context));
        lazyLoad();
        return binding.getRoot();
    }
}
