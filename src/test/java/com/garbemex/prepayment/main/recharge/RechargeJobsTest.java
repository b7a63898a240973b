/*
 * Walks the app's recharge flow under Robolectric against a StubBackend started for each test. It
 * covers opening RechargeActivity from a device row or straight from the server's meter info,
 * choosing an amount, the overdraft dialog, the pay type dialog with each channel, and
 * RechargeResultQueryActivity's poll. Static helpers build the screens and wait on the main
 * looper. pay() learns each new order id by watching RechargeActivity's static selected recharge
 * item change, and paid() asks the backend directly through CheckPresenter. PayTask's canned
 * result is static, so tearDown clears it.
 */
package com.garbemex.prepayment.main.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.garbemex.network.exception.ApiException;
import com.garbemex.prepayment.Host;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.binding.DetailPanelBinding;
import com.garbemex.prepayment.binding.ProfileBinding;
import com.garbemex.prepayment.binding.RefreshListBinding;
import com.garbemex.prepayment.main.MainActivity;
import com.garbemex.prepayment.main.webview.WebViewActivity;
import com.garbemex.prepayment.widge.CheckBoxPrettify;
import com.garbemex.prepayment.widge.LoadingDialog;
import com.garbemex.prepayment.widge.dialog.MessageDialog;
import com.garbemex.prepayment.widge.dialog.OverdraftDialog;
import com.garbemex.prepayment.wxapi.WXPayEntryActivity;
import com.garbemex.protocols.api.CheckPresenter;
import com.garbemex.protocols.api.MeterInfoPresenter;
import com.garbemex.protocols.bean.response.MeterInfoResponse;
import com.garbemex.protocols.bean.response.RechargeItem;
import com.garbemex.protocols.listener.BooleanCallback;
import com.garbemex.protocols.listener.MeterInfoCallback;
import com.garbemex.stub.backend.StubBackend;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The recharge jobs: from a device row to the summary, the amount, paying, the result poll. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {

    /**
     * Positions in the server's device list; row() and recharge() both index by them.
     */
    private static final int ELECTRIC = 0; // EM10001001: field 1101, so the overdraft check runs
    private static final int WATER = 1;    // WM10001001: straight to the pay types

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        Host.login("demo", "demo1234");
    }

    @After
    public void tearDown() {
        // The canned Alipay result is static and would outlive the test, so it is cleared before
        // the next test pays.
        PayTask.setNextResultForTest(null);
        backend.stop();
    }

    /** Host.await, letting the app's own delays and animations run as well. */
    static void settle(BooleanSupplier condition) {
        // Each poll first runs 100 ms of the main looper's time, so delayed posts and animations
        // move on between checks.
        Host.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** The shown tab's root in MainActivity. */
    static View shownTab(Activity main) {
        // Takes the first child of tab_content that is visible; if none is visible, this throws.
        ViewGroup content = main.findViewById(R.id.tab_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return content.getChildAt(i);
            }
        }
        throw new AssertionError("no tab shown");
    }

    private static MainActivity mainOnDeviceList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking rb_bill and idling lets the device list's tab come up before rows are looked
        // up.
        main.findViewById(R.id.rb_bill).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static DetailPanelBinding row(MainActivity main, int position) {
        RecyclerView list = RefreshListBinding.bind(shownTab(main)).recyclerMeterInfo;
        // Waits for the adapter to reach the position, scrolls so its holder gets bound, and then
        // waits again, because the binding happens on a later layout pass.
        settle(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return DetailPanelBinding.bind(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static ProfileBinding screen(Activity recharge) {
        // The first child of android.R.id.content is the root of the activity's layout, which
        // ProfileBinding binds to.
        return ProfileBinding.bind(((ViewGroup) recharge.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** RechargeActivity for a device of the server's meter info, once its summary and config are in. */
    private static RechargeActivity recharge(int position) {
        // One-element arrays let the anonymous callbacks pass their result back to this method.
        MeterInfoResponse[] info = new MeterInfoResponse[1];
        new MeterInfoPresenter(Host.app(), null, new MeterInfoCallback() {
            @Override
            public void onSuccess(MeterInfoResponse meterInfo) {
                info[0] = meterInfo;
            }

            @Override
            public void onMeterInfoError(ApiException e) {
                // A load error fails the test at once.
                throw new AssertionError(e);
            }

            @Override
            public void onComplete() {
            }
        }).loadMeterInfo(AppConstants.fallbackUrl, 100, 1);
        Host.await(() -> info[0] != null);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The device at this position in the server's answer is handed to RechargeActivity.start
        // from a bare Activity, and Host.next takes the activity that was started.
        RechargeActivity.start(from, info[0].getUserDeviceVoList().get(position));
        RechargeActivity recharge = Host.next(from, RechargeActivity.class);
        ProfileBinding screen = screen(recharge);
        // A filled balance and a prefilled amount mean that both the summary and the amount setup
        // have loaded.
        settle(() -> screen.tvDeviceBalance.getText().length() > 0 && screen.etAmount.getText().length() > 0);
        return recharge;
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps "recharge now" on a meter without the overdraft check; the pay type dialog opens. */
    private static Dialog payTypeDialog(RechargeActivity recharge) {
        Host.click(screen(recharge).btnRecharge);
        // Only a showing PayTypeDialog counts, so an earlier dialog that was closed is not
        // returned.
        settle(() -> dialog() instanceof PayTypeDialog && dialog().isShowing());
        return dialog();
    }

    /** The server's answer to the result query's own call for the order. */
    private static boolean paid(String orderId) {
        Boolean[] answer = new Boolean[1];
        new CheckPresenter(Host.app(), null, new BooleanCallback() {
            @Override
            public void onSuccess(Boolean paid) {
                answer[0] = paid;
            }

            @Override
            public void onError(ApiException e) {
                throw new AssertionError(e);
            }

            @Override
            public void onComplete() {
            }
        }).check(AppConstants.baseUrl, orderId);
        // Waits until onSuccess fills the holder; an error throws instead.
        Host.await(() -> answer[0] != null);
        return answer[0];
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void deviceRowOpensRechargeWithItsSummaryFromTheServer() {
        MainActivity main = mainOnDeviceList();
        DetailPanelBinding row = row(main, ELECTRIC);
        Host.click(row.buttonRecharge);
        ProfileBinding screen = screen(Host.next(main, RechargeActivity.class));
        // The summary arrives from the server after the screen opens, so the balance is awaited.
        settle(() -> screen.tvDeviceBalance.getText().length() > 0);

        // The name and balance shown on the row carry over to the recharge screen unchanged.
        assertEquals(row.textMeterChargeValue.getText().toString(), screen.tvDeviceName.getText().toString());
        assertEquals(row.textMeterBottomValue.getText().toString(), screen.tvDeviceBalance.getText().toString());
        // The last recharge time must read yyyy-MM-dd HH:mm:ss, with trailing whitespace allowed.
        assertTrue(screen.tvLastRechargeTime.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\s*"));
        for (TextView money : new TextView[] {screen.tvLastRechargeValue, screen.tvMonthAvgFee, screen.tvCurrentMonthFee}) {
            // Each money field is digits, a dot and two decimals, then optional whitespace and a
            // run of non-space characters.
            assertTrue(money.getText().toString(), money.getText().toString().matches("\\d+\\.\\d\\d\\s*\\S+"));
        }
    }

    @Test
    public void amountComesFromTheQuickButtonsOrTheTypedValue() {
        RechargeActivity recharge = recharge(WATER);
        ProfileBinding screen = screen(recharge);
        // 50 is selected by default, and the prompt shows that amount.
        assertTrue(screen.tvAmount50.isSelected());
        assertPrompt(payTypeDialog(recharge), 50f);

        Host.click(screen.tvAmount100);
        assertTrue(screen.tvAmount100.isSelected() && !screen.tvAmount50.isSelected());
        assertPrompt(payTypeDialog(recharge), 100f);

        // Typing into the field clears the quick button selection, and the prompt shows the typed
        // value.
        screen.etAmount.requestFocus();
        screen.etAmount.setText("12.5");
        assertFalse(screen.tvAmount100.isSelected());
        assertPrompt(payTypeDialog(recharge), 12.5f);
    }

    private static void assertPrompt(Dialog dialog, float amount) {
        TextView prompt = dialog.findViewById(R.id.prompt);
        assertEquals(Host.app().getString(R.string.pay_amount_fmt, amount), prompt.getText().toString());
        // Closing the dialog lets the next payTypeDialog call find a new one.
        Host.click(dialog.findViewById(R.id.close));
        assertFalse(dialog.isShowing());
    }

    /** Types as a user does, one character after another at the cursor. */
    private static void type(EditText field, String text) {
        // Inserting one character at a time at the cursor runs the field's input filters on each
        // keystroke, unlike a single setText of the whole string.
        field.setText("");
        for (char c : text.toCharArray()) {
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        }
    }

    @Test
    public void amountInputIsFilteredAndCheckedWithItsMessages() {
        RechargeActivity recharge = recharge(WATER);
        ProfileBinding screen = screen(recharge);
        screen.etAmount.requestFocus();
        // Each pair is the typed input and what the field keeps: a leading dot gains a 0, leading
        // zeros drop, decimals stop at two, and length stops at eight digits.
        String[][] filtered = {{".5", "0.5"}, {"007", "7"}, {"1.234", "1.23"}, {"123456789", "12345678"}};
        for (String[] input : filtered) {
            type(screen.etAmount, input[0]);
            assertEquals(input[1], screen.etAmount.getText().toString());
        }
        // 10000001 passes the eight-digit length filter but is already toasted as too large while
        // it is typed.
        type(screen.etAmount, "10000001");
        assertEquals(recharge.getString(R.string.amount_need_le_10000000), toast());

        Object[][] checks = {{"1.2.3", R.string.input_not_digit}, {"", R.string.amount_null},
                {"0", R.string.amount_need_gt_0}, {"10000001", R.string.amount_need_le_10000000}};
        for (Object[] check : checks) {
            type(screen.etAmount, (String) check[0]);
            // Clearing toasts before each click makes toast() report only that click's message.
            ShadowToast.reset();
            Host.click(screen.btnRecharge);
            assertEquals((String) check[0], recharge.getString((Integer) check[1]), toast());
            // When a check fails, no pay type dialog appears.
            assertFalse(dialog() instanceof PayTypeDialog);
        }
    }

    @Test
    public void overdraftIsShownFirstThenTheServersChannelsAndWeChatNeedsItsApp() {
        RechargeActivity recharge = recharge(ELECTRIC);
        Host.click(screen(recharge).btnRecharge);
        // The electric meter's recharge goes to OverdraftDialog first, and its message carries the
        // overdraft amount 35.6 from the backend.
        settle(() -> dialog() instanceof OverdraftDialog);
        Dialog overdraft = dialog();
        TextView count = overdraft.findViewById(R.id.text_overdraft_count);
        assertEquals(recharge.getString(R.string.x_overdraft_message, "35.6"), count.getText().toString());

        Host.click(overdraft.findViewById(R.id.text_confirm));
        settle(() -> dialog() instanceof PayTypeDialog);
        Dialog payTypes = dialog();
        // All four channel rows are visible here, unlike in the energy tab's dialog, and
        // pay_type_1601 starts checked.
        for (int row : new int[] {R.id.pay_type_1601, R.id.pay_type_1602, R.id.pay_type_1609, R.id.pay_type_1611}) {
            assertEquals(View.VISIBLE, payTypes.findViewById(row).getVisibility());
        }
        assertTrue(((CheckBoxPrettify) payTypes.findViewById(R.id.pay_type_1601_checkbox)).isChecked());

        // Confirming with the default channel takes the WeChat path, which reports that the app is
        // missing.
        Host.click(payTypes.findViewById(R.id.confirm));
        assertEquals(recharge.getString(R.string.wx_not_installed), toast());
    }

    /** Chooses a channel in the pay type dialog and pays; returns the order the server made. */
    private static String pay(RechargeActivity recharge, int channelRow) {
        // The static selected item is captured before paying, because a new order replaces that
        // object.
        RechargeItem before = RechargeActivity.getSelectedRechargeItem();
        Dialog payTypes = payTypeDialog(recharge);
        Host.click(payTypes.findViewById(channelRow));
        Host.click(payTypes.findViewById(R.id.confirm));
        // Compared by identity, so only a new RechargeItem ends the wait.
        settle(() -> RechargeActivity.getSelectedRechargeItem() != before);
        return RechargeActivity.getSelectedRechargeItem().getOrderID();
    }

    @Test
    public void alipayAndTheBanksAppAndWebPayEndWithTheOrderUnpaid() {
        RechargeActivity recharge = recharge(WATER);
        String alipayOrder = pay(recharge, R.id.pay_type_1602);
        // Without a canned result, Alipay ends in the failure toast.
        settle(() -> "支付失败".equals(toast()));

        // The bank app path reports its failure only in the log, under the RechargeActivity tag.
        String bankAppOrder = pay(recharge, R.id.pay_type_1611);
        settle(() -> ShadowLog.getLogsForTag("RechargeActivity").stream().anyMatch(l -> l.msg.startsWith("pay fail:not paid")));

        String bankWebOrder = pay(recharge, R.id.pay_type_1609);
        WebViewActivity page = Host.next(recharge, WebViewActivity.class);
        // The web page's loaded url must carry this order's id after ORDERID= and before the next
        // &.
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.contains("ORDERID=" + bankWebOrder + "&"));

        // None of the three failures finishes the recharge screen, and the backend reports each
        // order unpaid.
        assertFalse(recharge.isFinishing());
        for (String order : new String[] {alipayOrder, bankAppOrder, bankWebOrder}) {
            assertFalse(order, paid(order));
        }
    }

    /** Alipay answers paid, so the app opens the result query for the order. */
    private static RechargeResultQueryActivity payByAlipayToResultQuery(RechargeActivity recharge) {
        // Sets the result PayTask gives for the payment that follows in this test; tearDown clears
        // it.
        PayTask.setNextResultForTest(Collections.singletonMap(PayTask.KEY_RESULT_STATUS, "9000"));
        pay(recharge, R.id.pay_type_1602);
        // Waits until an activity has been started before Host.next takes it.
        settle(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        return Host.next(recharge, RechargeResultQueryActivity.class);
    }

    @Test
    public void resultQueryGivesUpWithNotPaidWhileTheOrderIsUnpaid() {
        RechargeActivity recharge = recharge(WATER);
        RechargeResultQueryActivity query = payByAlipayToResultQuery(recharge);
        // The order is never marked paid, so the poll ends in a MessageDialog with the pending
        // text.
        settle(() -> dialog() instanceof MessageDialog);
        TextView message = dialog().findViewById(R.id.text_message);
        assertEquals(query.getString(R.string.recharge_result_pending), message.getText().toString());

        Host.click(dialog().findViewById(R.id.text_confirm));
        // Confirming the message finishes the query screen.
        assertTrue(query.isFinishing());
    }

    @Test
    public void resultQueryShowsSuccessOncePaidAndTheListsRefresh() {
        MainActivity main = mainOnDeviceList();
        DetailPanelBinding row = row(main, WATER);
        // Kept to compute the expected balance after the recharge.
        String balanceBefore = row.textMeterBottomValue.getText().toString();
        Host.click(row.buttonRecharge);
        RechargeActivity recharge = Host.next(main, RechargeActivity.class);
        // A prefilled amount means the default 50 is set before paying.
        settle(() -> screen(recharge).etAmount.getText().length() > 0);
        RechargeResultQueryActivity query = payByAlipayToResultQuery(recharge);
        // The order id travels in the orderID extra. Marking that order paid on the backend lets
        // the poll see success.
        String orderId = query.getIntent().getStringExtra("orderID");
        backend.markOrderPaid(orderId);

        settle(() -> dialog() instanceof MessageDialog);
        TextView message = dialog().findViewById(R.id.text_message);
        assertEquals(query.getString(R.string.recharge_result_success), message.getText().toString());
        Host.click(dialog().findViewById(R.id.text_confirm));
        assertTrue(query.isFinishing());
        // Success finishes both the query screen and the recharge screen beneath it.
        assertTrue(recharge.isFinishing());
        // The balance text is a number, then a space. The number plus the 50 recharged, at two
        // decimals in Locale.ROOT, is what the row must start with, so 12.30 becomes 62.30.
        String balanceAfter = String.format(Locale.ROOT, "%.2f", Double.parseDouble(balanceBefore.split(" ")[0]) + 50);
        // row() is looked up again on each poll, because the refreshed list rebinds its rows.
        settle(() -> row(main, WATER).textMeterBottomValue.getText().toString().startsWith(balanceAfter));
    }

    @Test
    public void weChatPayResultOpensTheQueryForTheStoredOrderOrSaysItFailed() {
        // The WeChat entry screen is expected to take the order from RechargeActivity's static
        // selected item, so that item is set first.
        RechargeItem order = new RechargeItem();
        order.setOrderID("WX-ORDER-1");
        RechargeActivity.setSelectedRechargeItem(order);
        PayResp resp = new PayResp();
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // A PayResp left as constructed opens the result query for the stored order and finishes
        // the entry screen.
        paid.onResp(resp);
        Intent query = shadowOf(paid).getNextStartedActivity();
        assertEquals(RechargeResultQueryActivity.class.getName(), query.getComponent().getClassName());
        assertEquals("WX-ORDER-1", query.getStringExtra("orderID"));
        assertTrue(paid.isFinishing());

        // A user cancel shows the failure toast, starts nothing, and still finishes the screen.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        cancelled.onResp(resp);
        assertEquals("支付失败", toast());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void payingWithTheServerGoneSaysWhatCouldNotBeLoaded() {
        // Both screens load before the backend stops, so only the requests made by the recharge
        // clicks fail.
        RechargeActivity water = recharge(WATER);
        RechargeActivity electric = recharge(ELECTRIC);
        backend.stop();

        Host.click(screen(water).btnRecharge);
        // get_pay_types_fail is formatted with an empty argument so that its fixed text can be
        // matched with startsWith.
        settle(() -> toast() != null && toast().startsWith(water.getString(R.string.get_pay_types_fail, "")));
        Host.click(screen(electric).btnRecharge);
        // For the electric meter, the failing step is the overdraft load. Afterwards, no loading
        // dialog is left showing.
        settle(() -> electric.getString(R.string.get_over_draft_fail).equals(toast()));
        assertFalse(dialog() instanceof LoadingDialog && dialog().isShowing());
    }
}
