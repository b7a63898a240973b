/*
 * Drives the recharge-record screen end to end under Robolectric against a stub backend. Each test
 * logs in as the demo user, opens MainActivity, clicks the records card on its first tab and binds
 * the root view of the RechargeRecordActivity that opens. The tests then act through the refresh
 * layout, the pay-type dropdown and the date-range popups. They wait with settle until the
 * adapter's row count and the refresh state match what the seeded data should give. The backend is
 * started before each test and stopped after it, and one test stops it early so that later loads
 * fail.
 */
package com.garbemex.prepayment.main.recharge;

import static com.garbemex.prepayment.main.recharge.RechargeJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.widget.wheelview.WheelView;
import com.garbemex.prepayment.Host;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.binding.BannerBinding;
import com.garbemex.prepayment.binding.FiveTextBinding;
import com.garbemex.prepayment.binding.RecordListBinding;
import com.garbemex.prepayment.main.MainActivity;
import com.garbemex.prepayment.widge.picker.WheelDatePicker;
import com.garbemex.stub.backend.StubBackend;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Recharge records, opened from the recharge-record card of MainActivity's first tab. */
@RunWith(RobolectricTestRunner.class)
public class RechargeRecordJobsTest {

    private StubBackend backend;
    private RechargeRecordActivity records;
    private RecordListBinding screen;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        Host.login("demo", "demo1234");
        // setup() takes the activity through create, start and resume, so its first tab is shown
        // before it is read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BannerBinding balanceTab = BannerBinding.bind(RechargeJobsTest.shownTab(main));
        // The card that opens the records is the one that names them, not the other one.
        String label = main.getString(R.string.recharge_record);
        assertTrue(texts(balanceTab.layoutRechargeRecord, new ArrayList<>()).contains(label));
        assertFalse(texts(balanceTab.layoutRecharge, new ArrayList<>()).contains(label));
        Host.click(balanceTab.layoutRechargeRecord);
        records = Host.next(main, RechargeRecordActivity.class);
        // The first child of the content frame is the root view set by the activity, which
        // RecordListBinding binds.
        screen = RecordListBinding.bind(((ViewGroup) records.findViewById(android.R.id.content)).getChildAt(0));
        // The title confirms that the screen that opened is the records list.
        assertEquals(label, screen.tvTitle.getText().toString());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Adds the text of every TextView under view to into, depth first and in child order, and
     * returns into. Views that are neither a TextView nor a ViewGroup add nothing.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private int rows() {
        // This throws if the list has no adapter yet.
        return screen.rvRecords.getAdapter().getItemCount();
    }

    /** Waits for the list to hold that many rows and the refresh layout to come to rest. */
    private void settleOn(int rows) {
        // Both checks are needed: the count can already match while a refresh or load-more is
        // still running, and a layout at rest does not prove that the page has arrived.
        settle(() -> rows() == rows && screen.refreshLayout.getState() == RefreshState.None);
    }

    private static View latestPopup() {
        // The application shadow tracks popups, so the latest one is the one opened by the click
        // just before.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    @Test
    public void recordsComeInPagesWithLoadMoreAndPullToRefresh() {
        settleOn(20); // the seed has 25 records this month, 20 a page
        FiveTextBinding first = FiveTextBinding.bind(screen.rvRecords.findViewHolderForAdapterPosition(0).itemView);
        // A row's first column must start with a yyyy-MM-dd date, and its time and method columns
        // must hold a value rather than the "-" placeholder.
        assertTrue(first.textOperator.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d.*"));
        assertFalse("-".equals(first.textRechargeTime.getText().toString()) || "-".equals(first.textRechargeMethod.getText().toString()));

        // autoLoadMore returns true when it starts a load; 20 rows plus the 5 remaining records
        // gives 25.
        assertTrue(screen.refreshLayout.autoLoadMore());
        settleOn(25);
        assertFalse("no third page", screen.refreshLayout.autoLoadMore());

        // A refresh reloads from the first page, so the list drops back to 20 rows.
        assertTrue(screen.refreshLayout.autoRefresh());
        settleOn(20);

        // From here on, every request fails.
        backend.stop();
        assertTrue(screen.refreshLayout.autoLoadMore());
        settleOn(20); // a failed second page ends the load-more and keeps the rows
        // A failed refresh clears the list and shows the empty-data snackbar.
        assertTrue(screen.refreshLayout.autoRefresh());
        settleOn(0);
        assertEquals(records.getString(R.string.empty_data), Host.snackbar(records));
    }

    @Test
    public void recordTypeAndDateRangeChooseWhatTheServerLists() {
        settleOn(20);
        Host.click(screen.dropDownPayType);
        RecyclerView options = latestPopup().findViewById(R.id.recyclerView);
        // The popup's list must lay out its rows before the second option, at position 1, can be
        // clicked.
        settle(() -> options.findViewHolderForAdapterPosition(1) != null);
        Host.click(options.findViewHolderForAdapterPosition(1).itemView);
        settleOn(14); // code 1101: the electric meter's 14 records of this month
        assertEquals(records.getString(R.string.overdraft_recharge), screen.dropDownPayType.getText().toString());

        Calendar today = Calendar.getInstance();
        Host.click(screen.timeSelectView);
        View start = latestPopup();
        ((WheelView) start.findViewById(R.id.year)).setCurrentItem(today.get(Calendar.YEAR) - 2 - 1970);
        Host.click(start.findViewById(R.id.popup_inner_btn3));
        assertEquals(records.getString(R.string.selected_time_need_lt_1_year), ShadowToast.getTextOfLatestToast());

        Calendar from = Calendar.getInstance();
        // Six months back is inside the one-year limit.
        from.add(Calendar.MONTH, -6);
        ((WheelView) start.findViewById(R.id.year)).setCurrentItem(from.get(Calendar.YEAR) - 1970);
        ((WheelView) start.findViewById(R.id.month)).setCurrentItem(from.get(Calendar.MONTH));
        Host.click(start.findViewById(R.id.popup_inner_btn3));
        // The first confirm sets the start and opens a second popup for the end date, which is
        // confirmed as it opens, at today.
        Host.click(latestPopup().findViewById(R.id.popup_inner_btn3));
        TextView range = screen.timeSelectView.findViewById(R.id.tv_date);
        // The expected start day is the 1st, since only the year and month wheels were moved; the
        // end is today's full date.
        assertEquals(records.getString(R.string.date_range, from.get(Calendar.YEAR), from.get(Calendar.MONTH) + 1, 1,
                today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)), range.getText().toString());
        // The wider range lists more than this month's 14 meter records.
        settle(() -> rows() > 14 && screen.refreshLayout.getState() == RefreshState.None);

        // a date on the 31st keeps its day, whatever month the picker showed before
        WheelDatePicker picker = new WheelDatePicker(records);
        // April's 30 days must not cap the day of the date set next.
        picker.setInitialDate(new GregorianCalendar(2025, Calendar.APRIL, 30));
        picker.setInitialDate(new GregorianCalendar(2025, Calendar.MAY, 31));
        assertEquals(31, picker.getSelectDay());
    }
}
