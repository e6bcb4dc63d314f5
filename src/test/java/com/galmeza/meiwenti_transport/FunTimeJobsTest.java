/*
 * Tests the fun-time feed and the employment page against items seeded in HomeRoutes, resetting
 * shared state before each test. The feed test seeds twelve items and waits for a first page of
 * ten. It then keeps laying the list out until the adapter holds all twelve. Finally it checks
 * that the first row's video player got the video URL and that tapping the second row opens the
 * web page for that item. The employment test only checks that the screen comes up.
 */
package com.galmeza.meiwenti_transport;

import static com.galmeza.meiwenti_transport.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galmeza.meiwenti_transport.activity.EmploymentHomeActivity;
import com.galmeza.meiwenti_transport.activity.FunTimeActivity;
import com.galmeza.meiwenti_transport.base.BaseLoadMoreAdapter;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.webview.MyWebViewActivity;
import com.me.publiclibrary.jcvideoplayer.JCVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.HomeRoutes;

/** The fun-time feed and the employment page. */
@RunWith(RobolectricTestRunner.class)
public class FunTimeJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.reset();
    }

    /**
     * Robolectric runs no real layout pass, so the list is measured and laid out by hand: 1080 px
     * wide and up to 20000 px tall. The tall bound lets many rows exist as children at once, which
     * the load-more trigger and the getChildAt lookups in the test need.
     */
    private static RecyclerView laidOut(FunTimeActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv_funtime_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    @Test
    public void a30_theFeedPagesOnAndOpensAnItem_videosGetThePlayer() {
        // Added before the others so it becomes the first row.
        HomeRoutes.FunItem video = HomeRoutes.addFunItem("视频一则", "4");
        for (int i = 2; i <= 12; i++) {
            HomeRoutes.addFunItem("趣闻" + i, "1");
        }
        FunTimeActivity a = Robolectric.buildActivity(FunTimeActivity.class).setup().get();
        BaseLoadMoreAdapter<?> feed = (BaseLoadMoreAdapter<?>) ((RecyclerView) a.findViewById(R.id.rv_funtime_list)).getAdapter();
        // The first page holds ten of the twelve seeded items.
        waitUntil(() -> feed.getList().size() == 10);
        // Layout is repeated on every check because binding the rows near the end is what asks the
        // adapter for the next page, which brings in the last two.
        waitUntil(() -> {
            laidOut(a);
            return feed.getList().size() == 12;
        });

        RecyclerView rv = laidOut(a);
        JCVideoPlayer player = rv.getChildAt(0).findViewById(R.id.videoplayer);
        assertEquals(video.videoUrl, player.url);
        rv.getChildAt(1).performClick();
        Intent web = HomeJobsTest.started(a, MyWebViewActivity.class);
        // The clicked row is the second item. The expected id is the video's id plus one, which
        // relies on HomeRoutes numbering items consecutively.
        assertEquals(URL.urlRelaxedMomentById + "?id=" + (video.id + 1), web.getStringExtra("url"));
    }

    @Test
    public void a31_theEmploymentPageOpens() {
        EmploymentHomeActivity a = Robolectric.buildActivity(EmploymentHomeActivity.class).setup().get();
        // Only checks that a content view exists and that the activity did not finish itself
        // during setup.
        assertTrue(a.findViewById(android.R.id.content) != null && !a.isFinishing());
    }
}
