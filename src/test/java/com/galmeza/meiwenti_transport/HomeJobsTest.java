/*
 * Drives the home tab of MainTabActivity and the more-features screen against accounts and data
 * seeded in the backend. It covers the banners, the unread-notice dot, the weekly haul chart and
 * its truck picker, the coal-order permission checks and each feature tile's target screen.
 * Helpers sign users in with a role, wait for the home tab's first load and for the network to go
 * idle, tap grid tiles after laying the grid out by hand, and drain started intents until one for
 * the wanted screen appears. Several tests sign in more than once and rebuild the screen after
 * each sign-in so it reads the new user.
 */
package com.galmeza.meiwenti_transport;

import static com.galmeza.meiwenti_transport.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.activity.MoreWorkActivity;
import com.galmeza.meiwenti_transport.activity.RecogniteActivity;
import com.galmeza.meiwenti_transport.activity.me.BindingQRActivity;
import com.galmeza.meiwenti_transport.activity.me.CarManageActivity;
import com.galmeza.meiwenti_transport.activity.me.CoorateCompanyActivity;
import com.galmeza.meiwenti_transport.activity.me.DriverManageActivity;
import com.galmeza.meiwenti_transport.activity.me.HistoryActivity;
import com.galmeza.meiwenti_transport.activity.me.NewBindingQRActivity;
import com.galmeza.meiwenti_transport.activity.me.gesturecipher.PatternLockActivity;
import com.galmeza.meiwenti_transport.activity.Notice.NoticeCentreActivity;
import com.galmeza.meiwenti_transport.base.BaseLoadMoreAdapter;
import com.galmeza.meiwenti_transport.entity.ShouYeWork;
import com.galmeza.meiwenti_transport.util.AppSPUtils;
import com.galmeza.meiwenti_transport.view.MyFragmentTabHost;
import com.galmeza.meiwenti_transport.webview.MyWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.view.ColumnChartView;
import standin.backend.Accounts;
import standin.backend.BackendServer;
import standin.backend.HomeRoutes;

