/*
 * Drives MainActivity's energy tab under Robolectric against a StubBackend started for each test.
 * It checks what the screen shows against what the same backend answers to direct HTTP calls made
 * with the app's own token. Each test starts logged in, on the energy tab, after the tab strip and
 * the meter list have loaded. The helpers fall into three groups: view lookups on the tab's root,
 * server reads that fetch and sum bill groups, and gestures such as picker wheels, pull-to-refresh
 * and pay dialogs. The gestures run the main looper so that posted work finishes before the next
 * assertion.
 */
package com.garbemex.prepayment.main.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.widget.wheelview.WheelView;
import com.garbemex.network.TokenManager;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.prepayment.Host;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.main.MainActivity;
import com.garbemex.prepayment.main.recharge.RechargeActivity;
import com.garbemex.prepayment.main.webview.WebViewActivity;
import com.garbemex.stub.backend.StubBackend;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The energy tab's jobs, run as a logged-in user runs them against the backend stand-in. The
 * default range is this month and the two before; demo's postpaid meter owes the last two months.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class EnergyJobsTest {

    /**
     * Started in setUp and stopped in tearDown; server() and serverBills() reach it through its
     * url(), and tests call markOrderPaid on it to change order state.
     */
    private StubBackend backend;
    private MainActivity activity;
    /**
     * Root view of the energy fragment. Every lookup except those on dialogs and popups goes
     * through it, so it must be set before any helper below is used.
     */
    private View screen;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        Host.login("demo", "demo1234");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the energy radio button and then idling the looper lets the fragment come up
        // before Host.fragment looks it up.
        activity.findViewById(R.id.rb_energy).performClick();
        ShadowLooper.idleMainLooper();
        screen = Host.fragment(activity, EnergyFragment.class).getView();
        settle();
        // Two tabs and at least one list child mean the first load has finished, so the tests can
        // read totals and rows without waiting on their own.
        Host.await(() -> tabs().getTabCount() == 2 && list().getChildCount() > 0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Lets the app's animations, delayed posts and layout passes run. */
    private static void settle() {
        // Advances the main looper's clock by two seconds and runs each task that falls due in
        // that time, not only the tasks already queued.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private TabLayout tabs() {
        return screen.findViewById(R.id.tab_layout_trend_bar_content);
    }

    private void selectTab(int index) {
        // Selecting the tab fires the app's tab listener; settling afterwards lets that tab's
        // content update before the caller reads totals.
        tabs().getTabAt(index).select();
        settle();
    }

    private RecyclerView list() {
        return screen.findViewById(R.id.recycler_meter_info);
    }

    private View row(int position) {
        // Works only for a position whose view holder is bound. An unbound position returns null
        // and this line throws, so callers settle after expanding or collapsing.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(screen, id);
    }

    private int visibility(int id) {
        return screen.findViewById(id).getVisibility();
    }

    private static String money(double value) {
        // Two decimals, the form that totals and costs begin with. Tests match with startsWith, so
        // anything shown after the number is ignored.
        return String.format("%.2f", value);
    }

    private static String reading(JsonObject o, String field) {
        // Formats the double to one decimal; the bill-detail sheet is checked against this form
        // for start, end and amount readings.
        return String.format("%.1f", o.get(field).getAsDouble());
    }

    /** The list rounds readings half up (AmountFormatter), so 1000.35 shows 1000.4. */
    private static String listReading(JsonObject o, String field) {
        // Parses the JSON text into a BigDecimal, so the rounding acts on the decimal digits as
        // sent rather than on the double that reading() formats.
        return new BigDecimal(o.get(field).getAsString()).setScale(1, RoundingMode.HALF_UP).toString();
    }

    private static Calendar monthsFromNow(int months) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls the year over. From month index 2, an offset of -5 gives month index
        // 9 of the previous year.
        c.add(Calendar.MONTH, months);
        return c;
    }

    /** What the stand-in answers, read apart from the app. */
    private JsonArray server(String query) throws Exception {
        // Calls the backend's app/api path with the token the app holds, so the answers are the
        // ones the app gets for the same user.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "app/api/" + query).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + TokenManager.getInstance().getToken());
        // HttpURLConnection.getInputStream throws an IOException on an HTTP error status, so a
        // failed call fails the test instead of returning an empty list.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            // Each endpoint read here must wrap its payload in a data array; billDetail takes
            // getBillDetail's single bill as element 0.
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("data");
        }
    }

    private JsonArray serverBills(int fromMonth, int toMonth) throws Exception {
        Calendar from = monthsFromNow(fromMonth);
        Calendar to = monthsFromNow(toMonth);
        // Calendar months are zero-based, hence the +1, and %02d pads them. Month indexes 0 and 2
        // become startTime=YYYY-01 and endTime=YYYY-03.
        return server(String.format("getEnergyList?startTime=%d-%02d&endTime=%d-%02d", from.get(Calendar.YEAR),
                from.get(Calendar.MONTH) + 1, to.get(Calendar.YEAR), to.get(Calendar.MONTH) + 1));
    }

    /** The sum of a field over the bill groups of one tab (payTimeType) or of one settle state. */
    private static double sum(JsonArray groups, String key, int value, String field) {
        double sum = 0;
        for (JsonElement g : groups) {
            JsonObject o = g.getAsJsonObject();
            // Groups that lack the key or the field are skipped rather than failing. An empty
            // array sums to 0, so a tab with no bills is expected to show 0.00.
            if (o.has(key) && o.get(key).getAsInt() == value && o.has(field)) {
                sum += o.get(field).getAsDouble();
            }
        }
        return sum;
    }

    /** The server's detail of a bill of the first group on a tab of the default range. */
    private JsonObject billDetail(int payTimeType, int index) throws Exception {
        for (JsonElement g : serverBills(-2, 0)) {
            // Only the first group with that payTimeType is used. index is a position in its
            // billVoList, so billDetail(1908, 1) is that group's second bill.
            if (g.getAsJsonObject().get("payTimeType").getAsInt() == payTimeType) {
                String id = g.getAsJsonObject().getAsJsonArray("billVoList").get(index).getAsJsonObject().get("pkId").getAsString();
                return server("getBillDetail?billId=" + id).get(0).getAsJsonObject();
            }
        }
        // Reached only when no group in the default range has that payTimeType.
        throw new AssertionError("no bills of " + payTimeType);
    }

    /** Drags the list down as a finger does, and lets go. */
    private void pullToRefresh() {
        // Settling first gives the refresh layout a laid-out width, which x is taken from.
        settle();
        View layout = screen.findViewById(R.id.refresh_order);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The finger goes down at y=20, then moves 40 px every 10 ms for 20 steps, reaching y=820
        // at 200 ms. It lifts at 220 ms, an 800 px downward drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 20; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 20 + i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 820, 0));
        // Settling after the release lets the refresh and its reload run.
        settle();
    }

    private View pickerPanel() {
        // The latest popup window on the application is the picker opened by the last tap.
        // Asserting that it shows catches a tap that opened nothing.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Turns a picker panel's year and month wheels to a month from now, and taps its next button. */
    private void pick(View panel, int months) {
        // The year wheel's item is the calendar year minus 1970 and the month wheel's item is
        // Calendar's zero-based month; popup_inner_btn3 then confirms the choice.
        Calendar c = monthsFromNow(months);
        ((WheelView) panel.findViewById(R.id.year)).setCurrentItem(c.get(Calendar.YEAR) - 1970);
        ((WheelView) panel.findViewById(R.id.month)).setCurrentItem(c.get(Calendar.MONTH));
        Host.click(panel.findViewById(R.id.popup_inner_btn3));
    }

    private Dialog awaitDialogWith(int viewId) {
        // Waits for a showing dialog that contains viewId, so an older dialog, or one without that
        // view, is not returned.
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        settle();
        return ShadowDialog.getLatestDialog();
    }

    private void payWith(int payTypeRow) {
        // The channel row must be tapped before confirm, so that confirm pays through that
        // channel.
        Host.click(screen.findViewById(R.id.button_one_key));
        Dialog dialog = awaitDialogWith(R.id.confirm);
        Host.click(dialog.findViewById(payTypeRow));
        Host.click(dialog.findViewById(R.id.confirm));
    }

    @Test
    public void billsForMonthsPickedAndPulledToRefresh() throws Exception {
        selectTab(1);
        assertEquals(View.VISIBLE, visibility(R.id.layout_one_key_recharge));

        // The first pick sets the start month and opens a second panel for the end month.
        Host.click(screen.findViewById(R.id.view_time_range_wrap));
        pick(pickerPanel(), -5);
        pick(pickerPanel(), -3);
        Calendar start = monthsFromNow(-5);
        Calendar end = monthsFromNow(-3);
        // The range label is built from the one-based months of both ends.
        assertEquals(activity.getString(R.string.yearMonth_range, start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1,
                end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1), text(R.id.tv_date));
        // Those months are paid, so the settled bills leave nothing to pay.
        Host.await(() -> visibility(R.id.layout_one_key_recharge) == View.GONE);

        // The user binds one more meter on another phone, then pulls the list down here.
        server("bindMeter?sn=WM10001002");
        pullToRefresh();
        selectTab(0);
        // Tab 0's list is awaited at eight items after the refresh, before its totals are
        // compared.
        Host.await(() -> list().getAdapter().getItemCount() == 2 * 4);
        // Server bills for the picked months. Tab 0's totals are checked against the 1908 groups
        // of this range, not the default one.
        JsonArray bills = serverBills(-5, -3);
        assertTrue(text(R.id.text_total_charge).startsWith(money(sum(bills, "payTimeType", 1908, "actufee"))));
        assertTrue(text(R.id.text_water_total_actual).startsWith(money(sum(bills, "payTimeType", 1908, "waterActualue"))));
    }

    @Test
    public void pickerChecksShowTheirMessages() {
        // Saved to check that dismissing the end panel leaves the shown range unchanged.
        String range = text(R.id.tv_date);
        Host.click(screen.findViewById(R.id.view_time_range_wrap));
        View start = pickerPanel();
        // A month ahead and seven months back are both refused with a toast. The same start panel
        // is reused for the next try.
        pick(start, 1);
        assertEquals(activity.getString(R.string.warn_not_future), ShadowToast.getTextOfLatestToast());
        pick(start, -7);
        assertEquals(activity.getString(R.string.beyond_6_month), ShadowToast.getTextOfLatestToast());
        // A valid start opens a new popup for the end month, so the end panel is a different view
        // from start.
        pick(start, -1);
        View end = pickerPanel();
        assertTrue(end != start);
        // An end at -2 lies before the start at -1 and is refused as an invalid range; an end in
        // the future gets the not-future message.
        pick(end, -2);
        assertEquals(activity.getString(R.string.warn_invalid_date_range), ShadowToast.getTextOfLatestToast());
        pick(end, 1);
        assertEquals(activity.getString(R.string.warn_not_future), ShadowToast.getTextOfLatestToast());
        Host.click(end.findViewById(R.id.popup_inner_btn2));
        assertEquals(range, text(R.id.tv_date));
    }

    private void assertTotals(JsonArray bills, int tab) {
        // Each of the three totals must begin with the sum of its own field over the groups of the
        // tab's payTimeType.
        assertTrue(text(R.id.text_total_charge).startsWith(money(sum(bills, "payTimeType", tab, "actufee"))));
        assertTrue(text(R.id.text_electric_total_charge).startsWith(money(sum(bills, "payTimeType", tab, "electricityActufee"))));
        assertTrue(text(R.id.text_electric_total_actual).startsWith(money(sum(bills, "payTimeType", tab, "electricityActualue"))));
    }

    @Test
    public void predictionAndSettledBillsWithTheirTotals() throws Exception {
        // Read before anything changes, so the expected totals are those of the default range.
        JsonArray bills = serverBills(-2, 0);
        assertEquals(activity.getString(R.string.prediction_bill), tabs().getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.settled_bill), tabs().getTabAt(1).getText().toString());
        // These tests pair tab 0 with payTimeType 1908 and tab 1 with 1909.
        assertTotals(bills, 1908);
        assertEquals(View.VISIBLE, visibility(R.id.layout_water_total));
        assertTrue(text(R.id.text_water_total_charge).startsWith(money(sum(bills, "payTimeType", 1908, "waterActufee"))));
        assertTrue(text(R.id.text_water_total_actual).startsWith(money(sum(bills, "payTimeType", 1908, "waterActualue"))));

        selectTab(1);
        assertTotals(bills, 1909);
        // demo's postpaid meter is an electricity meter.
        assertEquals(View.GONE, visibility(R.id.layout_water_total));
    }

    @Test
    public void expandingGroupShowsItsReadings() throws Exception {
        // The bills of the server's first group, which list row 0 shows.
        JsonArray bills = serverBills(-2, 0).get(0).getAsJsonObject().getAsJsonArray("billVoList");
        int collapsed = list().getAdapter().getItemCount();
        Host.click(row(0));
        settle();
        // Expanding adds one row plus one row per bill, and the readings start at position 2,
        // hence row(2 + i). With three bills the count grows by 4.
        assertEquals(collapsed + 1 + bills.size(), list().getAdapter().getItemCount());
        for (int i = 0; i < bills.size(); i++) {
            JsonObject bill = bills.get(i).getAsJsonObject();
            View reading = row(2 + i);
            // The list shows only the first ten characters of each server time.
            assertEquals(bill.get("startTime").getAsString().substring(0, 10), text(reading, R.id.detail_start_time));
            assertEquals(bill.get("endTime").getAsString().substring(0, 10), text(reading, R.id.detail_end_time));
            assertTrue(text(reading, R.id.detail_start_energy).startsWith(listReading(bill, "startValue")));
            assertTrue(text(reading, R.id.detail_end_energy).startsWith(listReading(bill, "endValue")));
            assertTrue(text(reading, R.id.detail_cost).startsWith(money(bill.get("actufee").getAsDouble())));
        }
        Host.click(row(0));
        settle();
        // Tapping the group a second time collapses it back to the earlier count.
        assertEquals(collapsed, list().getAdapter().getItemCount());
    }

    @Test
    public void tappingReadingOpensItsBillDetail() throws Exception {
        // Bill index 1 of the first 1908 group is list row 3 once row 0 is expanded, because the
        // readings begin at row 2.
        JsonObject bill = billDetail(1908, 1);
        Host.click(row(0));
        settle();
        Host.click(row(3));
        View sheet = awaitDialogWith(R.id.text_time).getWindow().getDecorView();
        assertEquals(activity.getString(R.string.x_bill_detail, bill.get("planTypeName").getAsString()), text(sheet, R.id.text_plan_type));
        assertEquals(bill.get("startTime").getAsString() + " ~ " + bill.get("endTime").getAsString(), text(sheet, R.id.text_time));
        assertTrue(text(sheet, R.id.text_start).startsWith(reading(bill, "startValue")));
        assertTrue(text(sheet, R.id.text_end).startsWith(reading(bill, "endValue")));
        assertTrue(text(sheet, R.id.text_amount).startsWith(reading(bill, "actualue")));
        assertTrue(text(sheet, R.id.text_expense).startsWith(money(bill.get("actufee").getAsDouble())));
        assertTrue(text(sheet, R.id.text_price).startsWith(money(bill.get("price").getAsDouble())));
    }

    @Test
    public void timeOfUseBillDetailListsItsSlots() throws Exception {
        // On tab 1, the first group's first reading is row 2 after expanding, which matches
        // billDetail(1909, 0).
        selectTab(1);
        Host.click(row(0));
        settle();
        Host.click(row(2));
        View sheet = awaitDialogWith(R.id.text_time).getWindow().getDecorView();
        // A bill with time slots shows the part-price list and hides the single degree price.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.layout_part_prices).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.layout_degree_price).getVisibility());
        JsonArray slots = billDetail(1909, 0).getAsJsonArray("planSubVoList");
        RecyclerView rows = sheet.findViewById(R.id.list);
        // getChildCount counts only the rows that are laid out, so every slot row must fit in the
        // sheet; the class runs with a 1600dp tall screen.
        assertEquals(slots.size(), rows.getChildCount());
        for (int i = 0; i < slots.size(); i++) {
            JsonObject slot = slots.get(i).getAsJsonObject();
            View row = rows.getChildAt(i);
            assertEquals(slot.get("slotFlagName").getAsString(), text(row, R.id.text_fare_time_range));
            // Each slot's time is a JSON array of strings, shown one per line.
            assertEquals(String.join("\n", new Gson().fromJson(slot.get("time"), String[].class)),
                    text(row, R.id.text_fare_type));
            assertEquals(money(slot.get("slotPrice").getAsDouble()), text(row, R.id.text_fare_price));
        }
    }

    @Test
    public void payingSettledBillsLeavesThemUnpaid() throws Exception {
        // The amount due is the actufee sum over the groups whose settleState is 1952, read before
        // any payment attempt.
        double due = sum(serverBills(-2, 0), "settleState", 1952, "actufee");
        selectTab(1);
        assertTrue(text(R.id.text_recharge_tip).contains(money(due)));

        Host.click(screen.findViewById(R.id.button_one_key));
        Dialog dialog = awaitDialogWith(R.id.confirm);
        // This dialog offers three channels and hides pay_type_1611, which RechargeJobsTest
        // expects to be visible when recharging a meter.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pay_type_1601).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pay_type_1602).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pay_type_1609).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.pay_type_1611).getVisibility());
        assertEquals(activity.getString(R.string.pay_amount_fmt, (float) due), text(dialog.getWindow().getDecorView(), R.id.prompt));
        // WeChat comes first; the open SDK finds no WeChat app.
        Host.click(dialog.findViewById(R.id.confirm));
        assertEquals(activity.getString(R.string.wx_not_installed), ShadowToast.getTextOfLatestToast());

        payWith(R.id.pay_type_1602);
        // A failed Alipay payment shows the failure toast and starts no activity.
        Host.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        payWith(R.id.pay_type_1609);
        // Paying on the bank's web page starts WebViewActivity. Its url extra carries the due
        // amount with two decimals as PAYMENT, between & separators.
        Host.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent bank = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), bank.getComponent().getClassName());
        assertTrue(bank.getStringExtra("url").contains("&PAYMENT=" + money(due) + "&"));

        // No attempt changes what the server says is due; 0.001 allows for the double sum.
        assertEquals(due, sum(serverBills(-2, 0), "settleState", 1952, "actufee"), 0.001);
    }

    @Test
    public void paymentAndLoadFailuresShowTheirMessages() throws Exception {
        // The bills get paid meanwhile: paying them again shows the server's refusal.
        selectTab(1);
        // The first Alipay attempt leaves its order in RechargeActivity's static selected item.
        // Once that order is marked paid, the second attempt is expected to end with the refusal
        // toast.
        payWith(R.id.pay_type_1602);
        Host.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        backend.markOrderPaid(RechargeActivity.getSelectedRechargeItem().getOrderID());
        payWith(R.id.pay_type_1602);
        Host.await(() -> ShadowToast.getTextOfLatestToast().contains("无需缴费"));
        // After a refresh, the one-key layout is expected to be gone because nothing is left to
        // pay.
        pullToRefresh();
        Host.await(() -> visibility(R.id.layout_one_key_recharge) == View.GONE);

        // A login on another phone: loading fails and the app asks to log in again.
        String token = TokenManager.getInstance().getToken();
        // Saving the token before a second login and putting it back afterwards leaves the app
        // sending the token from before that login.
        Host.login("demo", "demo1234");
        TokenManager.getInstance().setToken(token);
        pullToRefresh();
        // The failed load shows the action_error snackbar, and the latest dialog carries the
        // ERROR_OTHER_POSITION_LOGIN description.
        Host.await(() -> activity.getString(R.string.action_error).equals(Host.snackbar(activity)));
        assertEquals(ErrorCode.ERROR_OTHER_POSITION_LOGIN.getDescription(),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text_message));
    }
}
