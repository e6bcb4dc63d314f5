/*
 * Robolectric tests for the notice centre, the notice list it opens and the older company notice
 * screen, all fed by notices seeded through HomeRoutes. Each test seeds notices for a signed-in
 * account, builds the activity, waits for its load to show on screen, then checks the row badges,
 * which rows are visible, list sizes and the intents that clicks start. Badge counts come from the
 * private mNumber field of a QBadgeView found among a row's direct children. openDetail builds
 * NoticeDetailActivity with the same extras the centre row puts on its intent, because Robolectric
 * records a started activity but does not launch it.
 */
package com.galmeza.meiwenti_transport;

import static com.galmeza.meiwenti_transport.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.activity.Notice.GSNoticeActivity;
import com.galmeza.meiwenti_transport.activity.Notice.NoticeCentreActivity;
import com.galmeza.meiwenti_transport.activity.Notice.NoticeDetailActivity;
import com.galmeza.meiwenti_transport.activity.me.ShowBindDriverInfoActivity;
import com.galmeza.meiwenti_transport.activity.register.LoginActivity;
import com.galmeza.meiwenti_transport.base.BaseLoadMoreAdapter;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.view.Badge.QBadgeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import standin.backend.Accounts;
import standin.backend.HomeRoutes;

/** The notice centre, its notice lists and the older notice screens. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.reset();
    }

    /** Opens the notice list of this type as the centre's row does, once it has loaded. */
    public static NoticeDetailActivity openDetail(int type) {
        // The extras match what the centre's row sends; the first test checks that a click on the
        // binding row carries informationType 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class)
                .putExtra("title", "消息").putExtra("informationType", type);
        NoticeDetailActivity a = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        // The list fills after setup returns, so this returns only once the adapter holds a row; a
        // type with no seeded notice never meets this condition.
        waitUntil(() -> !rows(a).getList().isEmpty());
        return a;
    }

    /**
     * Both NoticeDetailActivity and GSNoticeActivity keep their rows in list_notice, so the same
     * lookup serves both screens.
     */
    private static BaseLoadMoreAdapter<?> rows(android.app.Activity a) {
        return (BaseLoadMoreAdapter<?>) ((RecyclerView) a.findViewById(R.id.list_notice)).getAdapter();
    }

    /**
     * Reads the count from the first QBadgeView among the row's direct children by reflection on
     * its private mNumber; a row with no badge view gives 0, the same as an empty badge. The row
     * must be a ViewGroup, or the cast throws.
     */
    private static int badge(View row) throws Exception {
        ViewGroup group = (ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof QBadgeView) {
                Field n = QBadgeView.class.getDeclaredField("mNumber");
                n.setAccessible(true);
                return n.getInt(group.getChildAt(i));
            }
        }
        return 0;
    }

    /**
     * Wraps badge for use inside a waitUntil lambda, which cannot throw checked exceptions; any
     * reflection failure becomes an AssertionError.
     */
    private static int badgeOf(android.app.Activity a, int row) {
        try {
            return badge(a.findViewById(row));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void a29_theCentreShowsEachRowsLatestAndUnread_theListOpensAnAction() throws Exception {
        // Two type-1 notices and one type-2 notice are seeded, so the 提煤单 row expects a badge of 2
        // with its newest text 提煤单二 as the hint, and the binding row expects 1.
        Accounts.Account d = HomeJobsTest.driver("13700000001", "晋A70001");
        HomeRoutes.addNotice(d, 1, "提煤单", "提煤单一");
        HomeRoutes.addNotice(d, 1, "提煤单", "提煤单二");
        HomeRoutes.Notice bind = HomeRoutes.addNotice(d, 2, "绑定", "车主邀请您驾驶晋A70001");
        // These fields give the binding notice an action; the two ids come back below as the
        // truckerId and truck_id extras of ShowBindDriverInfoActivity.
        bind.operate = "1";
        bind.operateType = "2";
        bind.aboutTruckerId = "31";
        bind.aboutTruckId = "41";
        ActivityController<NoticeCentreActivity> shown = Robolectric.buildActivity(NoticeCentreActivity.class).setup();
        NoticeCentreActivity centre = shown.get();
        TextView tmd = centre.findViewById(R.id.txt_tmd_hint);
        // Waiting on the hint text makes sure the centre has loaded before any badge is read.
        waitUntil(() -> "提煤单二".contentEquals(tmd.getText()));
        assertEquals(2, badge(centre.findViewById(R.id.rl_tmd)));
        assertEquals(1, badge(centre.findViewById(R.id.rl_bd)));
        // No notice of these rows' types was seeded: rl_hz stays hidden, and rl_xt shows without
        // its hint.
        assertEquals(View.GONE, centre.findViewById(R.id.rl_hz).getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_xt).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.txt_xt_hint).getVisibility());

        centre.findViewById(R.id.rl_bd).performClick();
        Intent open = HomeJobsTest.started(centre, NoticeDetailActivity.class);
        assertEquals(2, open.getIntExtra("informationType", 0));
        // The click only records an intent, so the list is built here by hand with the same type.
        NoticeDetailActivity list = openDetail(2);
        assertEquals(1, rows(list).getList().size());
        // Opening the list marks the binding notice as read on the backend, and this read is what
        // clears its badge later.
        assertTrue(bind.read);
        RecyclerView rv = list.findViewById(R.id.list_notice);
        // RecyclerView creates its child views only after measure and layout, so without these
        // calls getChildAt(0) would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        TextView act = rv.getChildAt(0).findViewById(R.id.txt_next);
        assertEquals("立即处理>>", act.getText().toString());
        act.performClick();
        Intent show = HomeJobsTest.started(list, ShowBindDriverInfoActivity.class);
        assertEquals("31", show.getStringExtra("truckerId"));
        assertEquals("41", show.getStringExtra("truck_id"));
        // centralityId carries the notice's own id, so the next screen knows which notice is being
        // acted on.
        assertEquals(bind.id, show.getIntExtra("centralityId", 0));

        // Back in the centre the read notice no longer counts.
        shown.pause().resume();
        // Resuming reloads the counts: the binding badge drops to 0 once the read notice stops
        // counting, while both 提煤单 notices are still unread and stay at 2.
        waitUntil(() -> badgeOf(centre, R.id.rl_bd) == 0);
        assertEquals(2, badge(centre.findViewById(R.id.rl_tmd)));
    }

    @Test
    public void a29_aStaleSessionLogsOutOfTheCentre() {
        Accounts.Account d = HomeJobsTest.driver("13700000002", "");
        // Changing the account's token makes the app's session stale, so the centre's load clears
        // the stored uid and starts LoginActivity.
        d.uidToken = "signed-in-elsewhere";
        NoticeCentreActivity centre = Robolectric.buildActivity(NoticeCentreActivity.class).setup().get();
        waitUntil(() -> UserInfoManage.uid.isEmpty());
        HomeJobsTest.started(centre, LoginActivity.class);
    }

    @Test
    public void a29_theOlderCompanyNoticeScreenListsTheOwnersNotices() {
        Accounts.Account o = HomeJobsTest.owner("13700000003");
        // A type-5 and a type-4 notice are seeded, and only one row is expected, so the company
        // screen leaves the type-4 system notice out.
        HomeRoutes.addNotice(o, 5, "公司通知", "周一例会");
        HomeRoutes.addNotice(o, 4, "系统消息", "系统升级");
        GSNoticeActivity gs = Robolectric.buildActivity(GSNoticeActivity.class).setup().get();
        waitUntil(() -> !rows(gs).getList().isEmpty());
        assertEquals(1, rows(gs).getList().size());
    }
}
