/*
 * Covers MainActivity's tabs and the screens reached from them, against the test backend with real
 * logins. open() logs in through Host.login, builds MainActivity and keeps its controller, so a
 * later intent can be delivered to the same activity. texts() flattens what a view shows into a
 * "|"-joined string, so whole rows and dialogs are compared at once. bind() changes backend data
 * while the screen is open, as another device would, and qrFrame() builds a camera frame of a QR
 * code to feed CaptureActivity.
 */
package com.garbemex.prepayment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.network.exception.ApiException;
import com.garbemex.prepayment.Host;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.binding.BannerBinding;
import com.garbemex.prepayment.binding.DetailPanelBinding;
import com.garbemex.prepayment.binding.PinnedTimeRangeBinding;
import com.garbemex.prepayment.binding.RefreshListBinding;
import com.garbemex.prepayment.config.AppConstants;
import com.garbemex.prepayment.config.UserSession;
import com.garbemex.prepayment.main.balance.MeterBalanceFragment;
import com.garbemex.prepayment.main.bind.CaptureActivity;
import com.garbemex.prepayment.main.choosemeter.ChooseMeterActivity;
import com.garbemex.prepayment.main.choosemeter.MeterAdapter;
import com.garbemex.prepayment.main.energy.EnergyFragment;
import com.garbemex.prepayment.main.home.HomeFragment;
import com.garbemex.prepayment.main.settings.SettingsFragment;
import com.garbemex.prepayment.main.sncode.SNCodeActivity;
import com.garbemex.protocols.api.BindMeterApi;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.ProjectInfo;
import com.garbemex.protocols.listener.ProjectInfoCallback;
import com.garbemex.prepayment.widge.dialog.PricePlanDialog;
import com.garbemex.stub.backend.StubBackend;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    private StubBackend backend;
    /**
     * Kept so newIntent can deliver an intent back to this same MainActivity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void open(String account, String password) {
        // Login comes first, so session and token exist when MainActivity is created.
        Host.login(account, password);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** All the texts shown under a view, each followed by "|". */
    static String texts(View view) {
        // A hidden or gone view adds nothing, and its children are skipped with it.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A TextView, and so any subclass such as a button or EditText, ends the walk for its
        // branch.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Taps a tab (a radio button: performClick reports no listener) and waits out the lists' refresh delay. */
    private void tab(int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        return Host.fragment(main, type);
    }

    @SuppressWarnings("deprecation")
    private Fragment shown() {
        Fragment visible = null;
        for (Fragment f : main.getFragmentManager().getFragments()) {
            // Only fragments in the tab container count; a second visible one fails the test.
            if (f.getId() == R.id.tab_content && !f.isHidden()) {
                assertNull("two tabs shown", visible);
                visible = f;
            }
        }
        return visible;
    }

    /** Binds a meter to the logged-in user through the app's own request, as another device would. */
    private void bind(String sn) {
        boolean[] done = {false};
        // The request goes to fallbackUrl with the session's user id; onSuccess ends the wait, and
        // an error fails the test from the callback.
        new BindMeterApi(main, null, new ProjectInfoCallback() {
            @Override
            public void onSuccess(BaseResponse<ProjectInfo> projectInfo) {
                done[0] = true;
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(ApiException e) {
                throw new AssertionError(e);
            }
        }).bindMeter(AppConstants.fallbackUrl, UserSession.getInstance().getUserInfo().getId(), sn);
        Host.await(() -> done[0]);
    }

    private static byte[] qrFrame(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // size*size luminance bytes plus half as many chroma bytes: for 240 that is 86400, with
        // the chroma left zero.
        byte[] nv21 = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Row-major luminance: pixel (x, y) sits at y*size + x, dark modules 0 and light
                // ones 255.
                nv21[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }

    @Test
    public void tabsSwitchFragmentsAndBackTwiceLeaves() {
        open("demo", "demo1234");
        // The meter balance tab is the one shown first after login.
        assertTrue(shown() instanceof MeterBalanceFragment);
        int[] tabs = {R.id.rb_bill, R.id.rb_energy, R.id.rb_mine, R.id.rb_meter};
        // Tabs and expected fragments pair by index; the last tap returns to the starting tab.
        Class<?>[] fragments = {HomeFragment.class, EnergyFragment.class, SettingsFragment.class, MeterBalanceFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tab(tabs[i]);
            assertEquals(fragments[i], shown().getClass());
        }
        // the tabs' waits moved the clock past the 2 s the first press is measured against
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows the press-again toast; the second one
        // finishes the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.message_migrate_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void balanceBannerShowsTypeBalancesAndReloads() {
        open("demo", "demo1234");
        View banner = BannerBinding.bind(fragment(MeterBalanceFragment.class).getView()).banner;
        // Each meter type's name is followed by its balance in the banner; negative balances keep
        // their sign.
        Host.await(() -> texts(banner).contains("水表|12.80 元|"));
        assertTrue(texts(banner).contains("燃气表|-35.60 元|"));

        // Binding another meter and sending meterInfoChange makes the banner reload, raising that
        // type's total from 12.80 to 107.80.
        bind("WM10001002");
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("meterInfoChange"));
        Host.await(() -> texts(banner).contains("水表|107.80 元|"));
    }

    @Test
    public void deviceListCountsLoadMoreAfterFailureAndRefresh() {
        open("demo", "demo1234");
        String server = AppConstants.fallbackUrl;
        // An address the backend does not serve makes the first page load fail, showing
        // get_electric_error with an empty list.
        AppConstants.fallbackUrl = "http://127.0.0.1:1/";
        tab(R.id.rb_bill);
        Host.await(() -> main.getString(R.string.get_electric_error).equals(Host.snackbar(main)));
        RefreshListBinding home = RefreshListBinding.bind(fragment(HomeFragment.class).getView());
        assertEquals(0, home.recyclerMeterInfo.getAdapter().getItemCount());

        // the first page failed, so load more asks for it again
        AppConstants.fallbackUrl = server;
        // autoLoadMore returns true when it starts loading; its answer fills the counters: 4
        // bound, 2 in each balance counter, and 4 rows.
        assertTrue(home.refreshOrder.autoLoadMore());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Host.await(() -> "4".equals(home.textSummeryBindCount.getText().toString()));
        assertEquals("2|2", home.textLowBalanceCount.getText() + "|" + home.textOwnBalanceCount.getText());
        assertEquals(4, home.recyclerMeterInfo.getAdapter().getItemCount());

        // After another meter is bound, a refresh reloads from the start and the count rises to 5.
        bind("WM10001002");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(home.refreshOrder.autoRefresh());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Host.await(() -> "5".equals(home.textSummeryBindCount.getText().toString()));
        assertEquals(5, home.recyclerMeterInfo.getAdapter().getItemCount());
    }

    @Test
    public void planNameOpensPricePlanWithItsParts() {
        open("demo", "demo1234");
        tab(R.id.rb_bill);
        RecyclerView list = RefreshListBinding.bind(fragment(HomeFragment.class).getView()).recyclerMeterInfo;
        Host.await(() -> list.getAdapter().getItemCount() == 4);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the list scrolls
        // to row 3 and lays out first.
        list.scrollToPosition(3);
        ShadowLooper.idleMainLooper();
        DetailPanelBinding row = DetailPanelBinding.bind(list.findViewHolderForAdapterPosition(3).itemView);
        // The fourth meter's plan name, with its arrow, is the link that opens PricePlanDialog.
        assertEquals("峰谷分时电价 >", row.textMeterDataUpdateTime.getText().toString());
        Host.click(row.textMeterDataUpdateTime);
        Host.await(() -> ShadowDialog.getLatestDialog() instanceof PricePlanDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog plan = ShadowDialog.getLatestDialog();
        // One more idle before the dialog's texts are read.
        ShadowLooper.idleMainLooper();
        String shown = texts(plan.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("分时费率|"));
        // Each part is a period name, its time ranges joined by newlines, and its price, in the
        // order texts() walks them.
        for (String part : new String[] {"谷|00:00~07:59|0.31|", "峰|08:00~11:59\n17:00~20:59|0.89|", "平|12:00~16:59\n21:00~23:59|0.58|"}) {
            assertTrue(shown, shown.contains(part));
        }
    }

    @Test
    public void scanFromEnergyTabOpensMeterOrProject() throws Exception {
        open("demo", "demo1234");
        tab(R.id.rb_energy);
        View scan = PinnedTimeRangeBinding.bind(fragment(EnergyFragment.class).getView()).textTitleAction;
        Host.click(scan);
        // Without camera permission the scan tap only asks for it and starts no scanner.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A leading s marks a meter serial and a leading p a project; the screens opened receive
        // the code without that letter.
        String[] codes = {"sEM10001001", "p10001"};
        Intent[] opened = new Intent[2];
        for (int i = 0; i < 2; i++) {
            Host.click(scan);
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            // Scans from the energy tab use request code 272.
            assertEquals(272, started.requestCode);
            CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
            assertEquals(codes[i], capture.decodeFrame(qrFrame(codes[i], 240), 240, 240));
            assertTrue(capture.isFinishing());
            // MainActivity starts the next screen as soon as it gets the scan result, so it is
            // read with no idling.
            shadowOf(main).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
            opened[i] = shadowOf(main).getNextStartedActivity();
        }
        SNCodeActivity meter = Robolectric.buildActivity(SNCodeActivity.class, opened[0]).setup().get();
        Intent project = opened[1];
        assertEquals("EM10001001", ((TextView) meter.findViewById(R.id.sn_text)).getText().toString());
        RecyclerView found = meter.findViewById(R.id.meter_list);
        // The serial screen looks the meter up on the backend and lists exactly one match.
        Host.await(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("101室电表|EM10001001|已绑定|", texts(found));
        assertEquals(ChooseMeterActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("10001", project.getStringExtra("projectName"));
    }

    @Test
    public void searchAndBindMeterSetsProjectAndRefreshesMain() {
        // lisi starts with no bound meters, as the zero count confirms.
        open("lisi", "lisi1234");
        tab(R.id.rb_bill);
        RefreshListBinding home = RefreshListBinding.bind(fragment(HomeFragment.class).getView());
        Host.await(() -> "0".equals(home.textSummeryBindCount.getText().toString()));

        ChooseMeterActivity choose = Robolectric.buildActivity(ChooseMeterActivity.class,
                new Intent(main, ChooseMeterActivity.class).putExtra("projectName", "10001")).setup().get();
        RecyclerView list = choose.findViewById(R.id.meter_list);
        // Project 10001 lists seven meters; searching "102" leaves two.
        Host.await(() -> list.getAdapter().getItemCount() == 7);
        ((EditText) choose.findViewById(R.id.search_input)).setText("102");
        Host.click(choose.findViewById(R.id.search_button));
        Host.await(() -> list.getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(list), texts(list).startsWith("102室电表|EM10001002|已绑定|102室水表|WM10001002|未绑定|"));
        // Binding the unbound second row reports success, gives the user the project, and sends
        // the user back to MainActivity.
        Host.click(list.getChildAt(1).findViewById(R.id.btn_bind));
        Host.await(() -> shadowOf(choose).peekNextStartedActivity() != null);

        assertEquals(choose.getString(R.string.bind_meter_success), ShadowToast.getTextOfLatestToast());
        assertEquals("10001", UserSession.getInstance().getUserInfo().getProjectId());
        Intent back = shadowOf(choose).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Delivering that intent to the running MainActivity brings up the settings tab.
        controller.newIntent(back);
        ShadowLooper.idleMainLooper();
        assertTrue(shown() instanceof SettingsFragment);
        tab(R.id.rb_bill);
        Host.await(() -> "1".equals(home.textSummeryBindCount.getText().toString()));

        // With a project now set, the add button opens meter choice for that project.
        Host.click(fragment(HomeFragment.class).getView().findViewById(R.id.button_meter_add));
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals("10001", add.getStringExtra("projectName"));
        ChooseMeterActivity again = Robolectric.buildActivity(ChooseMeterActivity.class, add).setup().get();
        RecyclerView meters = again.findViewById(R.id.meter_list);
        Host.await(() -> meters.getAdapter().getItemCount() == 7);
        // a tap that lands after the list was replaced, before the next layout, binds nothing
        View bind = meters.getChildAt(0).findViewById(R.id.btn_bind);
        ((MeterAdapter) meters.getAdapter()).setMeters(null);
        // The button view was taken before the reset, so its position no longer maps to any meter.
        Host.click(bind);
        assertNull(shadowOf(again).getNextStartedActivity());
        ((EditText) again.findViewById(R.id.search_input)).setText("102");
        Host.click(again.findViewById(R.id.search_button));
        // The second search lists WM10001002, bound earlier, as bound.
        Host.await(() -> texts(meters).contains("102室水表|WM10001002|已绑定|"));
    }
}
