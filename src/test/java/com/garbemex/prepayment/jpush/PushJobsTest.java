/*
 * Exercises the app's push handling against the test backend and the push SDK as Robolectric loads
 * it. One test logs in, grants the SDK's collection consent, and follows the registration ID from
 * the app's own broadcast to the backend's list for the account, then logs out through the
 * settings tab and waits for that list to empty. The other checks that the manifest routes the
 * SDK's broadcast and service intents to PushMessageReceiver and PushService, and that custom
 * messages, notification opens, and alias and tag results each end as the assertions require.
 */
package com.garbemex.prepayment.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;

import com.garbemex.prepayment.Host;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.main.MainActivity;
import com.garbemex.stub.backend.StubBackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private StubBackend backend;
    /**
     * Host.app() is the Robolectric application; the cast gives access to sendBroadcast and to the
     * shadow's record of every broadcast sent.
     */
    private final Application app = (Application) Host.app();

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Delivers an SDK event to the app the way the push SDK does: a broadcast to its package. */
    private void deliver(String event, String extra, Object value) {
        // Setting both the category and the package to the app's package means only receivers
        // declared in this package for that category can match.
        Intent intent = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_EVENT, event);
        // Tag results carry a String[] extra and every other event a single String, so the cast
        // picks the matching putExtra overload.
        if (value instanceof String[]) {
            intent.putExtra(extra, (String[]) value);
        } else {
            intent.putExtra(extra, (String) value);
        }
        app.sendBroadcast(intent);
        // Delivery runs on the main looper, so it is idled before the receiver's effects are read.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns, in send order, the value under key from each broadcast the app sent with the
     * message action to its own package; an empty list means none were sent.
     */
    private List<String> appBroadcasts(String key) {
        List<String> values = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // the app's own broadcasts stay inside its package
            if ("com.jiguang.demo.message".equals(sent.getAction()) && sent.hasExtra(key)
                    && app.getPackageName().equals(sent.getPackage())) {
                values.add(sent.getStringExtra(key));
            }
        }
        return values;
    }

    @Test
    public void mainRegistersPushIdAndLogoutUnbindsIt() {
        // Logging in first gives MainActivity a session, so the backend can record the push ID
        // under the demo account.
        Host.login("demo", "demo1234");
        // the consent the agreement dialog gives lets the SDK register
        JCollectionAuth.setAuth(app, true);
        ShadowLooper.idleMainLooper();
        String id = JPushInterface.getRegistrationID(app);
        // An empty ID would mean the SDK did not register; exactly one broadcast carrying that ID
        // under "rid" is expected.
        assertFalse(id.isEmpty());
        assertEquals(Collections.singletonList(id), appBroadcasts("rid"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity sends the ID over the network, so the test polls until the backend lists it
        // for the account.
        Host.await(() -> backend.pushIds("demo").contains(id));

        // Logout sits on the settings tab: the exit button opens a confirm dialog, and its confirm
        // view ends the session.
        main.findViewById(R.id.rb_mine).performClick();
        ShadowLooper.idleMainLooper();
        Host.click(main.findViewById(R.id.button_exit_login));
        Dialog confirm = ShadowDialog.getLatestDialog();
        Host.click(confirm.findViewById(R.id.text_confirm));
        // Both must hold together: the main screen finishes and the backend has dropped the ID,
        // leaving the account with no push IDs.
        Host.await(() -> main.isFinishing() && backend.pushIds("demo").isEmpty());
    }

    @Test
    public void receiverAndServiceAreDeclaredAndHandleWhatTheSdkDelivers() {
        String pkg = app.getPackageName();
        PackageManager pm = app.getPackageManager();
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(
                new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE).addCategory(pkg).setPackage(pkg), 0);
        // The first resolved receiver and the first resolved service must be the app's own
        // classes.
        assertEquals(PushMessageReceiver.class.getName(), receivers.get(0).activityInfo.name);
        List<ResolveInfo> services = pm.queryIntentServices(new Intent("cn.jiguang.user.service.action").setPackage(pkg), 0);
        assertEquals(PushService.class.getName(), services.get(0).serviceInfo.name);

        // A custom message must be rebroadcast inside the app under the "msg" extra with its text
        // unchanged.
        deliver(JPushMessageReceiver.EVENT_MESSAGE, JPushMessageReceiver.EXTRA_MESSAGE, "余额不足，请及时充值");
        assertEquals(Collections.singletonList("余额不足，请及时充值"), appBroadcasts("msg"));

        // opening a notification is only logged: no screen opens
        deliver(JPushMessageReceiver.EVENT_NOTIFICATION_OPENED, JPushMessageReceiver.EXTRA_TITLE, "充值成功");
        // Started activities are read from the application, so no screen of any kind may have been
        // opened.
        assertNull(shadowOf(app).getNextStartedActivity());

        deliver(JPushMessageReceiver.EVENT_ALIAS_RESULT, JPushMessageReceiver.EXTRA_ALIAS, "demo");
        deliver(JPushMessageReceiver.EVENT_TAG_RESULT, JPushMessageReceiver.EXTRA_TAGS, new String[] {"10001"});
        List<String> handled = new ArrayList<>();
        // Alias and tag results can be seen only through the PushOperationHandler log tag: exactly
        // two entries, in delivery order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushOperationHandler")) {
            handled.add(item.msg);
        }
        assertEquals(2, handled.size());
        assertTrue(handled.get(0), handled.get(0).startsWith("[onAliasResult]") && handled.get(0).contains("alias=demo"));
        assertTrue(handled.get(1), handled.get(1).startsWith("[onTagResult]") && handled.get(1).contains("tags=[10001]"));
    }
}
