/*
 * Drives HistoryActivity under Robolectric against the test backend. setUp builds an owner with
 * two bound trucks and their drivers, plus four finished orders, one of them with an explicit
 * older distribute day. Each test signs someone in and waits on frames until the totals text
 * changes, since the screen fills asynchronously. A driver sees only his own orders and no filter
 * bar. The owner sees the fleet and narrows it through picker lists. An account never made a
 * driver is sent to verification.
 */
package com.galmeza.meiwenti_transport.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.MeJobSupport;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.activity.RecogniteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.Collections;

import standin.backend.Accounts;
import standin.backend.BackendServer;
import standin.backend.OrderRoutes;

/** History and totals of finished coal orders, for drivers and for owners with filters. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest {

    /**
     * Recreated in each setUp, right after JobTestSupport.reset(), so the accounts and orders
     * below are the only ones the tests see.
     */
    private Accounts.Account owner;
    private Accounts.Account driver1;
    private Accounts.Account driver2;

    @Before
    public void setUp() {
        JobTestSupport.reset();
        owner = Accounts.create("13900000010", "pw123456");
        driver1 = Accounts.makeDriver(Accounts.create("13900000011", "pw123456"), "DL-11");
        driver2 = Accounts.makeDriver(Accounts.create("13900000012", "pw123456"), "DL-12");
        Accounts.bind(Accounts.addTruck(owner, "晋A10011"), driver1);
        Accounts.bind(Accounts.addTruck(owner, "晋A10012"), driver2);
        // The expected totals follow from these orders. driver1 counts 30 + 28.5 = 58.5 tonnes in
        // 2 orders, and the owner adds driver2's 31 for 89.5. The 99-tonne order, given an older
        // distribute day, is left out of every total.
        finished(driver1, "30", null);
        finished(driver1, "28.5", null);
        finished(driver2, "31", null);
        finished(driver1, "99", "2020-01-05");
    }

    @Test
    public void aDriverSeesHisFinishedOrdersOfTheMonthAndTheirTotals() {
        JobTestSupport.signIn(driver1);
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The filter bar ll_hl_screen stays hidden for a driver.
        JobTestSupport.waitFrames(() -> "58.5吨".equals(text(a, R.id.tv_hl_sum_ton)));
        assertEquals("2次", text(a, R.id.tv_hl_sum_times));
        assertEquals(View.GONE, a.findViewById(R.id.ll_hl_screen).getVisibility());
    }

    @Test
    public void anOwnerFiltersByDriver() {
        JobTestSupport.signIn(owner);
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        JobTestSupport.waitFrames(() -> "89.5吨".equals(text(a, R.id.tv_hl_sum_ton)));

        a.findViewById(R.id.ll_hl_driver).performClick();
        RecyclerView picker = a.findViewById(R.id.rv_hl_pick_history);
        // The picker fills asynchronously with three entries. Measure and layout are needed
        // because Robolectric does not lay views out by itself, and RecyclerView creates view
        // holders only during layout.
        JobTestSupport.waitFrames(() -> picker.getAdapter().getItemCount() == 3);
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 1080, 1920);
        // Position 2 selects the driver whose single order is 31 tonnes, so the totals drop to 31
        // tonnes and 1 order.
        picker.findViewHolderForAdapterPosition(2).itemView.performClick();
        JobTestSupport.waitFrames(() -> "31吨".equals(text(a, R.id.tv_hl_sum_ton)));
        assertEquals("1次", text(a, R.id.tv_hl_sum_times));
    }

    @Test
    public void filterListsThatFailToLoadAreAskedForOnce() {
        JobTestSupport.signIn(owner);
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        JobTestSupport.waitFrames(() -> "89.5吨".equals(text(a, R.id.tv_hl_sum_ton)));
        // With the order routes failing, one tap on the truck filter must produce exactly one
        // request for the lower-list path. Two more seconds of frames show no retry, and the
        // filter panel rl_hl_screen stays hidden.
        OrderRoutes.down = true;
        String path = URI.create(URL.urlLowerList).getPath();
        a.findViewById(R.id.ll_hl_car).performClick();
        JobTestSupport.waitFrames(() -> BackendServer.start().requested.contains(path));
        JobTestSupport.runFrames(java.time.Duration.ofSeconds(2));
        assertEquals(1, Collections.frequency(BackendServer.start().requested, path));
        assertEquals(View.GONE, a.findViewById(R.id.rl_hl_screen).getVisibility());

        // The server is back: the next tap loads and shows the owner's trucks.
        OrderRoutes.down = false;
        a.findViewById(R.id.ll_hl_car).performClick();
        RecyclerView picker = a.findViewById(R.id.rv_hl_pick_history);
        JobTestSupport.waitFrames(() -> picker.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_hl_screen).getVisibility());
    }

    @Test
    public void anUnverifiedUserIsOfferedVerification() {
        // An account that was never made a driver. The activity does not finish on its own but
        // shows a dialog, and confirming it starts RecogniteActivity with type 0 and closes the
        // history screen.
        JobTestSupport.signIn(Accounts.create("13900000013", "pw123456"));
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertFalse(a.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfort__forask).performClick();
        assertEquals(0, MeJobSupport.started(a, RecogniteActivity.class).getIntExtra("type", -1));
        assertTrue(a.isFinishing());
    }

    /**
     * Adds an order for the driver with billState "3" and both weights set to the same tonnage. A
     * non-null day overrides distributeTime; with null the order keeps the backend's own day,
     * which the totals here count as the current month.
     */
    private void finished(Accounts.Account driver, String unloaded, String day) {
        OrderRoutes.CoalOrder o = OrderRoutes.addOrder(driver);
        o.billState = "3";
        o.weight1 = unloaded;
        o.weight2 = unloaded;
        if (day != null) {
            o.distributeTime = day;
        }
    }

    private static String text(HistoryActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
