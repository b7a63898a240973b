/*
 * Runs the recharge screen for one meter: it reads the meter from the launch intent and reloads
 * the balance summary and recharge config on each resume. The recharge button validates an amount
 * and, for devices whose field is 1101, runs an overdraft check first. It then loads pay types
 * into PayTypeDialog. The dialog's choice sets payChannel and submits payment parameters, and
 * onSuccess(RechargeItem) hands the returned order to WeChat, Alipay, the CCB H5 SDK or a CCB web
 * page according to that channel. The loading indicator is raised and dismissed across these
 * callbacks, and any local "meterInfoChange" broadcast closes the screen.
 */
package com.garbemex.prepayment.main.recharge;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.ccb.ccbnetpay.listener.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.ccb.ccbnetpay.util.IPHelper;
import com.garbemex.common.util.ColorUtils;
import com.garbemex.common.util.DensityUtils;
import com.garbemex.common.util.KeyboardUtils;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.binding.ProfileBinding;
import com.garbemex.prepayment.base.MobileBaseActivity;
import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.util.CardIconBinder;
import com.garbemex.prepayment.util.DecimalTextWatcher;
import com.garbemex.prepayment.util.IpUtil;
import com.garbemex.prepayment.util.SessionHelper;
import com.garbemex.prepayment.util.StringUtils;
import com.garbemex.prepayment.util.ToastUtils;
import com.garbemex.prepayment.main.webview.WebViewActivity;
import com.garbemex.prepayment.widge.dialog.OverdraftDialog;
import com.garbemex.protocols.api.OverDraftPresenter;
import com.garbemex.protocols.api.PayPresenter;
import com.garbemex.protocols.api.PayTypePresenter;
import com.garbemex.protocols.api.RechargeConfigPresenter;
import com.garbemex.protocols.api.RechargePreSummaryPresenter;
import com.garbemex.protocols.listener.OverDraftCallback;
import com.garbemex.protocols.listener.PayTypeCallback;
import com.garbemex.protocols.listener.RechargeConfigCallback;
import com.garbemex.protocols.listener.RechargeItemCallback;
import com.garbemex.protocols.listener.RechargePreSummaryCallback;
import com.garbemex.protocols.bean.request.PayParamsRequestBean;
import com.garbemex.protocols.bean.response.MeterInfoResponse;
import com.garbemex.protocols.bean.response.OverDraftResponse;
import com.garbemex.protocols.bean.response.PayType;
import com.garbemex.protocols.bean.response.RechargeConfigBean;
import com.garbemex.protocols.bean.response.RechargeItem;
import com.garbemex.protocols.bean.response.RechargePreSummery;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 充值页面：展示设备信息、余额汇总，选择充值项后调起支付。
 * <br/>
 * Main recharge screen that shows meter info, account summary,
 * and triggers pre-payment flow including payment type selection.
 */
