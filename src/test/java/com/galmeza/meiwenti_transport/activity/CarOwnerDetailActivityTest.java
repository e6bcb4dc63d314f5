/*
 * Robolectric tests for CarOwnerDetailActivity, whose "state" extra picks what it shows: 100 shows
 * the owner of the driver's pending bind request and lets it be revoked, 200 shows the owner of
 * the truck the driver is bound to. Each test seeds owners, trucks and bindings through Accounts
 * and MeRoutes, signs a driver in, builds the screen and waits for the owner's name before
 * asserting. When no extra is given and no request exists, the screen shows its load-failure view.
 */
package com.galmeza.meiwenti_transport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.MeJobSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.Accounts;
import standin.backend.MeRoutes;

/** The car owner of a pending request (revoke) and of a bound truck (dial). */
@RunWith(RobolectricTestRunner.class)
public class CarOwnerDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.reset();
        // Clicks are enabled both before and after each test, so each test starts and ends with
        // them on.
        JobTestSupport.enableClicks();
    }

    /** Leaves clicks on for the tests that follow (see JobTestSupport.enableClicks). */
    @After
    public void tearDown() throws Exception {
        JobTestSupport.enableClicks();
    }

    /**
     * The driver id is "D" plus the account id, and signIn returns the same account, so tests can
     * use its driverId afterwards.
     */
    private static Accounts.Account driver(String phone) {
        Accounts.Account a = Accounts.create(phone, "pw");
        a.driverId = "D" + a.id;
        return JobTestSupport.signIn(a);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void pendingRequestShowsTheOwnerAndIsRevoked() {
        Accounts.Account owner = Accounts.create("13900000011", "pw");
        owner.userName = "车主甲";
        Accounts.addTruck(owner, "晋A20001");
        Accounts.Account a = driver("13800000011");
        // The request goes from this driver to the owner's account and stays pending, which is the
        // case state 100 shows.
        MeRoutes.requestBind(a.driverId, owner.account);

        Activity activity = Robolectric.buildActivity(CarOwnerDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarOwnerDetailActivity.class).putExtra("state", 100)).setup().get();
        JobTestSupport.waitUntil(() -> "车主甲".equals(text(activity, R.id.tv_carowner_detail_name)));
        assertEquals("联系电话：13900000011", text(activity, R.id.tv_carowner_detail_phone));
        // While the request is pending, the field that otherwise holds the truck count reads 审核中.
        assertEquals("审核中", text(activity, R.id.tv_carowner_detail_lic_number));

        // dialling takes the number, not the label
        activity.findViewById(R.id.tv_carowner_detail_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries only the number as a tel: URI, without the 联系电话： label of the
        // text view.
        assertEquals("tel:13900000011", dial.getData().toString());

        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.tv_carowner_detail_revocation).performClick();
        // The revoke click opens a confirm dialog; once its confirm button is clicked, the screen
        // finishes with RESULT_OK and the request is gone from MeRoutes.
        MeJobSupport.clickInDialog(R.id.tv_comfort__forask);
        JobTestSupport.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(MeRoutes.bindRequest(a.driverId));
    }

    @Test
    public void boundTruckShowsItsOwnerAndAMissingRequestShowsTheFailure() {
        Accounts.Account owner = Accounts.create("13900000012", "pw");
        owner.userName = "车主乙";
        Accounts.Truck t = Accounts.addTruck(owner, "晋A20002");
        // The owner has two trucks, so the bound view's count field is expected to read 2.
        Accounts.addTruck(owner, "晋A20003");
        Accounts.Account a = Accounts.create("13800000012", "pw");
        a.driverId = "D" + a.id;
        // The binding is made before sign-in, so the screen loads the owner through the bound
        // truck.
        Accounts.bind(t, a);
        JobTestSupport.signIn(a);

        Activity bound = Robolectric.buildActivity(CarOwnerDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarOwnerDetailActivity.class).putExtra("state", 200)).setup().get();
        JobTestSupport.waitUntil(() -> "车主乙".equals(text(bound, R.id.tv_carowner_detail_name)));
        assertEquals("2", text(bound, R.id.tv_carowner_detail_lic_number));
        // A bound truck has no request to withdraw, so the revoke control stays hidden.
        assertEquals(View.GONE, bound.findViewById(R.id.tv_carowner_detail_revocation).getVisibility());

        // no pending request: the load fails and says so
        Activity pending = Robolectric.buildActivity(CarOwnerDetailActivity.class).setup().get();
        JobTestSupport.waitUntil(() -> pending.findViewById(R.id.ll_loadfail).getVisibility() == View.VISIBLE);
        assertTrue(text(pending, R.id.tv_loadfail).contains("车主信息获取失败"));
    }
}
