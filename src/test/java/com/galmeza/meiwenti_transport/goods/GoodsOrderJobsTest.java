/*
 * Covers two screens built on goods records in GoodsRoutes, with no driver signed in. The goods
 * order detail shows a record's fields, dials the department, and reports an unpaid fee.
 * GoodsOrderManageActivity lists goods and moves each one to another state through a row action, a
 * confirmation dialog and a list refresh. act carries out one such action and waits for both the
 * reloaded row label and the refresh header to close.
 */
package com.galmeza.meiwenti_transport.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.GoodsOrderDetailActivity;
import com.galmeza.meiwenti_transport.activity.me.GoodsOrderManageActivity;

import java.time.Duration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.GoodsRoutes;

/** The goods order detail (old API); freight orders and their row actions. */
@RunWith(RobolectricTestRunner.class)
public class GoodsOrderJobsTest {

    /**
     * The department every goods record belongs to; its name and phone show up on the detail.
     */
    private GoodsRoutes.Department dept;

    @Before
    public void setUp() {
        JobTestSupport.reset();
        JobTestSupport.enableClicks();
        dept = GoodsRoutes.addDepartment("顺达信息部", "王经理", "0351-1234567", "太原市小店区");
    }

    @Test
    public void goodsOrderDetailShowsTheOrderAndPayingStaysUnpaid() {
        GoodsRoutes.Goods g = GoodsRoutes.addGoods(dept, "T12", "古交", "唐山", "120");
        // coalType and quantity are set on the record before the activity is built, so the first
        // load shows them.
        g.coalType = "焦煤";
        g.quantity = "30";
        GoodsOrderDetailActivity a = Robolectric.buildActivity(GoodsOrderDetailActivity.class,
                new Intent().putExtra("id", g.id)).setup().get();
        TextView coal = a.findViewById(R.id.tv_sogd_coalType);
        JobTestSupport.waitUntil(() -> "焦煤".equals(coal.getText().toString()));
        // Quantity gets a ton suffix, and the tip field, never set here, shows a placeholder.
        assertEquals("30吨", ((TextView) a.findViewById(R.id.tv_sogd_weight)).getText().toString());
        assertEquals("无", ((TextView) a.findViewById(R.id.tv_sogd_otherTip)).getText().toString());
        assertEquals("来自：顺达信息部", ((TextView) a.findViewById(R.id.tv_sogd_from)).getText().toString());

        // The phone row opens the dialer with the department's phone as a tel: URI; no call is
        // placed.
        a.findViewById(R.id.ll_sogd_tel).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0351-1234567", dial.getDataString());

        a.findViewById(R.id.tv_sogd_payfee).performClick();
        // Paying reaches the backend, which reports the fee as still unpaid.
        JobTestSupport.waitUntil(() -> "未支付".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        GoodsOrderDetailActivity none = Robolectric.buildActivity(GoodsOrderDetailActivity.class,
                new Intent().putExtra("id", "404")).setup().get();
        // An unknown id leaves a retry prompt in place of the order.
        JobTestSupport.waitUntil(() -> GoodsViews.find(none.getWindow().getDecorView(), "货源不存在,点击重试") != null);
    }

    @Test
    public void freightOrdersRunEmptyLoadAndUnload() {
        // All three goods have an empty truck id; unload starts in state "2" and the other two
        // keep the backend's default.
        GoodsRoutes.Goods empty = GoodsRoutes.addGoods(dept, "", "古交", "唐山", "120");
        GoodsRoutes.Goods load = GoodsRoutes.addGoods(dept, "", "清徐", "济南", "95");
        GoodsRoutes.Goods unload = GoodsRoutes.addGoods(dept, "", "阳曲", "保定", "80");
        unload.state = "2";
        GoodsOrderManageActivity a = Robolectric.buildActivity(GoodsOrderManageActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        JobTestSupport.waitUntil(() -> GoodsViews.find(root, "运输中") != null);
        // The list loaded only when the in-transit label shows, and the empty-run action is
        // offered.
        assertTrue(GoodsViews.texts(root).contains("空跑"));
        // The clock stands still while the looper idles, so the refresh header's scrolling (which
        // each action starts through autoRefresh) must take no time to end.
        PtrClassicFrameLayout refresh = a.findViewById(R.id.srl_goodsmanage_refresh);
        refresh.setDurationToCloseHeader(0);
        refresh.setDurationToClose(0);

        // Rows are found by origin, which differs for each of the three goods.
        act(root, "古交", R.id.tv_goodsOrder_kongpao, "放空", "放空申请正在处理中");
        act(root, "清徐", R.id.tv_goodsOrder_up, "已装车", "运输中");
        act(root, "阳曲", R.id.tv_goodsOrder_down, "完成运输", "待货主确认完成");
        // The backend records each confirmed action: states "5", "2" and "3".
        assertEquals("5", empty.state);
        assertEquals("2", load.state);
        assertEquals("3", unload.state);

        // A row the owner has changed meanwhile: the refusal is shown.
        load.state = "4";
        // load now holds state "4", so the backend refuses the unload action.
        GoodsViews.row(root, "清徐").findViewById(R.id.tv_goodsOrder_down).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is confirmed the same way act confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfort__forask).performClick();
        JobTestSupport.waitUntil(() -> "当前状态不能进行此操作".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Taps the action of the row from that place, confirms the question and waits until the
     * reloaded row shows the label and the refresh header has closed (300 ms after the answer).
     */
    private static void act(View root, String from, int action, String question, String label) {
        // The action id and the expected question are checked together, so a wrong button fails at
        // the dialog rather than later.
        GoodsViews.row(root, from).findViewById(action).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The question must appear among the dialog's visible texts.
        assertTrue(GoodsViews.texts(dialog.getWindow().getDecorView()).contains(question));
        dialog.findViewById(R.id.tv_comfort__forask).performClick();
        PtrClassicFrameLayout refresh = root.findViewById(R.id.srl_goodsmanage_refresh);
        JobTestSupport.waitUntil(() -> {
            // idleFor moves the paused clock forward, which plain idling does not, so delayed
            // posts such as the header close can run; three polls cover 300 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TextView shown = GoodsViews.row(root, from).findViewById(R.id.tv_goodsOrder_needBeSure);
            return label.equals(shown.getText().toString()) && shown.getVisibility() == View.VISIBLE
                    && !refresh.isAutoRefresh();
        });
    }
}
