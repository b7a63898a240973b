/*
 * Polls the server for an order's payment status after a recharge, showing a loading indicator
 * while it waits. The order ID arrives in the intent extra "orderID", which start writes. Each
 * not-paid or failed answer schedules another check after a growing delay, until queryCount runs
 * out. A success, pending or exhausted outcome ends in a modal dialog that finishes the activity.
 * Finishing always broadcasts "meterInfoChange" locally.
 */
package com.garbemex.prepayment.main.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garbemex.network.exception.ApiException;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.base.MobileBaseActivity;
import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.util.SessionHelper;
import com.garbemex.prepayment.widge.dialog.MessageDialog;
import com.garbemex.protocols.api.CheckPresenter;
import com.garbemex.protocols.listener.BooleanCallback;

import com.trello.rxlifecycle.android.ActivityEvent;

public class RechargeResultQueryActivity extends MobileBaseActivity implements BooleanCallback {

    /**
     * Read from the extra "orderID"; it stays null when the extra is missing.
     */
    private String orderId;
    private CheckPresenter queryPresenter;
    /**
     * Counts scheduleNext calls; it sets both the retry limit and each delay.
     */
    private int queryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readBundle();
        initData();
        initViews();
        // readBundle runs before startQuery so orderId is set by the time the first check fires.
        startQuery();
    }

    private void readBundle() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
           if(bundle!=null && bundle.containsKey("orderID")){
               orderId = bundle.getString("orderID");
               Log.i("RechargeResultQuery","orderID:"+orderId+"");
           }

        }
    }

    private void initViews() {

    }

    private void initData() {

    }

    private void startQuery() {
        // The presenter is bound to the DESTROY event and reports back through this activity's
        // BooleanCallback methods.
        queryPresenter = new CheckPresenter(mContext, bindUntilEvent(ActivityEvent.DESTROY), this);
        showLoading();
        scheduleNext();


    }

    // Queries at most twice, each time waiting a little longer; then gives up.
    private void scheduleNext(){
        // Trace: on the first call the count is 0, so a check runs after 6000 ms. On the second
        // call it is 1, so the next check runs after 12000 ms. On the third call it is 2 and the
        // test fails, so the pending dialog is shown.
        if(queryCount++<2){
            getHandler().postDelayed(() -> doQuery(), queryCount * 6000);
        }else{
            dismissLoading();
            showDialog(getString(R.string.recharge_result_pending));
        }
    }
    /**
     * Back and outside taps are blocked, so only confirm, cancel or another dismissal closes the
     * dialog, and each of these finishes the activity.
     */
    private void showDialog(String message){
        MessageDialog messageDialog = new MessageDialog(this,message);
        messageDialog.setCancelable(false);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setConfirmListener(this::finish);
        messageDialog.setCancelListener(this::finish);
        messageDialog.show();
        messageDialog.setOnDismissListener(dialog -> {
            finish();
        });
    }
    private void doQuery(){
        queryPresenter.check(AppConstants.baseUrl,orderId);
    }
    public static void start(Context context,String orderId){
        Intent intent = new Intent(context, RechargeResultQueryActivity.class);
        intent.putExtra("orderID",orderId);
        context.startActivity(intent);
    }

    @Override
    public void onSuccess(Boolean paid) {
        if(paid){
            dismissLoading();
            showDialog(getString(R.string.recharge_result_success));

        }else{
            scheduleNext();
        }
    }

    @Override
    public void onComplete() {
        showLoading();
    }

    @Override
    public void onError(ApiException e) {
        scheduleNext();
        SessionHelper.handleAuthError(mContext,e.getErrorCode());
    }

    @Override
    public void finish() {
        super.finish();
        // Sent after every finish, whichever path led there, through the in-process
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("meterInfoChange"));
    }
}
