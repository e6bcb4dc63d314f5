/*
 * Robolectric tests for three screens about the companies the signed-in owner works with: the
 * cooperating-company list, one company's detail with the vehicles pushed to it, and the picker
 * that pushes vehicles. Each test seeds company records through FleetRoutes and truck pushes
 * through Accounts, builds an activity, clicks its views, and waits with JobTestSupport.waitFrames
 * for the screen's asynchronous reload. It then checks both the view and the backend record. Row
 * access goes through FleetJobsTest's static helpers, which lay the list out at 1080x1920 so its
 * view holders exist.
 */
package com.galmeza.meiwenti_transport.activity.me;

import static com.galmeza.meiwenti_transport.activity.me.FleetJobsTest.row;
import static com.galmeza.meiwenti_transport.activity.me.FleetJobsTest.rowCount;
import static com.galmeza.meiwenti_transport.activity.me.FleetJobsTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.shadows.ShadowToast;

import standin.backend.Accounts;
import standin.backend.FleetRoutes;

/** Cooperating companies; pushing vehicles to a company. */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {

    /**
     * Signed in before every test and owns both trucks below; each test adds its own companies.
     */
    private Accounts.Account owner;
    private Accounts.Truck first;
    private Accounts.Truck second;

    /**
     * Reset clears backend and session state left by earlier tests. enableClicks is called here
     * and again before later clicks on the same screen throughout these tests.
     */
    @Before
    public void setUp() throws Exception {
        JobTestSupport.reset();
        JobTestSupport.enableClicks();
        owner = Accounts.create("13800000001", "pw123456");
        // first.id and second.id are used later to look each truck up again and read its pushed
        // map.
        first = Accounts.addTruck(owner, "晋A10001");
        second = Accounts.addTruck(owner, "晋A10002");
        JobTestSupport.signIn(owner);
    }

    @Test
    public void ownerAgreesToACompanyAndOpensItsDetail() throws Exception {
        // The company starts in state "0"; confirming the dialog below must move it to "1", as
        // checked two steps later.
        FleetRoutes.Company asking = FleetRoutes.addCompany(owner, "顺达物流", "0");
        CoorateCompanyActivity a = Robolectric.buildActivity(CoorateCompanyActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_coorate_company_list);
        // The row must be loaded before row() can find a view holder for position 0.
        JobTestSupport.waitFrames(() -> list.getAdapter().getItemCount() == 1);
        // For this company a row click opens a dialog, not the detail; its confirm button sends
        // the agreement.
        row(list, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfort__forask).performClick();
        // Waiting on the backend record rather than the screen proves the agreement reached the
        // server.
        JobTestSupport.waitFrames(() -> "1".equals(FleetRoutes.company(asking.id).state));

        // After the list reloads, the same row, now in state "1", opens the detail screen instead
        // of the dialog.
        JobTestSupport.waitFrames(() -> rowText(list, 0, R.id.tv_it_company_name).equals("顺达物流"));
        row(list, 0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CoorateCompanyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The -1 default makes a missing "company_id" extra fail the comparison instead of passing
        // by chance.
        assertEquals(asking.id, detail.getIntExtra("company_id", -1));
    }

    @Test
    public void companyDetailShowsPushedVehiclesAndWithdrawsOne() throws Exception {
        // The company already cooperates. The first truck is pushed with value "0" and the second
        // with "1", and only the "0" row can be withdrawn.
        FleetRoutes.Company company = FleetRoutes.addCompany(owner, "顺达物流", "1");
        first.pushed.put(company.id, "0");
        second.pushed.put(company.id, "1");
        Intent start = new Intent().putExtra("company_id", company.id).putExtra("companyName", "顺达物流");
        CoorateCompanyDetailActivity a = Robolectric.buildActivity(CoorateCompanyDetailActivity.class, start).setup().get();
        TextView cars = a.findViewById(R.id.txt_car);
        RecyclerView list = a.findViewById(R.id.rv_company_d_list);
        // Both the header count, with its 辆 suffix, and the row count must hold in the same frame
        // before the rows are inspected.
        JobTestSupport.waitFrames(() -> "2辆".equals(cars.getText().toString()) && rowCount(list) == 2);
        // Row 1 is the second truck, whose push button is disabled for value "1".
        assertFalse(row(list, 1).findViewById(R.id.tv_push).isEnabled());

        // Withdrawing row 0 must remove the company from the first truck's pushed map entirely,
        // not just hide the row.
        row(list, 0).findViewById(R.id.tv_push).performClick();
        JobTestSupport.waitFrames(() -> rowCount(list) == 1);
        assertTrue(Accounts.truck(String.valueOf(first.id)).pushed.isEmpty());

        // The push button opens PushCarsActivity and passes the same company id under a different
        // key, "logisticsCompanyId".
        a.findViewById(R.id.tv_push_car).performClick();
        Intent push = shadowOf(a).getNextStartedActivity();
        assertEquals(PushCarsActivity.class.getName(), push.getComponent().getClassName());
        assertEquals(company.id, push.getIntExtra("logisticsCompanyId", -1));
    }

    @Test
    public void ownerPushesTheChosenVehiclesOnlyToACooperatingCompany() throws Exception {
        FleetRoutes.Company company = FleetRoutes.addCompany(owner, "顺达物流", "1");
        FleetRoutes.Company ended = FleetRoutes.addCompany(owner, "远通物流", "2");
        // The company in state "2" is tried first; its picker still lists both of the owner's
        // trucks.
        PushCarsActivity refused = Robolectric.buildActivity(PushCarsActivity.class,
                new Intent().putExtra("logisticsCompanyId", ended.id)).setup().get();
        RecyclerView rv = refused.findViewById(R.id.rv_push_list);
        JobTestSupport.waitFrames(() -> rowCount(rv) == 2);
        // With nothing selected, the refusal comes from the screen itself as a toast, before any
        // request is sent.
        refused.findViewById(R.id.tv_push_car).performClick();
        assertTrue(ShadowToast.showedToast("请先选择车辆！"));
        JobTestSupport.enableClicks();
        // Select-all picks both trucks. The enableClicks calls around it let the repeated taps on
        // this screen go through.
        refused.findViewById(R.id.iv_xuanzhong_all).performClick();
        JobTestSupport.enableClicks();
        refused.findViewById(R.id.tv_push_car).performClick();
        // The server refuses a push to this company with 未与该公司合作, and the first truck stays
        // unpushed.
        JobTestSupport.waitFrames(() -> ShadowToast.showedToast("未与该公司合作"));
        assertTrue(Accounts.truck(String.valueOf(first.id)).pushed.isEmpty());

        PushCarsActivity a = Robolectric.buildActivity(PushCarsActivity.class,
                new Intent().putExtra("logisticsCompanyId", company.id)).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_push_list);
        JobTestSupport.waitFrames(() -> rowCount(list) == 2);
        // Only row 1, the second truck, is selected for the cooperating company.
        row(list, 1).performClick();
        JobTestSupport.enableClicks();
        a.findViewById(R.id.tv_push_car).performClick();
        // On success the screen finishes with RESULT_OK. Only the second truck gains the company,
        // stored with value "0".
        JobTestSupport.waitFrames(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(Accounts.truck(String.valueOf(first.id)).pushed.isEmpty());
        assertEquals("0", Accounts.truck(String.valueOf(second.id)).pushed.get(company.id));
    }
}