/** The home tab's dashboard, haul chart, coal-order gate and feature launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.reset();
    }

    /**
     * Ids come from the last two digits of the 11-digit phone: "13900000001" gives driverId "701"
     * and, with a plate, truckId "901". An empty plate leaves truckId empty; a8 uses that for a
     * driver without a truck.
     */
    static Accounts.Account driver(String phone, String plate) {
        Accounts.Account a = Accounts.create(phone, "secret");
        a.driverId = "7" + phone.substring(9);
        a.driverToken = "dt-" + phone;
        a.truckId = plate.isEmpty() ? "" : "9" + phone.substring(9);
        a.licensePlate = plate;
        a.isAuthentication = "1";
        return JobTestSupport.signIn(a);
    }

    /**
     * Sets only the truck-owner id and token. For example, "13900000002" gives truckerId "302".
     */
    static Accounts.Account owner(String phone) {
        Accounts.Account a = Accounts.create(phone, "secret");
        a.truckerId = "3" + phone.substring(9);
        a.truckerToken = "tt-" + phone;
        return JobTestSupport.signIn(a);
    }

    /** The launcher with the home tab (tab 0) showing, after its first load. */
    private static MainTabActivity home() {
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((MyFragmentTabHost) a.findViewById(R.id.tabHost)).setCurrentTab(0);
        String path = URI.create(URL.urlNew_index).getPath();
        // Waits in order for the index request to reach the backend, for the grid to fill, then
        // for the network to go idle, so later assertions see settled data.
        waitUntil(() -> BackendServer.start().requested.contains(path));
        waitUntil(() -> !tiles(a).isEmpty());
        settle();
        return a;
    }

    /** Waits until no request is in flight and their answers have reached the screens. */
    static void settle() {
        // Counts running and queued calls on the dispatcher of OkGo's shared OkHttpClient.
        // Meanwhile waitUntil idles the main looper so response callbacks posted there are
        // delivered.
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
    }

    private static RecyclerView grid(Activity a) {
        return a.findViewById(R.id.recycler_btn);
    }

    private static List<String> tiles(Activity a) {
        List<String> titles = new ArrayList<>();
        for (Object w : ((BaseLoadMoreAdapter<?>) grid(a).getAdapter()).getList()) {
            titles.add(((ShouYeWork) w).getTitle());
        }
        return titles;
    }

    /** Clicks the tile with this title as a user taps it. */
    static void tap(Activity a, String title) {
        RecyclerView grid = grid(a);
        // The grid is laid out by hand, 1080 px wide and up to 1920 px tall, because tiles only
        // exist as children after layout.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            TextView text = tile.findViewById(com.jr.findcoal.R.id.txt_title);
            if (text != null && title.contentEquals(text.getText())) {
                tile.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // The failure message lists the titles the grid actually holds.
        throw new AssertionError("no tile " + title + " in " + tiles(a));
    }

    /** The next activity of this class the activity starts, waiting for it. */
    static Intent started(Activity a, Class<?> screen) {
        // A one-element array holds the result because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // getNextStartedActivity consumes intents, so intents for other screens seen before
            // the match are discarded. Intents after the match stay queued for the next call.
            for (Intent i; found[0] == null && (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_massege)).getText().toString();
    }

    @Test
    public void a6_homeShowsBannersTheDriverMenuAndTheUnreadDot_readingClearsIt() {
        // A driver with a plate, so the home tab shows the driver menu.
        Accounts.Account d = driver("13900000001", "晋A10001");
        HomeRoutes.addBanner(BackendServer.start().address() + "/b2.png", "2");
        HomeRoutes.Banner first = HomeRoutes.addBanner(BackendServer.start().address() + "/b1.png", "1");
        HomeRoutes.addNotice(d, 1, "提煤单", "您有新的提煤单");
        MainTabActivity a = home();
        View dot = a.findViewById(R.id.fsy_new_message);
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("提煤单", "加油加气", "扫一扫", "附近加油站", "历史明细", "更多"), tiles(a));
        assertEquals(false, AppSPUtils.getValueFromPrefrences("sy_tmd_zy", true));
        assertEquals("1", ((ShouYeWork) ((BaseLoadMoreAdapter<?>) grid(a).getAdapter()).getList().get(0)).getDoing_bill());

        ViewPager pager = a.findViewById(R.id.viewpager_logistics);
        // These two banners give a pager of four pages. Page 1 is expected to open the banner
        // added second.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        clickCurrentPage(pager);
        Intent web = started(a, MyWebViewActivity.class);
        MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class, web).setup().get();
        assertEquals("广告详情", ((TextView) page.findViewById(R.id.tv_base_title)).getText().toString());
        // The web page gets the banner-detail URL with the banner's id as the query.
        assertEquals(URL.urlBannerDetail + "?id=" + first.id,
                shadowOf((WebView) page.findViewById(R.id.wv_my_web_view)).getLastLoadedUrl());

        a.findViewById(R.id.rl_xiaoxi).performClick();
        started(a, NoticeCentreActivity.class);

        // The notice list marks the notices read and tells the home tab to reload.
        NoticeJobsTest.openDetail(1);
        // Opening a notice's detail should make the home tab reload and hide the dot.
        waitUntil(() -> dot.getVisibility() == View.GONE);
    }

    private static void clickCurrentPage(ViewPager pager) {
        // The page on screen is the non-decor child whose left edge equals the pager's horizontal
        // scroll offset. Decor children are skipped because they do not scroll with the pages.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
            if (!lp.isDecor && child.getLeft() - pager.getScrollX() == 0) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void a7_theChartShowsTheWeeksLoads_pickingATruckShowsItsOwn() {
        Accounts.Account o = owner("13900000002");
        // Day offsets map to the last columns of the seven-day chart: offset 0 lands in column 6
        // and offset 1 in column 5. The haul under trucker "99" belongs to another owner and must
        // stay out of the chart.
        HomeRoutes.addHaul(o.truckerId, "晋B20001", 0, 30.5);
        HomeRoutes.addHaul(o.truckerId, "晋B20002", 1, 20);
        HomeRoutes.addHaul("99", "晋C30003", 0, 99);
        MainTabActivity a = home();
        ColumnChartView chart = a.findViewById(R.id.chart);
        // The wait checks the column count and today's value together, so it does not pass on an
        // earlier, empty chart.
        waitUntil(() -> chart.getColumnChartData().getColumns().size() == 7
                && value(chart, 6) == 30.5f);
        assertEquals(20f, value(chart, 5), 0);

        a.findViewById(R.id.text_car).performClick();
        ShadowLooper.idleMainLooper();
        // The truck picker is a DialogFragment added under the tag "ShouYeFragment".
        DialogFragment picker = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ShouYeFragment");
        ListView list = picker.getView().findViewById(R.id.lv);
        assertEquals(3, list.getAdapter().getCount());
        // Position 2 is expected to be the second plate, "晋B20002".
        list.performItemClick(list, 2, 2);
        assertEquals("晋B20002", ((TextView) a.findViewById(R.id.text_car)).getText().toString());
        // Once only that truck is selected, today's 30.5 drops to 0 while yesterday's 20 stays.
        waitUntil(() -> value(chart, 6) == 0f);
        assertEquals(20f, value(chart, 5), 0);
    }

    private static float value(ColumnChartView chart, int column) {
        Column c = chart.getColumnChartData().getColumns().get(column);
        // Returns -1 for a column with no values, so it is told apart from a column whose value is
        // 0.
        return c.getValues().isEmpty() ? -1 : c.getValues().get(0).getValue();
    }

    @Test
    public void a8_theCoalOrderTileOpensTheLockOnlyForADriverWithATruck() {
        driver("13900000003", "晋A10003");
        MainTabActivity a = home();
        tap(a, "提煤单");
        started(a, PatternLockActivity.class);

        // Same role but an empty plate, which should bring up the no-owner dialog instead of the
        // lock screen.
        driver("13900000004", "");
        a = home();
        tap(a, "提煤单");
        assertEquals("您尚未绑定车主，无权限使用，若有需要，请绑定车主。", dialogText());

        // A bare account with no driver id gets the certification dialog. Confirming it opens
        // RecogniteActivity with type 0.
        JobTestSupport.signIn(Accounts.create("13900000005", "secret"));
        a = home();
        tap(a, "提煤单");
        assertEquals("您尚未进行驾驶证认证，无使用权限。请您及时前往认证", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfort__forask).performClick();
        Intent cert = started(a, RecogniteActivity.class);
        assertEquals(0, cert.getIntExtra("type", -1));
    }

    @Test
    public void a9_homeTilesAndMoreOpenTheirScreens() {
        driver("13900000006", "晋A10006");
        MainTabActivity a = home();
        tap(a, "加油加气");
        Intent fuel = started(a, BindingQRActivity.class);
        // The fuel tile reuses BindingQRActivity and tells it apart by type 2.
        assertEquals(2, fuel.getIntExtra("type", -1));
        tap(a, "扫一扫");
        started(a, NewBindingQRActivity.class);
        tap(a, "历史明细");
        started(a, HistoryActivity.class);
        tap(a, "附近加油站");
        // This tile shows only a toast and starts nothing.
        assertEquals("该功能暂时无法使用", ShadowToast.getTextOfLatestToast());
        tap(a, "更多");
        Intent more = started(a, MoreWorkActivity.class);
        MoreWorkActivity moreWork = Robolectric.buildActivity(MoreWorkActivity.class, more).setup().get();
        // For a driver the more screen lists no tiles.
        assertEquals(new ArrayList<String>(), tiles(moreWork));

        // Holds both owner and driver ids. It is signed in again after the change because signIn
        // copies the fields at call time.
        Accounts.Account both = owner("13900000007");
        both.driverId = "77";
        both.driverToken = "dt";
        JobTestSupport.signIn(both);
        // Built without an intent, so the screen reads only the newly signed-in user.
        moreWork = Robolectric.buildActivity(MoreWorkActivity.class).setup().get();
        assertEquals(Arrays.asList("司机管理", "车辆管理", "合作公司"), tiles(moreWork));
        tap(moreWork, "合作公司");
        started(moreWork, CoorateCompanyActivity.class);

        owner("13900000008");
        a = home();
        // An owner alone gets the management tiles directly on the home grid.
        assertEquals(Arrays.asList("司机管理", "车辆管理", "附近加油站", "历史明细", "合作公司"), tiles(a));
        tap(a, "司机管理");
        started(a, DriverManageActivity.class);
        tap(a, "车辆管理");
        started(a, CarManageActivity.class);
    }
}
