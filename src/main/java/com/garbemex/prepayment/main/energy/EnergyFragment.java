/*
 * Loads energy bills for a chosen month range, shows them as expandable per-device groups in a
 * pinned-header list with overall, water and electricity totals, and lets the user pay settled
 * bills. onCreateView runs initViews, setListeners and initData in that order, and initData ends
 * by starting a refresh whose listener calls refreshBills. onBillEnergyLoaded stores the list,
 * builds the tabs once and redraws through updateBillView, which also fills billedTotal and
 * billIdList for payment. The pay button asks for pay types, PayTypeDialog reports the chosen type
 * through payCallback, requestPay asks for pay parameters, and onSuccess(RechargeItem) hands them
 * to the SDK that matches the stored payType. A local "meterInfoChange" broadcast reloads the
 * bills.
 */
package com.garbemex.prepayment.main.energy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.ccb.ccbnetpay.listener.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.XXPermissions;
import com.garbemex.common.util.DensityUtils;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.base.BaseFragment;
import com.garbemex.prepayment.binding.PinnedTimeRangeBinding;
import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.util.Converter;
import com.garbemex.prepayment.util.DateUtils;
import com.garbemex.prepayment.util.ListUtils;
import com.garbemex.prepayment.util.SessionHelper;
import com.garbemex.prepayment.util.StringUtils;
import com.garbemex.prepayment.util.ToastUtils;
import com.garbemex.prepayment.main.recharge.PayResult;
import com.garbemex.prepayment.main.recharge.PayTypeDialog;
import com.garbemex.prepayment.main.recharge.RechargeActivity;
import com.garbemex.prepayment.main.recharge.RechargeResultQueryActivity;
import com.garbemex.prepayment.main.webview.WebViewActivity;
import com.garbemex.prepayment.widge.dialog.BillDetailDialog;
import com.garbemex.prepayment.widge.pinnedheader.PinnedHeaderDecoration;
import com.garbemex.protocols.api.BillDetailApi;
import com.garbemex.protocols.api.BillEnergyApi;
import com.garbemex.protocols.api.MeterEnergyApi;
import com.garbemex.protocols.api.PayPresenter;
import com.garbemex.protocols.api.PayTypePresenter;
import com.garbemex.protocols.bean.request.PayParamsRequestBean;
import com.garbemex.protocols.bean.response.BillDetailResponse;
import com.garbemex.protocols.bean.response.BillEnergyResponse;
import com.garbemex.protocols.bean.response.MeterEnergyResponse;
import com.garbemex.protocols.bean.response.PayType;
import com.garbemex.protocols.bean.response.RechargeItem;
import com.garbemex.protocols.listener.BillDetailCallback;
import com.garbemex.protocols.listener.BillEnergyCallback;
import com.garbemex.protocols.listener.MeterEnergyCallback;
import com.garbemex.protocols.listener.PayTypeCallback;
import com.garbemex.protocols.listener.RechargeItemCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 能耗界面
 */
