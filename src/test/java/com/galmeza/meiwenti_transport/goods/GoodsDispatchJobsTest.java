/*
 * Drives the dispatched-waybill flow under Robolectric against the GoodsRoutes and Accounts
 * backend, whose records the tests read and change directly. setUp clears shared state, signs in a
 * driver bound to truck T12, and creates one department with agreement text. The first test opens
 * the main activity on tab 2 and uses dispatched to find the list page. It follows a row into
 * InfoPartOrderDetailActivity, reads the agreement in ProtocolActivity, ticks the checkbox and
 * accepts, then checks the backend record and the reloaded list. The second test covers a waybill
 * that is already accepted and an id the backend does not hold.
 */
package com.galmeza.meiwenti_transport.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.MainTabActivity;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.InformationDepartment.InfoPartOrderDetailActivity;
import com.galmeza.meiwenti_transport.activity.InformationDepartment.InformationDepartmentListActivity;
import com.galmeza.meiwenti_transport.activity.InformationDepartment.ProtocolActivity;
import com.galmeza.meiwenti_transport.activity.SourceOfGoods.AppointmentListActivity;
import com.galmeza.meiwenti_transport.activity.me.gesturecipher.PatternLockActivity;
import com.galmeza.meiwenti_transport.fragment.SourceOfGoods.SourceOfGoodsFragment;
import com.galmeza.meiwenti_transport.view.MyFragmentTabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Accounts;
import standin.backend.GoodsRoutes;

