/*
 * Receives WeChat pay callbacks: onCreate and onNewIntent both pass the launching intent to the
 * IWXAPI, which then calls back onReq or onResp on this activity. Only onResp does any work, and
 * it reads the order id from RechargeActivity's static selected item. Every response ends with
 * finish().
 */
package com.garbemex.prepayment.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.main.recharge.RechargeActivity;
import com.garbemex.prepayment.main.recharge.RechargeResultQueryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat hands the pay result back here. Like the Alipay handlers, a paid order (errCode 0) opens
 * the result query for the order stored by setSelectedRechargeItem; any other code shows a toast.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object must exist before handleIntent runs, and onNewIntent reuses it, so it
        // relies on onCreate having run first.
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.wxAppId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it and not the intent that
        // first created the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses to other commands skip both branches and go straight to finish.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Relies on the selected recharge item having been set before payment started.
                // Otherwise there is no order id to query.
                RechargeResultQueryActivity.start(this, RechargeActivity.getSelectedRechargeItem().getOrderID());
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every response, whether paid, failed or not a pay command.
        finish();
    }
}