public class RechargeActivity extends MobileBaseActivity implements RechargePreSummaryCallback, RechargeItemCallback, PayTypeCallback, OverDraftCallback, RechargeConfigCallback{
    /** 充值页面绑定对象。/Binding for recharge layout. */
    private ProfileBinding binding;
    /** 充值预存信息接口。/Pre-summary data presenter. */
    private RechargePreSummaryPresenter preSummaryPresenter;
    /** 欠费信息接口。/Overdraft entry presenter. */
    private OverDraftPresenter overDraftPresenter;
    /** 支付方式查询接口。/Payment type list presenter. */
    private PayTypePresenter payTypePresenter;
    /** 获取支付参数接口。/Payment parameters request presenter. */
    private PayPresenter payParamsPresenter;
    /** 微信支付 SDK 入口。/WeChat pay API wrapper. */
    private IWXAPI wxPayApi;
    /** 当前设备信息。/Currently selected meter information. */
    private MeterInfoResponse.UserDeviceVoListBean meterInfo;
    /** 已选择的充值项。/Cached selected recharge item. */
    private static RechargeItem selectedRechargeItem;
    /** 支付宝支付结果回调 Handler。/Handler for alipay result. */
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; the Alipay thread in onSuccess(RechargeItem) sends that,
            // with obj holding the map returned by payV2.
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                Log.i("RechargeActivity", "resultStatus:" + resultStatus);
                // Only status "9000" opens the result query, using the order ID of
                // selectedRechargeItem, which onSuccess(RechargeItem) stored before the pay thread
                // started; every other status shows the failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    RechargeResultQueryActivity.start(mContext, selectedRechargeItem.getOrderID());
                } else {
                    Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /** 当前支付渠道。/Current selected payment channel. */
    private int payChannel;
    /** 本机 IP，随支付参数提交。/Client IP sent with payment parameters. */
    private String clientIp = "";
    /** 充值金额，传给支付方式弹窗。/Recharge amount passed to pay type dialog. */
    private Double customAmount;

    /**
     * Kept in a field so the instance registered in onCreate is the one unregistered in onDestroy.
     */
    private MeterInfoReceiver meterInfoReceiver;

    /**
     * Its result is used only to pre-fill the amount input with the configured low limit.
     */
    private RechargeConfigPresenter rechargeConfigPresenter;

    /**
     * Channel 1609 path: the order's CCB map is appended as query parameters to the fixed CCB
     * gateway URL and opened in the in-app web view rather than through the SDK.
     */
    private void openCcbWebView(RechargeItem rechargeItem) {
        String url = "https://ibsbjstar.ccb.com.cn/CCBIS/ccbMain?CCB_IBSVersion=V6"  +
                buildCcbUrlParams(rechargeItem.getCcbPayMap());
        Log.i("RechargeActivity", "url:" + url);
        WebViewActivity.start(mContext, url, "建行支付");
    }

    private void registerMeterInfoReceiver() {
        meterInfoReceiver = new MeterInfoReceiver();

        // Any "meterInfoChange" local broadcast finishes this activity, including the one
        // startH5Pay sends after a successful payment.
        LocalBroadcastManager.getInstance(this).registerReceiver(meterInfoReceiver, new IntentFilter("meterInfoChange"));
    }
    /**
     * 根据所选支付渠道提交支付请求到后台。
     * <br/>Submit payment parameters request to gateway to obtain pay info.
     */
    private void submitPayment(int channel, double amount) {
        // Needs meterInfo non-null; clientIp is whatever the IP lookup from initPresenters has set
        // so far, still the empty string if it has not answered. The reply arrives in
        // onSuccess(RechargeItem) or onRechargeError, and the success path reads payChannel, so
        // callers set payChannel first.
        PayParamsRequestBean requestBean = new PayParamsRequestBean();
        requestBean.setIp(clientIp);
        requestBean.setSn(meterInfo.getSn());
        requestBean.setTotalFee(amount*1.00);
        requestBean.setType(channel);
        requestBean.setDevId(meterInfo.getPkId());
        payParamsPresenter.loadPay(AppConstants.baseUrl, requestBean);
    }

    /**
     * 缓存当前充值项。
     * <br/>Cache selected recharge item.
     */
    public static void setSelectedRechargeItem(RechargeItem item) {
        // The field is static, so the item outlives this instance; onDestroy resets it to null.
        selectedRechargeItem = item;
    }

    /**
     * 弹出支付方式选择对话框，若无可用方式则提示。
     * <br/>Show dialog with available pay channels, notify when empty.
     */
    private void showPayTypes(List<PayType> payTypes) {
        // A null list and an empty list both end in the no-pay-methods toast; customAmount must
        // already hold the validated amount, because the dialog hands it back to payTypeListener.
        if (payTypes != null && !payTypes.isEmpty()) {
            new PayTypeDialog(mContext, payTypes, customAmount, payTypeListener).show();
        } else {
            ToastUtils.showLongRes(R.string.no_pay_methods);
        }
    }

    /**
     * 启动充值页面，通过 Intent 传递设备信息。
     * <br/>Launch activity and pass meter info via intent.
     */
    public static void start(Context context, MeterInfoResponse.UserDeviceVoListBean meterInfo) {
        Intent intent = new Intent(context, RechargeActivity.class);
        // The meter travels as a Parcelable under the key "sn"; readIntentArgs reads the same key,
        // so the two must change together.
        intent.putExtra("sn", meterInfo);
        context.startActivity(intent);
    }

    /**
     * 调起建行 H5 支付并处理回调结果。
     * <br/>Invoke CCB H5 pay SDK and handle callback result.
     */
    private void startH5Pay(RechargeItem item) {
        // Channel 1611 path: the CCB SDK runs in H5 mode with the parameter string from
        // buildCcbPayParams and reports through the listener below.
        CcbPayPlatform.Builder payBuilder = new CcbPayPlatform.Builder();
        payBuilder.setActivity(this);
        payBuilder.setListener(new CcbPayResultListener() {
            @Override
            public void onFailed(String errMsg) {
                // 支付失败，仅记录日志。/Payment failed callback, logged only.
                Log.i("RechargeActivity", "pay fail:" + errMsg);
            }

            @Override
            public void onSuccess(Map<String, String> maps) {
                // 支付成功或失败都会回调，根据 SUCCESS 字段区分。/Success flag arrives here.
                if (maps.containsKey("SUCCESS")) {
                    if ("TRUE".equals(maps.get("SUCCESS"))) {
                        Log.i("RechargeActivity", "pay success");
                        ToastUtils.showLongRes(R.string.recharge_success);

                        // This screen's own MeterInfoReceiver also receives this broadcast and
                        // finishes the activity.
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("meterInfoChange"));
                        refreshMeterInfo();
                    } else if ("FALSE".equals(maps.get("SUCCESS"))) {
                        // A FALSE flag is only logged with its ERRMSG entry; a map without SUCCESS
                        // is ignored.
                        Log.i("RechargeActivity", "pay fail:" + maps.get("ERRMSG"));
                    }
                }
            }
        });
        payBuilder.setParams(buildCcbPayParams(item.getCcbPayMap()));
        payBuilder.setPayStyle(Platform.PayStyle.H5_PAY);
        payBuilder.build().pay();
    }

    /**
     * 获取启动参数中的设备对象。
     * <br/>Read meter info passed via intent extras.
     */
    private void readIntentArgs() {
        // If the "sn" extra is absent, meterInfo stays null and refreshMeterInfo returns early.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("sn")) {
                meterInfo = bundle.getParcelable("sn");
            }
        }

    }

    public static RechargeItem getSelectedRechargeItem() {
        return selectedRechargeItem;
    }

    /**
     * 初始化各类 presenter 与客户端 IP，供后续接口调用。
     * <br/>Wire up all presenters and resolve client IP for payments.
     */
    private void initPresenters() {
        // Each presenter is bound until ActivityEvent.DESTROY, so its requests end with the
        // activity, and it reports back through the callback interfaces this class implements.
        preSummaryPresenter = new RechargePreSummaryPresenter(mContext, bindUntilEvent(ActivityEvent.DESTROY), this);
        overDraftPresenter = new OverDraftPresenter(mContext, bindUntilEvent(ActivityEvent.DESTROY), this);
        payParamsPresenter = new PayPresenter(mContext, bindUntilEvent(ActivityEvent.DESTROY), this);
        payTypePresenter = new PayTypePresenter(mContext, bindUntilEvent(ActivityEvent.DESTROY), this);
        rechargeConfigPresenter = new RechargeConfigPresenter(mContext, bindUntilEvent(ActivityEvent.DESTROY), this);
        // Created with a null app id; onSuccess(RechargeItem) registers the app id that the server
        // returns with each WeChat order.
        wxPayApi = WXAPIFactory.createWXAPI(mContext, null);
        // The IP is resolved asynchronously; on failure the local IP from IpUtil is used instead.
        IPHelper.getClientIp(new IPHelper.IpCallback() {
            @Override
            public void onSuccess(String ip) {
                clientIp = ip;
            }

            @Override
            public void onFailed(String localIp) {
                clientIp = IpUtil.getLocalIp(mContext);
            }
        });
    }

    /**
     * 绑定点击与焦点事件，处理金额选择与键盘收起逻辑。
     * <br/>Bind touch/focus logic for quick amount buttons and keyboard.
     */
    private void bindClickListeners() {
        // The quick buttons are mutually exclusive. Moving focus to viewFocusHolder takes focus
        // away from etAmount, which makes the recharge button use the button's amount instead of
        // any typed text.
        binding.tvAmount50.setOnClickListener((v) -> {
            binding.tvAmount50.setSelected(true);
            binding.tvAmount100.setSelected(false);
            KeyboardUtils.hideKeyboard(binding.etAmount, mContext);
            binding.viewFocusHolder.requestFocus();
        });
        binding.tvAmount100.setOnClickListener((v) -> {
            binding.tvAmount50.setSelected(false);
            binding.tvAmount100.setSelected(true);
            KeyboardUtils.hideKeyboard(binding.etAmount, mContext);
            binding.viewFocusHolder.requestFocus();
        });
        // Focusing the input deselects both quick buttons, so the typed value becomes the only
        // source; losing focus hides the keyboard.
        binding.etAmount.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                binding.tvAmount50.setSelected(false);
                binding.tvAmount100.setSelected(false);
            } else {
                KeyboardUtils.hideKeyboard(binding.etAmount, mContext);
            }
        });
        // Only digits and '.' can be typed; text that Double.parseDouble still rejects is caught
        // in the recharge handler.
        binding.etAmount.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        binding.btnRecharge.setOnClickListener((v) -> {
            // 根据选中的快捷按钮或输入框金额计算最终充值金额。/Determine amount from quick select or text.
            Double amount = null;
            int stringId = -1;
            // Typed text counts only while the input has focus. Without focus the quick buttons
            // decide, even if text remains; if neither button is selected, amount stays null.
            if (binding.etAmount.hasFocus() && !TextUtils.isEmpty(binding.etAmount.getText())) {
                try {
                    amount = Double.parseDouble(binding.etAmount.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Unparseable text such as "." makes parseDouble throw, so input_not_digit is
                    // shown and nothing else runs.
                    stringId = R.string.input_not_digit;
                    ToastUtils.showLongRes(stringId);
                    return;
                }
            } else if (binding.tvAmount50.isSelected()) {
                amount = 50D;
            } else if (binding.tvAmount100.isSelected()) {
                amount = 100D;
            }

            // Checks run in order: missing, then at most 0, then above 10000000. Example: "0"
            // gives amount_need_gt_0, "10000000.5" gives amount_need_le_10000000, and "10000000"
            // passes.
            if (amount == null) {
                stringId = R.string.amount_null;
            } else if (amount <= 0) {
                stringId = R.string.amount_need_gt_0;
            } else if (amount > 10000000) {
                stringId = R.string.amount_need_le_10000000;
            }
            if (stringId != -1) {
                ToastUtils.showLongRes(stringId);
                return;
            }
            customAmount = amount;
            // Only devices whose field equals 1101 go through the overdraft check first; a null
            // field skips it.
            if (meterInfo.getField() != null && meterInfo.getField().intValue() == 1101) {
                // 先查询欠费接口：若无欠费则继续支付流程。/Check overdraft before payment.
                overDraftPresenter.loadOverDraft(AppConstants.baseUrl);
            } else {
                // 其余设备直接加载支付方式。/Other devices load pay type list directly.
                showLoading();

                // onStart does not show it, so the loading indicator is raised by hand just above.
                // onSuccess(List) or onPayTypeError dismisses it.
                payTypePresenter.loadPayTypes(AppConstants.baseUrl);
            }
        });
    }

    /**
     * 配置金额输入框与返回按钮。
     * <br/>Initialize amount input and back button.
     */
    private void initViews() {
        // 50 is preselected, so tapping recharge without focusing the input pays 50.
        binding.tvAmount50.setSelected(true);
        EditText editText = binding.etAmount;
        // The watcher gets the same 10000000 ceiling and message as the recharge button's check,
        // so both must change together.
        DecimalTextWatcher decimalTextWatcher = new DecimalTextWatcher(editText, 8, 10000000, getString(R.string.amount_need_le_10000000));
        editText.addTextChangedListener(decimalTextWatcher);
        binding.ivBack.setOnClickListener((v) -> onBackPressed());
    }

    /**
     * 刷新页面显示的设备信息与余额数据。
     * <br/>Refresh all meter-related UI elements with latest info.
     */
    private void refreshMeterInfo() {
        // With no meter from the intent, no summary or config is loaded.
        if (meterInfo == null) {
            return;
        }
        binding.tvDeviceName.setText(StringUtils.dashIfInvalid(meterInfo.getName()));
        CardIconBinder.setCardIcon(binding.ivDeviceType, meterInfo.getField());
        // Runs on every onResume, so returning from a payment screen reloads the summary; getPkId
        // must be non-null here.
        preSummaryPresenter.loadRechargePreSummary(AppConstants.baseUrl, meterInfo.getPkId().toString());

        rechargeConfigPresenter.loadRechargeConfig(AppConstants.baseUrl);
    }

    /**
     * 将厂商返回的参数映射拼装成建行 SDK 需要的字符串。
     * <br/>Build CCB SDK pay parameter string from map values.
     */
    private String buildCcbPayParams(Map<String, String> payMap) {
        // Keys are written in this fixed order, and a missing key yields "KEY=" with an empty
        // value instead of "null". Example: a map holding only MERCHANTID=A gives
        // "MERCHANTID=A&POSID=&BRANCHID=..." through "&MAC=". There is no leading '&' because this
        // is the SDK's whole parameter string.
        return "MERCHANTID=" + Objects.toString(payMap.get("MERCHANTID"), "") +
                "&POSID=" + Objects.toString(payMap.get("POSID"), "") +
                "&BRANCHID=" + Objects.toString(payMap.get("BRANCHID"), "") +
                "&ORDERID=" + Objects.toString(payMap.get("ORDERID"), "") +
                "&PAYMENT=" + Objects.toString(payMap.get("PAYMENT"), "") +
                "&CURCODE=" + Objects.toString(payMap.get("CURCODE"), "") +
                "&TXCODE=" + Objects.toString(payMap.get("TXCODE"), "") +
                "&REMARK1=" + Objects.toString(payMap.get("REMARK1"), "") +
                "&REMARK2=" + Objects.toString(payMap.get("REMARK2"), "") +
                "&TYPE=" + Objects.toString(payMap.get("TYPE"), "") +
                "&GATEWAY=" + Objects.toString(payMap.get("GATEWAY"), "") +
                "&CLIENTIP=" + Objects.toString(payMap.get("CLIENTIP"), "") +
                "&REGINFO=" + Objects.toString(payMap.get("REGINFO"), "") +
                "&PROINFO=" + Objects.toString(payMap.get("PROINFO"), "") +
                "&REFERER=" + Objects.toString(payMap.get("REFERER"), "") +
                "&THIRDAPPINFO=" + Objects.toString(payMap.get("THIRDAPPINFO"), "") +
                "&MAC=" + Objects.toString(payMap.get("MAC"), "");
    }

    private String buildCcbUrlParams(Map<String, String> payMap) {
        // Starts with '&' because it is appended to a base URL that already carries a query
        // parameter. It sends RETURNTYPE and TIMEOUT where the SDK string sends TYPE through
        // THIRDAPPINFO.
        return "&MERCHANTID=" + Objects.toString(payMap.get("MERCHANTID"), "") +
                "&POSID=" + Objects.toString(payMap.get("POSID"), "") +
                "&BRANCHID=" + Objects.toString(payMap.get("BRANCHID"), "") +
                "&ORDERID=" + Objects.toString(payMap.get("ORDERID"), "") +
                "&PAYMENT=" + Objects.toString(payMap.get("PAYMENT"), "") +
                "&CURCODE=" + Objects.toString(payMap.get("CURCODE"), "") +
                "&TXCODE=" + Objects.toString(payMap.get("TXCODE"), "") +
                "&REMARK1=" + Objects.toString(payMap.get("REMARK1"), "") +
                "&REMARK2=" + Objects.toString(payMap.get("REMARK2"), "") +
                "&RETURNTYPE=" + Objects.toString(payMap.get("RETURNTYPE"), "") +
                "&TIMEOUT=" + Objects.toString(payMap.get("TIMEOUT"), "") +
                "&MAC=" + Objects.toString(payMap.get("MAC"), "");
    }

    /**
     * 创建默认的微信支付方式列表。
     * <br/>Fallback pay type list containing WeChat only.
     */
    private List<PayType> defaultPayTypes() {
        // Used only when the pay type request fails with HTTP 404: a single WeChat choice with
        // channel 1601, handled by payTypeListener.onPayType1601.
        PayType type = new PayType();
        type.setType(1601);
        type.setName(getString(R.string.pay_by_wx));
        return Collections.singletonList(type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // readIntentArgs runs before anything reads meterInfo, and the presenters exist before
        // onResume calls refreshMeterInfo, which uses them.
        readIntentArgs();
        initViews();
        bindClickListeners();
        initPresenters();

        registerMeterInfoReceiver();
    }

    @Override
    public void onError(ApiException e) {

    }

    @Override
    public void onPayTypesStart() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onPayTypeError(ApiException e) {
        // Dismisses the loading raised for the pay type request. A 404 falls back to the
        // WeChat-only list; any other error appends the message after a comma, e.g. ",timeout", or
        // nothing if the message is empty.
        dismissLoading();
        if (e.getErrorCode() == ErrorCode.ERROR_HTTP_404) {
            showPayTypes(defaultPayTypes());
        } else {
            ToastUtils.showLong(getString(R.string.get_pay_types_fail, TextUtils.isEmpty(e.getMessage()) ? "" : "," + e.getMessage()));
        }

    }

    @Override
    public void onPreSummaryStart() {
        // Raises the loading for the summary request; onSuccess(RechargePreSummery) or
        // onPreSummaryError dismisses it.
        showLoading();
    }

    @Override
    public void onOverDraftComplete() {
        // Raises the loading for the overdraft step; onSuccess(OverDraftResponse) or the pay type
        // callbacks dismiss it.
        showLoading();
    }

    @Override
    public void onPreSummaryError(ApiException e) {
        dismissLoading();
        // The error code goes to SessionHelper.handleAuthError; the displayed summary stays
        // unchanged.
        SessionHelper.handleAuthError(mContext, e.getErrorCode());
    }

    @Override
    public void onRechargeError(ApiException e) {
        dismissLoading();
        // A 404 on the payment parameters request reloads the pay type list so the user can pick
        // again; other errors show the message after a comma.
        if (e.getErrorCode() == ErrorCode.ERROR_HTTP_404) {
            payTypePresenter.loadPayTypes(AppConstants.baseUrl);
        } else {
            ToastUtils.showLong(getString(R.string.get_pay_info_fail, TextUtils.isEmpty(e.getMessage()) ? "" : "," + e.getMessage()));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static item so a later instance does not start with this screen's order.
        selectedRechargeItem = null;

        LocalBroadcastManager.getInstance(this).unregisterReceiver(meterInfoReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the summary and config on every resume, including the first one after onCreate.
        refreshMeterInfo();
    }

    @Override
    public void onRechargeComplete() {
        // Raises the loading for the payment parameters request; onSuccess(RechargeItem) or
        // onRechargeError dismisses it.
        showLoading();
    }

    @Override
    public void onSuccess(RechargeItem data) {
        dismissLoading();
        // Stored before dispatch because the Alipay result handler later reads its order ID.
        setSelectedRechargeItem(data);
        // payChannel was set by payTypeListener just before submitPayment; a channel other than
        // 1601, 1602, 1611 or 1609 does nothing here.
        if (payChannel == 1601) {
            //wechat
            String appid = AppConstants.wxAppId = data.getAppid();
            wxPayApi.registerApp(appid);

            PayReq request = new PayReq();
            request.appId = AppConstants.wxAppId;
            request.partnerId = data.getPartnerid();
            request.prepayId = data.getPrepayid();
            request.packageValue = data.getPackageStr();

            request.nonceStr = data.getNoncestr();
            request.timeStamp = data.getTimestamp();
            request.sign = data.getSign();

            wxPayApi.sendReq(request);
        } else if (payChannel == 1602) {
            //alipay
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    String orderInfo = data.getAlipayResponse();
                    Log.i("orderInfo", orderInfo);
                    PayTask alipay = new PayTask(RechargeActivity.this);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.i("msp", result.toString());
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    resultHandler.sendMessage(msg);
                }
            };
            new Thread(payRunnable).start();
        } else if (payChannel ==  1611) {
           startH5Pay(data);
        }else if (payChannel ==  1609) {
            openCcbWebView(data);
        }
    }

    @Override
    public void onSuccess(RechargePreSummery data) {
        // Dismisses the loading from onPreSummaryStart; a null summary leaves the previous values
        // on screen.
        dismissLoading();
        if (data == null) {
            return;
        }
        // A missing unit falls back to the meter's balance unit; the last recharge value always
        // uses the yuan string instead.
        if (data.getValueUnit() == null) {
            data.setValueUnit(meterInfo.getBalanceUnit());
        }
        String lastTime = data.getLastRechargeTime();
        // Each row passes its value and unit with the same 16dp size and color.
        binding.tvLastRechargeTime.setText(StringUtils.buildSpannedText(StringUtils.dashIfInvalid(lastTime), DensityUtils.dpToPx(mContext, 16), ColorUtils.getColor(mContext, R.color.color_mm), null, DensityUtils.dpToPx(mContext, 16), ColorUtils.getColor(mContext, R.color.color_mm)));
        binding.tvLastRechargeValue.setText(StringUtils.buildSpannedText(StringUtils.formatTwoDecimals(data.getLastRechargeValue()), DensityUtils.dpToPx(mContext, 16), ColorUtils.getColor(mContext, R.color.color_mm), getString(R.string.yuan), DensityUtils.dpToPx(mContext, 16), ColorUtils.getColor(mContext, R.color.color_mm)));
        binding.tvMonthAvgFee.setText(StringUtils.buildSpannedText(StringUtils.formatTwoDecimals(data.getMonthAvgFee()), DensityUtils.dpToPx(mContext, 16), ColorUtils.getColor(mContext, R.color.color_mm), data.getValueUnit(), DensityUtils.dpToPx(mContext, 16), ColorUtils.getColor(mContext, R.color.color_mm)));
        binding.tvCurrentMonthFee.setText(StringUtils.buildSpannedText(StringUtils.formatTwoDecimals(data.getCurrentMonthFee()), DensityUtils.dpToPx(mContext, 16), ColorUtils.getColor(mContext, R.color.color_mm), data.getValueUnit(), DensityUtils.dpToPx(mContext, 16), ColorUtils.getColor(mContext, R.color.color_mm)));
        binding.tvDeviceBalance.setText(StringUtils.buildSpannedText(StringUtils.formatTwoDecimals(data.getDeviceBalance()), DensityUtils.dpToPx(mContext, 16), ColorUtils.getColor(mContext, R.color.color_mm), data.getValueUnit(), DensityUtils.dpToPx(mContext, 16), ColorUtils.getColor(mContext, R.color.color_mm)));
    }

    @Override
    public void onSuccess(List<PayType> data) {
        // Dismisses the loading raised by the recharge button or the overdraft step before the
        // dialog opens.
        dismissLoading();
        showPayTypes(data);
    }
    @Override
    public void onOverDraftError(ApiException e) {
        dismissLoading();
        // The server message is shown only for ERROR_UNKNOWN with non-empty text; every other
        // case, including a null exception, shows get_over_draft_fail.
        if (e != null && e.getErrorCode() == ErrorCode.ERROR_UNKNOWN && !TextUtils.isEmpty(e.getMessage())) {
            ToastUtils.showLong(e.getMessage());
        } else {
            ToastUtils.showLongRes(R.string.get_over_draft_fail);
        }
        if (e != null) {
            SessionHelper.handleAuthError(mContext, e.getErrorCode());
        }
    }

    /**
     * 欠费接口成功回调，根据是否有欠费弹出欠费弹窗或继续支付。
     * <br/>Handle overdraft check result and continue payment when needed.
     */
    @Override
    public void onSuccess(OverDraftResponse data) {
        // Any non-zero overdraftCount, negative included, opens the dialog. A null response or
        // null count is treated as no overdraft. The loading from onOverDraftComplete is dismissed
        // here only on the dialog path; otherwise it stays up until the pay type callbacks dismiss
        // it.
        if (data != null && data.getOverdraftCount() != null && data.getOverdraftCount().doubleValue() != 0) {
            // 弹出欠费详情，允许用户确认后再选择支付方式。/Show overdraft dialog and wait for user confirm.
            dismissLoading();
            OverdraftDialog overdraftDialog = new OverdraftDialog(mContext, data);
            // 用户确认后继续加载支付方式。/After user confirms, continue to load pay types.
            overdraftDialog.setConfirmListener(() -> payTypePresenter.loadPayTypes(AppConstants.baseUrl));
            overdraftDialog.show();
        } else {
            // 未欠费，直接拉取可用支付方式。/No overdraft, go straight to payment type list.
            payTypePresenter.loadPayTypes(AppConstants.baseUrl);
        }
    }

    @Override
    public void onSuccess(RechargeConfigBean bean) {
        // The low limit is filled in only when the input is empty, so typed text is never
        // replaced; it counts as the amount only if the input has focus when recharge is tapped.
        if (bean != null && TextUtils.isEmpty(binding.etAmount.getText())) {
            binding.etAmount.setText(bean.getLowLimit());
        }
    }


    /**
     * 支付方式选择弹窗回调：根据渠道分发到对应支付逻辑。
     * <br/>Handle pay channel choices from dialog and dispatch to gateway.
     */
    private PayTypeDialog.PayTypeSelectListener payTypeListener = new PayTypeDialog.PayTypeSelectListener() {
        @Override
        public void onPayType1602(Number amount) {
            /**
             * 支付宝支付入口：提交网关并在回调中调起支付。
             * <br/>AliPay entry that submits gateway request and launches pay.
             */

            payChannel = 1602;
            // payChannel must be set before submitPayment, because onSuccess(RechargeItem)
            // dispatches on it.
            submitPayment(payChannel, amount.doubleValue());
        }

        @Override
        public void onPayType1611(Number amount) {
            /**
             * 建行支付入口，通过 H5 Pay 流程提交。
             * <br/>CCB H5 pay entry, posts parameters then launches H5 page.
             */

            payChannel = 1611;
            submitPayment(payChannel, amount.doubleValue());
        }

        @Override
        public void onPayType1601(Number amount) {
            /**
             * 微信支付入口，校验客户端安装后再请求网关。
             * <br/>WeChat pay entry; verifies installation before gateway call.
             */

            payChannel = 1601;
            // payChannel is already 1601 even when WeChat is missing and nothing is submitted.
            if (!wxPayApi.isWXAppInstalled()) {
                ToastUtils.showLongRes(R.string.wx_not_installed);
                return;
            }
            submitPayment(payChannel, amount.doubleValue());

        }

        @Override
        public void onPayType1609(Number amount) {
            // Channel 1609 later opens the CCB page in the web view rather than the SDK.
            payChannel = 1609;
            submitPayment(payChannel, amount.doubleValue());
        }
    };

    class MeterInfoReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast closes the screen; the intent's content is ignored.
            finish();
        }
    }
}