/** Waybills dispatched to the truck, their detail, the agreement and accepting. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDispatchJobsTest {

    /**
     * The department made in setUp; both tests attach goods to it and compare its id and contact
     * data with what the screens show or pass on.
     */
    private GoodsRoutes.Department dept;

    @Before
    public void setUp() {
        // reset runs first so that accounts, goods and the signed-in user left by an earlier test
        // cannot leak into this one; enableClicks comes before any performClick.
        JobTestSupport.reset();
        JobTestSupport.enableClicks();
        // driverId and truckId are set before signIn hands the account to the app; T12 is the
        // truck that the dispatched goods below are addressed to.
        Accounts.Account driver = Accounts.create("13800000112", "pw1234");
        driver.driverId = "D12";
        driver.truckId = "T12";
        JobTestSupport.signIn(driver);
        dept = GoodsRoutes.addDepartment("顺达信息部", "王经理", "0351-1234567", "太原市小店区");
        // contractContent is the text that ProtocolActivity must show once it is opened with this
        // department's id.
        dept.contractContent = "甲乙双方合作协议";
    }

    @Test
    public void driverAcceptsADispatchedWaybillAfterTickingTheAgreement() {
        // Only goods addressed to T12 should be listed; the T99 entry exists to show that the
        // other truck's goods stay out, which the missing origin text confirms.
        GoodsRoutes.Goods g = GoodsRoutes.addGoods(dept, "T12", "山西", "河北", "120");
        GoodsRoutes.addGoods(dept, "T99", "陕西", "河南", "95");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((MyFragmentTabHost) main.findViewById(R.id.tabHost)).setCurrentTab(2);
        // Idling lets the tab switch commit its fragment transaction before dispatched looks up
        // the fragment tagged "2".
        ShadowLooper.idleMainLooper();
        View page = dispatched(main).getView();
        // The list loads asynchronously, so the test polls until the pending label appears instead
        // of asserting at once.
        JobTestSupport.waitUntil(() -> GoodsViews.find(page, "待接单") != null);
        assertFalse(GoodsViews.texts(page).contains("陕西"));

        // The row's accept button starts the detail with the goods id and bill id as extras, and
        // both are checked against the backend record.
        GoodsViews.row(page, "待接单").findViewById(R.id.tv_sog_order_receiving).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoPartOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(g.id, next.getStringExtra("id"));
        assertEquals(g.billId, next.getStringExtra("billId"));

        // Building the detail from the captured intent gives it exactly the extras the list sent.
        InfoPartOrderDetailActivity detail = Robolectric.buildActivity(InfoPartOrderDetailActivity.class, next).setup().get();
        TextView name = detail.findViewById(R.id.txt_name);
        JobTestSupport.waitUntil(() -> "顺达信息部".equals(name.getText().toString()));
        assertEquals("联系电话:0351-1234567", ((TextView) detail.findViewById(R.id.txt_phone)).getText().toString());

        // The agreement link passes the department id as informationCompanyId, and the protocol
        // screen shows the contractContent set in setUp.
        detail.findViewById(R.id.tv_aipod_protocol).performClick();
        Intent protocolIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(dept.id, protocolIntent.getStringExtra("informationCompanyId"));
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, protocolIntent).setup().get();
        TextView content = protocol.findViewById(R.id.tv_ap_content);
        JobTestSupport.waitUntil(() -> "甲乙双方合作协议".equals(content.getText().toString()));

        TextView accept = detail.findViewById(R.id.txt_createOrder);
        // Accept stays disabled until the agreement box is ticked; setChecked flips it without a
        // click.
        assertFalse(accept.isEnabled());
        ((CheckBox) detail.findViewById(R.id.iv_xuanzhong)).setChecked(true);
        assertTrue(accept.isEnabled());
        accept.performClick();
        // After acceptance the record holds bill state "2" and the driver's id, a success toast
        // shows, the detail finishes, and PatternLockActivity is the next activity started.
        JobTestSupport.waitUntil(detail::isFinishing);
        assertEquals("2", g.billState);
        assertEquals("D12", g.driverId);
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PatternLockActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // EventOrder reloads the dispatched list.
        JobTestSupport.waitUntil(() -> GoodsViews.find(page, "已接单") != null);

        // The bars open the departments and the bookings.
        page.findViewById(R.id.ll_attention_list).performClick();
        // The looper is idled between the two taps so that the first tap is handled before the
        // second.
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.ll_subscribe_list).performClick();
        // The latest started comes first.
        assertEquals(AppointmentListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(InformationDepartmentListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A waybill already in state "2" is refused and the screen stays open; an unknown id leaves
     * the detail in its load-failure state.
     */
    @Test
    public void anAcceptedWaybillCannotBeAcceptedAgainAndAMissingOneFailsToLoad() {
        GoodsRoutes.Goods g = GoodsRoutes.addGoods(dept, "T12", "山西", "河北", "120");
        // The state is changed on the backend record before the activity loads it, so the first
        // load already sees it as taken.
        g.billState = "2";
        Intent intent = new Intent().putExtra("id", g.id).putExtra("billId", g.billId);
        InfoPartOrderDetailActivity detail = Robolectric.buildActivity(InfoPartOrderDetailActivity.class, intent).setup().get();
        JobTestSupport.waitUntil(() -> "顺达信息部".equals(((TextView) detail.findViewById(R.id.txt_name)).getText().toString()));
        ((CheckBox) detail.findViewById(R.id.iv_xuanzhong)).setChecked(true);
        detail.findViewById(R.id.txt_createOrder).performClick();
        // String.valueOf lets the comparison run even while the latest toast text is null.
        JobTestSupport.waitUntil(() -> "该运单已被接单".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(detail.isFinishing());

        // The backend holds no goods under these ids, so the load fails with a not-found toast.
        Intent missing = new Intent().putExtra("id", "404").putExtra("billId", "405");
        InfoPartOrderDetailActivity none = Robolectric.buildActivity(InfoPartOrderDetailActivity.class, missing).setup().get();
        JobTestSupport.waitUntil(() -> "货源不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_loadfail).getVisibility());
        // With the load failed, tapping the agreement link starts no activity.
        none.findViewById(R.id.tv_aipod_protocol).performClick();
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    /**
     * Tab fragments are tagged by index, and the dispatched page sits in the tab fragment's child
     * manager, so the search walks those children; it throws AssertionError when no
     * SourceOfGoodsFragment is there.
     */
    private static SourceOfGoodsFragment dispatched(MainTabActivity main) {
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("2");
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof SourceOfGoodsFragment) {
                return (SourceOfGoodsFragment) f;
            }
        }
        throw new AssertionError("no dispatched page");
    }
}