public class EnergyFragment extends BaseFragment implements BillEnergyCallback, MeterEnergyCallback, BillDetailCallback
        , PayTypeCallback, RechargeItemCallback {

    private static final String TAG = "EnergyFragment";
    private PinnedTimeRangeBinding binding;
    private BillEnergyApi energyPresenter;
    /**
     * Last list delivered to onBillEnergyLoaded; tab changes refilter this stored list rather than
     * querying again.
     */
    private List<BillEnergyResponse> billList;
    /**
     * Query range shared by refreshBills and the header click; months are 1-based because each is
     * Calendar.MONTH plus one.
     */
    private int startYear;
    private int startMonth;
    private int endYear;
    private int endMonth;
    private PayTypePresenter payTypePresenter;
    private PayPresenter payParamsPresenter;
    /**
     * Cost unit copied from the last group built in toBillItems and used as the suffix of every
     * money total; it keeps its old value when a load returns no bills.
     */
    private String unitLabel;
    private EnergyAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String electricityUnit;
    private String waterUnit;
    /**
     * Listens for "meterInfoChange" and reloads the bills.
     */
    private MeterInfoReceiver meterInfoReceiver;
    private MeterEnergyApi meterEnergyPresenter;
    /**
     * Device id of the last header clicked, kept so onSuccess(MeterEnergyResponse) knows which
     * group to fill.
     */
    private String meterId;
    private BillDetailApi billDetailPresenter;
    /**
     * Sent as the client IP of every pay request; nothing shown here assigns it after the empty
     * start value.
     */
    private String clientIp = "";
    // 支付宝支付sdk handle
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        // Receives the Alipay result that the background pay thread posts as message 1; the
        // Handler is built without a Looper, so it runs on the thread that constructed the
        // fragment.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // The raw result map from PayTask.payV2 is wrapped so the status string can be
                    // read out.
                    PayResult payResult = new PayResult((Map) msg.obj);
                    //对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                    payResult.parse();
                    String resultStatus = payResult.getResultStatus();
                    Log.i(TAG, "resultStatus:" + resultStatus);
                    // 9000支付完成
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The order ID comes from the item stored statically in
                        // onSuccess(RechargeItem) just before the pay thread started.
                        RechargeResultQueryActivity.start(context, RechargeActivity.getSelectedRechargeItem().getOrderID());
                    } else {
                        // 支付失败
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                default:
            }
        }
    };
    /**
     * Pay type code chosen in the dialog; onSuccess(RechargeItem) reads it to decide which payment
     * SDK receives the returned parameters.
     */
    private int payType;

    // -----------------  支付回调 支付类型/金额  ----------------
    private PayTypeDialog.PayTypeSelectListener payCallback = new PayTypeDialog.PayTypeSelectListener() {
        // Every callback stores its type code before calling requestPay, because the response
        // handler dispatches on the stored payType, not on anything in the response.
        @Override
        public void onPayType1602(Number totalFee) {
            payType = 1602;
            requestPay(payType, totalFee.doubleValue());
        }

        @Override
        public void onPayType1611(Number totalFee) {
            payType = 1611;
            requestPay(payType, totalFee.doubleValue());
        }

        @Override
        public void onPayType1601(Number totalFee) {
            payType = 1601;
            // Without the WeChat app the request is never sent, though payType has already been
            // set to 1601.
            if (!wxApi.isWXAppInstalled()) {
                ToastUtils.showLongRes(R.string.wx_not_installed);
                return;
            }
            requestPay(payType, totalFee.doubleValue());
        }

        @Override
        public void onPayType1609(Number totalFee) {
            payType = 1609;
            requestPay(payType, totalFee.doubleValue());
        }
    };
    /**
     * Sum of actufee over settled bills in the 1909 tab; it is the amount shown in the pay dialog.
     */
    private Double billedTotal;
    /**
     * Created in initData; used to check the WeChat app and to send the pay request.
     */
    private IWXAPI wxApi;
    /**
     * Bill ids sent with the pay request; rebuilt only when the 1909 tab shows a positive total,
     * so a zero total leaves the previous list in place.
     */
    private List<String> billIdList;

    /**
     * 根据页签显示tab状态
     *
     * @param billList 账单列表
     */
    private void setupTabs(List<BillEnergyResponse> billList) {
        // Tabs come from the first non-empty load only; later loads with other pay-time types add
        // no tabs.
        int tabCount = binding.tabLayoutTrendBarContent.getTabCount();
        // 只显示一次
        if (tabCount > 0) {
            return;
        }
        boolean hasPreBill = false;
        boolean hasJiesuan = false;
        if (billList != null && !billList.isEmpty()) {
            for (BillEnergyResponse response : billList) {
                if (Objects.equals(response.getPayTimeType(), 1908)) {
                    hasPreBill = true;
                } else if (Objects.equals(response.getPayTimeType(), 1909)) {
                    hasJiesuan = true;
                }
            }
        }

        // addTab with true selects the tab and fires onTabSelected, which redraws from billList,
        // so billList must be set before this runs.
        if (hasPreBill) {
            TabLayout.Tab tab = binding.tabLayoutTrendBarContent.newTab();
            tab.setText(R.string.prediction_bill);
            tab.setTag(1908);
            binding.tabLayoutTrendBarContent.addTab(tab, true); // 默认选择账单页签
        }

        // The 1909 tab is selected only when no 1908 tab exists; with neither type there are no
        // tabs and updateBillView sees type 0.
        if (hasJiesuan) {
            TabLayout.Tab tab = binding.tabLayoutTrendBarContent.newTab();
            tab.setText(R.string.settled_bill);
            tab.setTag(1909);
            binding.tabLayoutTrendBarContent.addTab(tab, !hasPreBill); // 默认选择账单页签
        }
    }

    /**
     * Redraws the list and totals for the selected tab: filters by tab type, rebuilds the groups,
     * fills the overall, water and electricity totals, then decides whether the pay bar shows.
     */
    private void updateBillView(List<BillEnergyResponse> billList) {

        // 筛选掉类型
        TabLayout.Tab tab = binding.tabLayoutTrendBarContent.getTabAt(binding.tabLayoutTrendBarContent.getSelectedTabPosition());
        // A missing tab or a tag that is not an Integer gives type 0, which the filter below
        // treats as keep everything.
        int tabType;
        if (tab != null && tab.getTag() instanceof Integer) {
            tabType = (int) tab.getTag();
        } else {
            tabType = 0;
        }
        List<BillEnergyResponse> responseList = ListUtils.filter(billList, new Converter<BillEnergyResponse, Boolean>() {
            @Override
            public Boolean convert(BillEnergyResponse bill) {
                return Objects.equals(bill.getPayTimeType(), tabType) || tabType == 0;
            }
        });
        // toBillItems runs before the totals so unitLabel is already set from this list when the
        // texts are built.
        adapter.setGroups(toBillItems(responseList));

        // 总额
        double actufee = sumField(responseList, "actufee");
        binding.textTotalCharge.setText(StringUtils.buildSpannedText(
                getString(R.string.total_bill_fmt, actufee),
                DensityUtils.spToPx(context, 16),
                Color.WHITE, unitLabel, DensityUtils.spToPx(context, 12), Color.WHITE
        ));

        // 右边水
        List<BillEnergyResponse> water = ListUtils.filter(responseList, new Converter<BillEnergyResponse, Boolean>() {
            @Override
            public Boolean convert(BillEnergyResponse bill) {
                return Objects.equals(bill.getField(), String.valueOf(1102));
            }
        });
        // The water block shows only when some bill has field "1102"; its unit is taken from the
        // first such bill, with empty text when blank.
        boolean hasWater = ListUtils.size(water) > 0;
        binding.layoutWaterTotal.setVisibility(hasWater ? View.VISIBLE : View.GONE);
        if (hasWater) {
            waterUnit = TextUtils.isEmpty(water.get(0).getEnergyUnit()) ? "" : water.get(0).getEnergyUnit();
            // These sums run over the whole filtered list, not only the water bills, and read the
            // waterActufee and waterActualue fields.
            double waterActufee = sumField(responseList, "waterActufee");
            double waterActualue = sumField(responseList, "waterActualue");

            binding.textWaterTotalCharge.setText(StringUtils.buildSpannedText(
                    getString(R.string.total_bill_fmt, waterActufee),
                    DensityUtils.spToPx(context, 14),
                    Color.WHITE, unitLabel, DensityUtils.spToPx(context, 12), Color.WHITE
            ));
            binding.textWaterTotalActual.setText(StringUtils.buildSpannedText(
                    getString(R.string.total_bill_fmt, waterActualue),
                    DensityUtils.spToPx(context, 14),
                    Color.WHITE, waterUnit, DensityUtils.spToPx(context, 12), Color.WHITE
            ));
        }

        // 左边电
        List<BillEnergyResponse> electricity = ListUtils.filter(responseList, new Converter<BillEnergyResponse, Boolean>() {
            @Override
            public Boolean convert(BillEnergyResponse bill) {
                return Objects.equals(bill.getField(), String.valueOf(1101));
            }
        });

        // Same pattern for electricity, keyed on field "1101" and the electricityActufee and
        // electricityActualue fields.
        boolean hasElectricity = ListUtils.size(electricity) > 0;
        binding.layoutElectricTotal.setVisibility(hasElectricity ? View.VISIBLE : View.GONE);
        if (hasElectricity) {
            electricityUnit = TextUtils.isEmpty(electricity.get(0).getEnergyUnit()) ? "" : electricity.get(0).getEnergyUnit();
            double electricityActufee = sumField(responseList, "electricityActufee");
            double electricityActualue = sumField(responseList, "electricityActualue");

            binding.textElectricTotalCharge.setText(StringUtils.buildSpannedText(
                    getString(R.string.total_bill_fmt, electricityActufee),
                    DensityUtils.spToPx(context, 14),
                    Color.WHITE, unitLabel, DensityUtils.spToPx(context, 12), Color.WHITE
            ));
            binding.textElectricTotalActual.setText(StringUtils.buildSpannedText(
                    getString(R.string.total_bill_fmt, electricityActualue),
                    DensityUtils.spToPx(context, 14),
                    Color.WHITE, electricityUnit, DensityUtils.spToPx(context, 12), Color.WHITE
            ));
        }


        // 按结算状态筛选
        List<BillEnergyResponse> hasSettleResponseList = ListUtils.filter(responseList, new Converter<BillEnergyResponse, Boolean>() {
            @Override
            public Boolean convert(BillEnergyResponse billEnergyResponse) {
                // Keeps only bills whose settle state equals 1952; only these count toward the
                // payable total.
                return Objects.equals(billEnergyResponse.getSettleState(), 1952);
            }
        });

        // 只有在结算账单页签才有支付栏
        if (1909 == tabType) {
            // For example two settled bills with actufee 30 and 20 give billedTotal 50, and the
            // tip shows a count of 2 and 50.
            billedTotal = sumField(hasSettleResponseList, "actufee");
            // 如果账单不为0 才显示 否则 支付栏隐藏
            if (billedTotal > 0) {
                // 刷新账单id
                this.billIdList = new ArrayList<>();
                // Collects the pkId of every entry in each settled bill's billVoList; a null list
                // from the mapping is skipped.
                for (BillEnergyResponse billEnergyResponse : hasSettleResponseList) {
                    List<String> idList = ListUtils.map(
                            billEnergyResponse.getBillVoList(),
                            new Converter<BillEnergyResponse.BillVoListBean, String>() {
                                @Override
                                public String convert(BillEnergyResponse.BillVoListBean billVoListBean) {
                                    return billVoListBean.getPkId();
                                }
                            });
                    if (null != idList) {
                        this.billIdList.addAll(idList);
                    }
                }
                binding.textRechargeTip.setText(getString(R.string.bill_amount_fmt, ListUtils.size(hasSettleResponseList), billedTotal));
            }
            binding.layoutOneKeyRecharge.setVisibility(billedTotal > 0 ? View.VISIBLE : View.GONE);
        } else {
            binding.layoutOneKeyRecharge.setVisibility(View.GONE);
        }
    }

    /**
     * 显示支付类型选择框
     *
     * @param list 支付类型
     */
    private void showPayTypes(List<PayType> list) {
        // A null or empty list shows a toast instead of the dialog.
        if (list != null && !list.isEmpty()) {
            new PayTypeDialog(context, list, billedTotal, payCallback).show();
        } else {
            ToastUtils.showLongRes(R.string.pay_type_is_empty);
        }
    }

    /**
     * Pays through the CCB SDK in H5 style; the parameters are the sign string built from the
     * item's CCB map.
     */
    private void startCcbPay(RechargeItem item) {
        CcbPayPlatform.Builder payBuilder = new CcbPayPlatform.Builder();
        payBuilder.setActivity(getActivity());
        payBuilder.setListener(new CcbPayResultListener() {
            @Override
            public void onFailed(String errMsg) {
                Log.i(TAG, "pay fail:" + errMsg);
            }

            @Override
            public void onSuccess(Map<String, String> result) {
                // Only a SUCCESS key of "TRUE" counts as paid; it sends the meterInfoChange
                // broadcast, which this fragment's receiver also handles, and reloads the bills
                // directly.
                if (result.containsKey("SUCCESS")) {
                    if ("TRUE".equals(result.get("SUCCESS"))) {
                        Log.i(TAG, "pay success");
                        ToastUtils.showLongRes(R.string.action_success);
                        // 刷新账单
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("meterInfoChange"));
                        refreshBills();
                    } else if ("FALSE".equals(result.get("SUCCESS"))) {
                        Log.i(TAG, "pay fail:" + result.get("ERRMSG"));
                    }
                }
            }
        });
        payBuilder.setParams(buildCcbSignString(item.getCcbPayMap()));
        payBuilder.setPayStyle(Platform.PayStyle.H5_PAY);
        payBuilder.build().pay();
    }

    /**
     * 把账单数据经过处理转为Group对象，用于分组形式显示
     *
     * @param billEnergyResponses 原始数据
     * @return 转换后数据
     */
    private List<EnergyGroup> toBillItems(List<BillEnergyResponse> billEnergyResponses) {
        // A null list is treated as empty, giving an empty group list.
        if (billEnergyResponses == null) {
            billEnergyResponses = new ArrayList<>();
        }

        List<EnergyGroup> items = new ArrayList<>();

        for (int i = 0; i < billEnergyResponses.size(); i++) {
            BillEnergyResponse billEnergyResponse = billEnergyResponses.get(i);
            List<BillEnergyResponse.BillVoListBean> billVoList = billEnergyResponse.getBillVoList();
            Number amount = null;
            String key = null;
            // Amount and key come from the first billVoList entry; with no entries both stay null.
            if (billVoList != null && !billVoList.isEmpty()) {
                amount = billVoList.get(0).getField();
                key = billVoList.get(0).getDevId();
            }
            EnergyGroup item = new EnergyGroup();
            item.setExpanded(false);
            item.setTitle(billEnergyResponse.getDevName());
            item.setSubtitle(billEnergyResponse.getSettleStateDesc());

            item.setCostUnit(getString(R.string.element_unit));
            item.setEnergyUnit(billEnergyResponse.getEnergyUnit());

            item.setAmount(amount);

            // Side effect: the shared unitLabel takes this group's cost unit, which is the same
            // resource string for every group.
            unitLabel = item.getCostUnit();
            item.setEnergyValue(billEnergyResponse.getActualue());
            item.setCostValue(billEnergyResponse.getActufee());

            item.setKey(key);
            item.setDetails(toBillDetails(billEnergyResponse.getBillVoList()));

            items.add(item);
        }

        return items;
    }

    /**
     * 获取子项数据
     *
     * @param billVoList billVoList
     * @return 子项数据
     */
    private List<EnergyGroup.EnergyDetail> toBillDetails(List<BillEnergyResponse.BillVoListBean> billVoList) {
        List<EnergyGroup.EnergyDetail> items = new ArrayList<>();
        if (billVoList != null) {
            for (int j = 0; j < billVoList.size(); j++) {
                BillEnergyResponse.BillVoListBean billVoListBean = billVoList.get(j);
                EnergyGroup.EnergyDetail detail = new EnergyGroup.EnergyDetail();
                detail.setStartValue(billVoListBean.getStartValue());
                detail.setStartTime(billVoListBean.getStartTime());
                detail.setEndValue(billVoListBean.getEndValue());
                detail.setEndTime(billVoListBean.getEndTime());
                detail.setEnergyValue(billVoListBean.getActualue());
                detail.setChargeValue(billVoListBean.getActufee());
                detail.setChargeUnit(getString(R.string.element_unit));
                detail.setEnergyUnit(billVoListBean.getEnergyUnit());
                detail.setDetailId(billVoListBean.getPkId());
                items.add(detail);
            }
        }
        return items;
    }

    /**
     * 获取字段数字的反射方法
     *
     * @param element 原始对象
     * @param colName 字段名
     * @return 获取字段数字的反射方法
     */
    private Number getNumberField(BillEnergyResponse element, String colName) {
        try {
            Field field = element.getClass().getDeclaredField(colName);
            field.setAccessible(true);
            return (Number) field.get(element);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 统计列表中该字段之和，空值直接跳过
     *
     * @param list    原始数据
     * @param colName 字段名
     * @return 字段之和
     */
    private double sumField(List<BillEnergyResponse> list, String colName) {
        double sum = 0;
        if (list != null) {
            for (BillEnergyResponse t : list) {
                Number n = getNumberField(t, colName);
                sum += (n != null ? n.doubleValue() : 0);
            }
        }
        return sum;
    }

    /**
     * Queries the bills for the month range held in the fields; the result arrives in
     * onBillEnergyLoaded or onBillEnergyError, both of which finish the refresh.
     */
    private void refreshBills() {
        binding.refreshOrder.setEnableRefresh(true);
        binding.refreshOrder.setEnableLoadMore(false);
        String startTime = getString(R.string.month_format, startYear, startMonth);
        String endTime = getString(R.string.month_format, endYear, endMonth);
        energyPresenter.getBillEnergy(AppConstants.fallbackUrl, startTime, endTime);
    }

    /**
     * Joins the CCB keys in a fixed order as key=value pairs separated by &; a missing key gives
     * an empty value, so a map holding only MERCHANTID=1 gives "MERCHANTID=1&POSID=&BRANCHID=..."
     * and so on to "&MAC=".
     */
    private String buildCcbSignString(Map<String, String> paramsMap) {
        StringBuilder sb = new StringBuilder();
        sb.append("MERCHANTID=").append(Objects.toString(paramsMap.get("MERCHANTID"), ""))
                .append("&POSID=").append(Objects.toString(paramsMap.get("POSID"), ""))
                .append("&BRANCHID=").append(Objects.toString(paramsMap.get("BRANCHID"), ""))
                .append("&ORDERID=").append(Objects.toString(paramsMap.get("ORDERID"), ""))
                .append("&PAYMENT=").append(Objects.toString(paramsMap.get("PAYMENT"), ""))
                .append("&CURCODE=").append(Objects.toString(paramsMap.get("CURCODE"), ""))
                .append("&TXCODE=").append(Objects.toString(paramsMap.get("TXCODE"), ""))
                .append("&REMARK1=").append(Objects.toString(paramsMap.get("REMARK1"), ""))
                .append("&REMARK2=").append(Objects.toString(paramsMap.get("REMARK2"), ""))
                .append("&TYPE=").append(Objects.toString(paramsMap.get("TYPE"), ""))
                .append("&GATEWAY=").append(Objects.toString(paramsMap.get("GATEWAY"), ""))
                .append("&CLIENTIP=").append(Objects.toString(paramsMap.get("CLIENTIP"), ""))
                .append("&REGINFO=").append(Objects.toString(paramsMap.get("REGINFO"), ""))
                .append("&PROINFO=").append(Objects.toString(paramsMap.get("PROINFO"), ""))
                .append("&REFERER=").append(Objects.toString(paramsMap.get("REFERER"), ""))
                .append("&THIRDAPPINFO=").append(Objects.toString(paramsMap.get("THIRDAPPINFO"), ""))
                .append("&MAC=").append(Objects.toString(paramsMap.get("MAC"), ""));
        return sb.toString();
    }

    /**
     * Same joining as the sign string but with a leading & and a different key set, since the
     * result is appended to a URL that already has a query string.
     */
    private String buildCcbUrlParams(Map<String, String> paramsMap) {
        StringBuilder sb = new StringBuilder();
        sb.append("&MERCHANTID=").append(Objects.toString(paramsMap.get("MERCHANTID"), ""))
                .append("&POSID=").append(Objects.toString(paramsMap.get("POSID"), ""))
                .append("&BRANCHID=").append(Objects.toString(paramsMap.get("BRANCHID"), ""))
                .append("&ORDERID=").append(Objects.toString(paramsMap.get("ORDERID"), ""))
                .append("&PAYMENT=").append(Objects.toString(paramsMap.get("PAYMENT"), ""))
                .append("&CURCODE=").append(Objects.toString(paramsMap.get("CURCODE"), ""))
                .append("&TXCODE=").append(Objects.toString(paramsMap.get("TXCODE"), ""))
                .append("&REMARK1=").append(Objects.toString(paramsMap.get("REMARK1"), ""))
                .append("&REMARK2=").append(Objects.toString(paramsMap.get("REMARK2"), ""))
                .append("&RETURNTYPE=").append(Objects.toString(paramsMap.get("RETURNTYPE"), ""))
                .append("&TIMEOUT=").append(Objects.toString(paramsMap.get("TIMEOUT"), ""))
                .append("&MAC=").append(Objects.toString(paramsMap.get("MAC"), ""));
        return sb.toString();
    }


    public static EnergyFragment newInstance() {
        return new EnergyFragment();
    }

    /**
     * Fallback when the pay-type request returns 404: a single type 1601 labelled with the WeChat
     * pay string.
     */
    private List<PayType> getDefaultPayTypes() {
        PayType payType = new PayType();
        payType.setType(1601);
        payType.setName(getString(R.string.wx_pay_simple));
        return Collections.singletonList(payType);
    }

    /**
     * Opens the CCB payment page inside WebViewActivity, with the item's parameters appended to
     * the fixed base address.
     */
    private void openCcbWebPay(RechargeItem item) {
        String baseUrl = "https://ibsbjstar.ccb.com.cn/CCBIS/ccbMain?CCB_IBSVersion=V6";
        String param = buildCcbUrlParams(item.getCcbPayMap());
        String url = baseUrl + param;
        Log.i(TAG, "url:" + url);
        WebViewActivity.start(context, url, "建行支付");
    }

    /**
     * Asks the refresh layout to start a refresh instead of calling refreshBills directly.
     */
    private void resetRefresh() {
        binding.refreshOrder.autoRefresh();
    }

    /**
     * 注册表信息变更广播
     */
    private void registerMeterReceiver() {
        // A new receiver is created on each call and replaces the field, so only the latest one
        // can be unregistered.
        meterInfoReceiver = new MeterInfoReceiver();
        LocalBroadcastManager.getInstance(context).
                registerReceiver(meterInfoReceiver, new IntentFilter("meterInfoChange"));
    }

    /**
     * Bundles the amount, type, client IP and the bill ids from the last settled-tab redraw; the
     * reply arrives in onSuccess(RechargeItem) or onRechargeError.
     */
    private void requestPay(int payType, double totalFee) {
        PayParamsRequestBean request = new PayParamsRequestBean();
        request.setIp(clientIp);
        request.setTotalFee(totalFee);
        request.setType(payType);
        request.setBillIdList(billIdList);
        payParamsPresenter.loadPay(AppConstants.fallbackUrl, request);
    }

    @Override
    public void onPayTypesStart() {

    }

    @Override
    public void onBillDetailStart() {
        showLoading();
    }

    @Override
    public void onBillDetailError(ApiException exception) {
        dismissLoading();
    }

    @Override
    public void onSuccess(MeterEnergyResponse response) {
        dismissLoading();
        // Fills the group whose key matches the header id saved in meterId.
        adapter.updateGroupDetails(meterId, response.getEnergyList());
    }

    @Override
    public void onSuccess(BillDetailResponse billDetail) {
        dismissLoading();
        new BillDetailDialog(context, billDetail).show();
    }

    /**
     * Must run after initViews and setListeners: it sets the adapter on the list laid out there,
     * and its final refresh needs the refresh listener already registered.
     */
    protected void initData() {
        wxApi = WXAPIFactory.createWXAPI(context, null);
        adapter = new EnergyAdapter();
        binding.recyclerMeterInfo.setAdapter(adapter);

        Calendar calendar = Calendar.getInstance();
        endYear = calendar.get(Calendar.YEAR); // 结束年
        // The default range runs from two months back to the current month; when the current month
        // is 1, the subtraction moves to month 11 of the previous year, so startYear is endYear
        // minus 1.
        endMonth = calendar.get(Calendar.MONTH) + 1; // 结束月
        calendar.add(Calendar.MONTH, -2);
        startYear = calendar.get(Calendar.YEAR); // 开始年
        startMonth = calendar.get(Calendar.MONTH) + 1; // 开始月
        binding.viewTimeRangeWrap.setDateRange(startYear, startMonth, 1, endYear, endMonth, 1);

        // Each presenter is bound to the fragment's DESTROY event and reports back through this
        // fragment's callbacks.
        energyPresenter = new BillEnergyApi(context, bindUntilEvent(FragmentEvent.DESTROY), this);
        meterEnergyPresenter = new MeterEnergyApi(context, bindUntilEvent(FragmentEvent.DESTROY), this);
        billDetailPresenter = new BillDetailApi(context, bindUntilEvent(FragmentEvent.DESTROY), this);
        payTypePresenter = new PayTypePresenter(context, bindUntilEvent(FragmentEvent.DESTROY), this);
        payParamsPresenter = new PayPresenter(context, bindUntilEvent(FragmentEvent.DESTROY), this);
        resetRefresh();
        adapter.setItemClickListener(new EnergyAdapter.ItemClickListener() {
            @Override
            public void onDetailClick(String id) {
                billDetailPresenter.getBillDetail(AppConstants.fallbackUrl, id);
            }

            // Asks for one device's readings from the first day of the start month to the last day
            // of the end month, using the day count from DateUtils.getDaysInMonth.
            @Override
            public void onHeaderClick(String id) {
                String startTime = getString(R.string.month_start_format, startYear, startMonth);
                int daysInMonth = DateUtils.getDaysInMonth(endYear, endMonth);
                String endTime = getString(R.string.month_day_format, endYear, endMonth, daysInMonth);
                meterId = id;
                meterEnergyPresenter.getMeterEnergy(AppConstants.fallbackUrl, id, null, startTime, endTime);
            }
        });
    }

    /**
     * Finishing the refresh stops the spinner even on failure; the error code is then passed to
     * SessionHelper.handleAuthError.
     */
    @Override
    public void onBillEnergyError(ApiException exception) {
        showToastRes(R.string.action_error);
        binding.refreshOrder.finishRefresh();
        SessionHelper.handleAuthError(context, exception.getErrorCode());
    }

    /**
     * Stores the item statically first, because the Alipay handler and the result query screen
     * read its order ID from there.
     */
    @Override
    public void onSuccess(RechargeItem item) {
        dismissLoading();
        RechargeActivity.setSelectedRechargeItem(item);
        if (payType == 1601) {
            // The app id comes from the response, is stored in AppConstants and registered before
            // the request is sent.
            AppConstants.wxAppId = item.getAppid();
            wxApi.registerApp(AppConstants.wxAppId);
            PayReq request = new PayReq();
            request.appId = (AppConstants.wxAppId);
            request.partnerId = (item.getPartnerid());
            request.prepayId = (item.getPrepayid());
            request.packageValue = (item.getPackageStr());
            request.nonceStr = (item.getNoncestr());
            request.timeStamp = (item.getTimestamp());
            request.sign = (item.getSign());
            wxApi.sendReq(request);
        } else if (payType == 1602) {
            // PayTask.payV2 returns only when the payment flow ends, so it runs on its own thread
            // and posts the result map to payHandler as message 1.
            Runnable payRunnable = () -> {
                final String orderInfo = item.getAlipayResponse();
                Log.i("orderInfo", orderInfo);
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (payType == 1609) {
            openCcbWebPay(item);
        } else if (payType == 1611) {
            startCcbPay(item);
        }
    }

    @Override
    public void onBillEnergyComplete() {
    }

    protected void setListeners() {
        // Tapping a pinned header expands or collapses that group and scrolls it to the top.
        binding.recyclerMeterInfo.setOnPinnedHeaderClickListener(position -> {
            adapter.toggleGroup(position);
            layoutManager.scrollToPositionWithOffset(position, 0);
        });

        // Requests camera permission; ScanPermissionCallback gets the outcome.
        binding.textTitleAction.setOnClickListener(v -> {
            XXPermissions permissions = XXPermissions.with(activity);
            permissions.permission(Manifest.permission.CAMERA);
            permissions.request(new ScanPermissionCallback(EnergyFragment.this));
        });

        // A new range from the picker replaces all four fields and then starts a refresh, so the
        // query always uses the full new range.
        binding.viewTimeRangeWrap.setOnTimeSelectListener((start, end) -> {
            startYear = start.get(Calendar.YEAR);
            startMonth = start.get(Calendar.MONTH) + 1;
            endYear = end.get(Calendar.YEAR);
            endMonth = end.get(Calendar.MONTH) + 1;
            resetRefresh();
        });

        binding.refreshOrder.setOnRefreshListener(refreshLayout -> refreshBills());

        binding.tabLayoutTrendBarContent.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            // Refilters the stored billList for the new tab without a network call.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 刷新UI
                updateBillView(billList);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        // 交费按钮
        binding.buttonOneKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is dismissed in onSuccess(List) or onPayTypeError.
                showLoading();
                payTypePresenter.requestPayTypes(AppConstants.fallbackUrl, true);
            }
        });
    }

    /**
     * Limits the picker's start to six months back, sets up the list with a pinned header
     * decoration and sizes the time popup after layout.
     */
    protected void initViews() {
        binding.viewTimeRangeWrap.setRestrictStr(getString(R.string.beyond_6_month));
        // 开始时间最小6个月前
        Calendar startCalendarMin = Calendar.getInstance();
        startCalendarMin.add(Calendar.MONTH, -6);
        binding.viewTimeRangeWrap.setStartCalendarMin(startCalendarMin);

        // 布局管理器
        layoutManager = new LinearLayoutManager(context);
        binding.recyclerMeterInfo.setLayoutManager(layoutManager);
        // 悬浮Header
        binding.recyclerMeterInfo.addItemDecoration(new PinnedHeaderDecoration());

        // 调整时间选择框的弹窗高度
        binding.recyclerMeterInfo.post(new Runnable() {
            @Override
            public void run() {
                int tHeight = 0; // search高度
                if (getView() != null) {
                    View searchView = getView().findViewById(R.id.search_view);
                    tHeight = searchView.getHeight();
                }

                binding.viewTimeRangeWrap.setTimePopupWindowHeight(
                        tHeight + binding.recyclerMeterInfo.getHeight() + getResources().getDimensionPixelSize(R.dimen.dp_6));
            }
        });
    }

    @Override
    public void onSuccess(List<PayType> payTypes) {
        dismissLoading();
        showPayTypes(payTypes);
    }

    /**
     * The server message is shown only for ERROR_UNKNOWN with non-empty text; every other case
     * shows the game_over string, and a non-null exception also goes to
     * SessionHelper.handleAuthError.
     */
    @Override
    public void onRechargeError(ApiException exception) {
        dismissLoading();
        if (exception != null && exception.getErrorCode() == ErrorCode.ERROR_UNKNOWN && !TextUtils.isEmpty(exception.getMessage())) {
            ToastUtils.showLong(exception.getMessage());
        } else {
            ToastUtils.showLongRes(R.string.game_over);
        }
        if (null != exception) {
            SessionHelper.handleAuthError(context, exception.getErrorCode());
        }
    }

    @Override
    public void onMeterEnergyError(ApiException exception) {
        dismissLoading();
        SessionHelper.handleAuthError(context, exception.getErrorCode());
    }

    @Override
    public void onRechargeComplete() {
        showLoading();
    }

    @Override
    public void onMeterEnergyComplete() {
        showLoading();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * setListeners runs before initData so the refresh started at the end of initData finds its
     * listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PinnedTimeRangeBinding.inflate(inflater, container, false);
        initViews();
        setListeners();
        initData();
        // The receiver is removed in onDestroyView, so a recreated view registers only its own.
        registerMeterReceiver();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static item set in onSuccess(RechargeItem) when the fragment is destroyed.
        RechargeActivity.setSelectedRechargeItem(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(meterInfoReceiver);
    }


    /**
     * billList is assigned before setupTabs because adding a selected tab fires onTabSelected,
     * which redraws from billList.
     */
    @Override
    public void onBillEnergyLoaded(List<BillEnergyResponse> bills) {
        // 处理账单页面
        billList = bills;

        setupTabs(bills);
        // 重新查询后
        updateBillView(bills);

        // reset Refresh
        binding.refreshOrder.finishRefresh();
    }

    /**
     * A 404 falls back to the single default pay type; any other error shows a toast whose text
     * gets ",message" appended when the exception has a message.
     */
    @Override
    public void onPayTypeError(ApiException exception) {
        dismissLoading();
        if (exception.getErrorCode() == ErrorCode.ERROR_HTTP_404) {
            showPayTypes(getDefaultPayTypes());
        } else {
            ToastUtils.showLong(getString(R.string.pay_type_error,
                    (TextUtils.isEmpty(exception.getMessage()) ? "" : "," + exception.getMessage())));
        }
    }

    /**
     * Inner receiver for the local "meterInfoChange" broadcast; each broadcast reloads the bills
     * with the current range.
     */
    class MeterInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 刷新
            refreshBills();
        }
    }
}
