/*
 * Robolectric tests for the main tab shell MainTabActivity: its first tab and exit on a second
 * back press, the location upload, the profile sync with its logouts, push notices and the launch
 * ad. Each test seeds Accounts or SessionRoutes first, then builds the activity through start()
 * and waits for the result of its background work. Push notices arrive as MiPush broadcasts built
 * by push(), and the main looper is idled so the receivers run at once. The AppManager flags that
 * push handling sets are static, so setUp clears them before every test.
 */
package com.galmeza.meiwenti_transport;

import static com.galmeza.meiwenti_transport.JobTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.widget.Button;

import com.galmeza.meiwenti_transport.activity.register.LoginActivity;
import com.galmeza.meiwenti_transport.base.AppManager;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.dialog.HintDialogFragment;
import com.galmeza.meiwenti_transport.util.AppSPUtils;
import com.galmeza.meiwenti_transport.view.MyFragmentTabHost;
import com.lzy.okgo.EncryptUtil;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.backend.Accounts;
import standin.backend.SessionRoutes;

/** The main tab shell, location upload, profile sync, push notices, the launch ad. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.reset();
        // Push handling leaves these static flags set, and a4 asserts them true; clearing them
        // keeps a notice from one test from showing its dialog in a later test.
        AppManager.ishasNewsShow = false;
        AppManager.isNoticeShow = false;
    }

    private static MainTabActivity start(Intent intent) {
        return Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
    }

    @Test
    public void a1_firstOpensTheMeTab_backTwiceExits_deniedLocationExplainsWhy() {
        MainTabActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra("first", true));
        // The "first" extra opens the shell on tab index 3 instead of the default tab.
        assertEquals(3, ((MyFragmentTabHost) activity.findViewById(R.id.tabHost)).getCurrentTab());

        // Request code 100 with fine location denied gives a toast and a HintDialogFragment;
        // executePendingTransactions applies the fragment's commit so the lookup by tag can find
        // it.
        activity.onRequestPermissionsResult(100, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("定位权限被拒绝", ShadowToast.getTextOfLatestToast());
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(HintDialogFragment.class.getSimpleName()));

        // The first back press only warns with a toast; only the second one finishes the activity.
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void a2_aDriversLocationFixIsUploadedAndCached() {
        Accounts.Account driver = Accounts.create("13800000001", "secret1");
        driver.driverId = "D7";
        JobTestSupport.signIn(driver);
        // The fixed fix is longitude 116.4 and latitude 39.9, which SessionRoutes stores in that
        // order under the driver's id D7 as strings.
        FixedLocationShadow.at(116.4, 39.9);
        start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));

        waitUntil(() -> SessionRoutes.position("D7") != null);
        assertArrayEquals(new String[]{"116.4", "39.9"}, SessionRoutes.position("D7"));
        assertEquals(39.9, UserInfoManage.Latitude, 0);
    }

    @Test
    public void a3_profileSyncSavesTheGestureFields_aStaleSessionOrADisabledAccountLogsOut() throws Exception {
        Accounts.Account user = Accounts.create("13800000002", "secret2");
        // The synced gesture pattern is expected in preferences encrypted under GestureCipher, and
        // errorGestureCipher is expected to read 5 afterwards.
        user.gesturesPass = "G-PATTERN";
        user.gesturesState = "2";
        user.licensePlate = "晋A12345";
        JobTestSupport.signIn(user);
        start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        waitUntil(() -> "晋A12345".equals(UserInfoManage.licensePlate));
        assertEquals(EncryptUtil.encrypt("G-PATTERN"), AppSPUtils.getValueFromPrefrences("GestureCipher", ""));
        assertEquals(5, AppSPUtils.getValueFromPrefrences("errorGestureCipher"));

        // Changing the token on the same account makes the next start's sync see a stale session:
        // it clears the uid and the next started activity is LoginActivity.
        user.uidToken = "signed-in-elsewhere";
        MainTabActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        waitUntil(() -> UserInfoManage.uid.isEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // a disabled account is logged out too
        JobTestSupport.signIn(Accounts.create("13800000003", "secret3")).disabled = true;
        // This account is valid but marked disabled, and the profile sync logs it out the same way
        // as a stale session.
        MainTabActivity again = start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        waitUntil(() -> UserInfoManage.uid.isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void a4_pushNoticesInFrontShowADialog_1300LogsOut() throws Exception {
        MainTabActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        // Pushed actions are rerouted first, because the app's receiver needs the activity as its
        // context.
        deliverPushActionsWithTheActivityAsContext(activity);
        // A running-task list with MainTabActivity on top makes the app count itself as in front,
        // which is the case in which pushes show a dialog.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(activity.getPackageName(), MainTabActivity.class.getName());
        shadowOf((ActivityManager) activity.getSystemService(ActivityManager.class))
                .setTasks(Collections.singletonList(top));

        // Code 1100 opens a two-button dialog that offers 前往接单; dismissing it matters, because
        // otherwise the next wait would pass at once on this same dialog.
        push(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, "1100", "有新的提煤单", false);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Button go = ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfort);
        assertEquals("前往接单", go.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Code 1200 opens a single-button dialog and sets isNoticeShow.
        push(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, "1200", "您有一条新通知", false);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Button single = ShadowDialog.getLatestDialog().findViewById(R.id.tv_single_btn);
        assertEquals("知道了", single.getText().toString());
        assertTrue(AppManager.isNoticeShow);

        // Code 1300 starts LoginActivity from the application context with disable set to true, so
        // the application's started activities are scanned and any others before it are skipped.
        push(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, "1300", "账号已被禁用", false);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertTrue(next.getBooleanExtra("disable", false));
    }

    @Test
    public void a4_aClickedNoticeIsShownByTheMainScreen() {
        // A notice that was clicked arrives as ACTION_RECEIVE_MESSAGE with no activity open; it
        // only stores the flag and the code for the main screen.
        push(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, "1100", "有新的提煤单", true);
        assertTrue(AppManager.ishasNewsShow);
        assertEquals("1100", AppManager.type);

        // The dialog is checked with no wait, so the stored notice is shown while the activity is
        // being set up, now offering 前往处理.
        start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Button go = ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfort);
        assertEquals("前往处理", go.getText().toString());
    }

    @Test
    public void a5_theLaunchAdIsStoredWhenTheFirstScreenStarts() {
        // The ad is published with a start and an end time in epoch milliseconds; the end time is
        // expected back as endTime in the userInfo preferences.
        SessionRoutes.publishAd("AD-9", "", 1700000000000L, 1800000000000L);
        start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        waitUntil(() -> "AD-9".equals(AppSPUtils.getValueFromPrefrences("advertisId", "")));
        assertEquals(1800000000000L, RuntimeEnvironment.getApplication()
                .getSharedPreferences("userInfo", Application.MODE_PRIVATE).getLong("endTime", 0));
    }

    /**
     * Builds a MiPushMessage with the text, notify id 5, the clicked flag and the code extra,
     * broadcasts it under the given action, and idles the main looper so every receiver has run
     * before push returns.
     */
    private static void push(String action, String code, String text, boolean clicked) {
        MiPushMessage message = new MiPushMessage();
        message.setDescription(text);
        message.setNotifyId(5);
        message.setNotified(clicked);
        Map<String, String> extra = new HashMap<>();
        extra.put("code", code);
        message.setExtra(extra);
        Intent intent = new Intent(action).putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Android hands a receiver that an activity registered the activity itself as context, which
     * PushActionReceiver relies on; Robolectric hands it the base context, so the test re-registers
     * the activity's receiver behind one that passes the activity on.
     */
    private static void deliverPushActionsWithTheActivityAsContext(MainTabActivity activity) throws Exception {
        // The shell's receiver is private, so it is read by reflection.
        Field receiverField = MainTabActivity.class.getDeclaredField("actionReceiver");
        receiverField.setAccessible(true);
        BroadcastReceiver receiver = (BroadcastReceiver) receiverField.get(activity);
        // The original registration is removed first, so each broadcast reaches the receiver only
        // once, through the wrapper.
        activity.unregisterReceiver(receiver);
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The activity is passed instead of the context Robolectric supplies, which is
                // what the receiver relies on.
                receiver.onReceive(activity, intent);
            }
        }, new IntentFilter("pushMsg"));
    }
}
