/*
 * Tests the driver's side of an NTOCC supply. setUp creates an owner with one truck, binds a new
 * driver to it, signs that driver in and registers one supply with its loading and unloading
 * places. receipt() opens DriverReceiptActivity for that supply and taps accept. The tests follow
 * the accepted line through the order list, the location-gated loading sign-in and a camera upload
 * of the weighbridge ticket, checking the screens and MeRoutes' records.
 */
package com.galmeza.meiwenti_transport.activity.NTOCC;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.MeJobSupport;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.me.publiclibrary.imagepicker.ImagePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import standin.backend.Accounts;
import standin.backend.MeRoutes;

/** Accepting a supply from its QR; the order list, sign-in and weighbridge ticket. */
@RunWith(RobolectricTestRunner.class)
public class NtoccJobsTest {

    private Accounts.Account driver;
    private MeRoutes.Supply supply;

    @Before
    public void setUp() throws Exception {
        JobTestSupport.reset();
        JobTestSupport.enableClicks();
        Accounts.Account owner = Accounts.create("13900000031", "pw");
        Accounts.Truck truck = Accounts.addTruck(owner, "晋A40001");
        driver = Accounts.create("13800000031", "pw");
        // Lines are looked up by this driverId, e.g. an account with id 7 gets "D7".
        driver.driverId = "D" + driver.id;
        Accounts.bind(truck, driver);
        JobTestSupport.signIn(driver);
        supply = MeRoutes.addSupply("块煤", "太原装货场", 37.80, 112.50, "大同卸货场", 40.08, 113.30);
    }

    /** Leaves clicks on for the tests that follow (see JobTestSupport.enableClicks). */
    @After
    public void tearDown() throws Exception {
        JobTestSupport.enableClicks();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Activity receipt() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DriverReceiptActivity.class).putExtra("id", supply.id);
        Activity a = Robolectric.buildActivity(DriverReceiptActivity.class, i).setup().get();
        JobTestSupport.waitUntil(() -> "块煤".equals(text(a, R.id.iru_tv_coalTypeName)));
        a.findViewById(R.id.adr_tv_receipt).performClick();
        return a;
    }

    @Test
    public void driverAcceptsASupplyOnce() {
        // a supply that never loads (here: unknown) cannot be accepted
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), DriverReceiptActivity.class).putExtra("id", "0");
        Activity none = Robolectric.buildActivity(DriverReceiptActivity.class, unknown).setup().get();
        none.findViewById(R.id.adr_tv_receipt).performClick();
        // The screen stays open, meaning the accept was not carried out.
        assertFalse(none.isFinishing());

        Activity first = receipt();
        JobTestSupport.waitUntil(first::isFinishing);
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MeRoutes.linesOf(driver.driverId).size());
        assertEquals("太原装货场", text(first, R.id.iru_tv_pickUpAddress));

        Activity again = receipt();
        // Accepting the same supply a second time is refused with a toast and the screen stays
        // open.
        JobTestSupport.waitUntil(() -> "您已接过此单".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void driverSignsInWhereTheRangeAllowsAndUploadsTheTicket() throws Exception {
        receipt();
        JobTestSupport.waitUntil(() -> MeRoutes.linesOf(driver.driverId).size() == 1);
        MeRoutes.Line line = MeRoutes.linesOf(driver.driverId).get(0);

        Activity list = Robolectric.buildActivity(OrderReceiveActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.aor_rv_list);
        // Waits for both an item and its bound view holder, since the holder exists only after the
        // list has laid out.
        JobTestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0 && rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = MeJobSupport.started(list, OrderFormActivity.class);
        // The tapped row opens the order form for the line created by the accept.
        assertEquals(line.id, next.getStringExtra("supplyLineId"));

        // far from the loading place: the range check keeps the sign-in closed
        UserInfoManage.Latitude = 38.80;
        // 38.80 is one degree of latitude, roughly 111 km, north of the loading place, so the
        // range check must fail.
        UserInfoManage.Longitude = 112.50;
        Activity form = Robolectric.buildActivity(OrderFormActivity.class, next).setup().get();
        // The sign-in view's tag holds the range verdict; waiting for FALSE shows the first check
        // has run.
        JobTestSupport.waitUntil(() -> Boolean.FALSE.equals(form.findViewById(R.id.aof_ll_loadingsign).getTag()));
        form.findViewById(R.id.aof_ll_loadingsign).performClick();
        assertEquals("未进入打卡范围", ShadowToast.getTextOfLatestToast());

        // arrived: the next check (10 s later) opens it, and the sign-in is accepted
        UserInfoManage.Latitude = 37.801;
        // 37.801, 112.501 is about 140 m from the loading place (0.001° is about 111 m north and
        // about 88 m east at this latitude).
        UserInfoManage.Longitude = 112.501;
        // Advances the looper 10 s so the next periodic range check runs with the new position.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        JobTestSupport.waitUntil(() -> form.findViewById(R.id.aof_loading_hint).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.aof_ll_loadingsign).performClick();
        JobTestSupport.waitUntil(() -> "已签到".equals(text(form, R.id.aof_ll_loadingsign_state)));
        // Once signed in, the loading button offers the ticket upload.
        assertEquals("上传过磅单", text(form, R.id.aof_loading_form_tv));

        // the order list: loaded, not yet unloaded
        Activity again = Robolectric.buildActivity(OrderReceiveActivity.class).setup().get();
        RecyclerView rows = again.findViewById(R.id.aor_rv_list);
        JobTestSupport.waitUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("装货签到", ((TextView) row.findViewById(R.id.ino_tv_pickUpState)).getText().toString());
        assertEquals("未签到", ((TextView) row.findViewById(R.id.ino_tv_unloadingState)).getText().toString());

        // the weighbridge ticket: camera photo, upload, then its address goes to the order
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        form.findViewById(R.id.aof_loading_form).performClick();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Files.write(ImagePicker.getInstance().getTakeImageFile().toPath(), "ticket".getBytes("UTF-8"));
        // No data intent: the photo is read from the file written above.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        JobTestSupport.waitUntil(() -> "过磅单上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // loadImg holds a path; the part after the last '/' is the key MeRoutes.uploaded looks up,
        // e.g. "x/y/abc.jpg" gives "abc.jpg".
        assertArrayEquals("ticket".getBytes("UTF-8"), MeRoutes.uploaded(line.loadImg.substring(line.loadImg.lastIndexOf('/') + 1)));
    }
}
