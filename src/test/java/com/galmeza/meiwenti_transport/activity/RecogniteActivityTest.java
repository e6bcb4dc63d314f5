/*
 * Tests RecogniteActivity, which reads licence photos through OCR and certifies the signed-in
 * user. Each test registers in MeOcrRoutes what given photo bytes read as, starts the screen with
 * a "type" extra, and answers the image picker through pick() with a file holding those bytes. It
 * then waits for the recognised fields before confirming. Results are checked on UserInfoManage's
 * static ids, the Accounts records and the bytes MeRoutes received; the last test also opens the
 * company and history screens a doubly certified user reaches.
 */
package com.galmeza.meiwenti_transport.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.MeJobSupport;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.me.CoorateCompanyActivity;
import com.galmeza.meiwenti_transport.activity.me.HistoryActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.lzy.okgo.entity.register.EntityMeInfo;
import com.me.publiclibrary.imagepicker.bean.ImageItem;
import com.me.publiclibrary.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import standin.backend.Accounts;
import standin.backend.FleetRoutes;
import standin.backend.MeOcrRoutes;
import standin.backend.MeRoutes;
import standin.backend.OrderRoutes;

/**
 * Certifying a driving licence (type 0, then viewed as type 4) and vehicle licences (type 2,
 * add truck); a user certified here then uses the owner's areas.
 */
@RunWith(RobolectricTestRunner.class)
public class RecogniteActivityTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.reset();
        JobTestSupport.enableClicks();
    }

    /** Leaves clicks on for the tests that follow (see JobTestSupport.enableClicks). */
    @After
    public void tearDown() throws Exception {
        JobTestSupport.enableClicks();
    }

    /**
     * Sets the target class on the caller's intent, so callers build only the extras.
     */
    private static Activity start(Intent extras) {
        extras.setClass(RuntimeEnvironment.getApplication(), RecogniteActivity.class);
        return Robolectric.buildActivity(RecogniteActivity.class, extras).setup().get();
    }

    /** A photo file with these bytes. */
    private static File photo(String name, byte[] bytes) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** Taps the card and answers the picker as ImageGridActivity does (result 1004). */
    private static void pick(Activity activity, File photo) {
        activity.findViewById(R.id.civ_idcard).performClick();
        // Idles the looper so any work the tap posts has run before the started picker is looked
        // up.
        ShadowLooper.idleMainLooper();
        Intent picker = MeJobSupport.started(activity, ImageGridActivity.class);
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Only the path is filled in; the screen reads that file, whose bytes decide which
        // registered OCR card, if any, is returned.
        shadowOf(activity).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
    }

    /** What a vehicle licence in this photo reads. */
    private static void vehicleCard(byte[] photo, String owner, String plate, String registered) {
        // Type and model are fixed, so cards registered here differ only by owner, plate and
        // registration date.
        MeOcrRoutes.card(photo, "owner", owner, "plate_num", plate, "vehicle_type", "重型货车",
                "model", "解放", "register_date", registered);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void drivingLicenceIsReadUploadedAndCertifiedThenShownOnFile() throws Exception {
        Accounts.Account a = JobTestSupport.signIn(Accounts.create("13800000021", "pw"));
        byte[] bytes = "driving-licence-photo".getBytes("UTF-8");
        // end_date here is a count of years: start 20150101 plus 6 gives the 2021-01-01 asserted
        // below.
        MeOcrRoutes.card(bytes, "name", "张三", "num", "140101199001011234", "vehicle_type", "A2",
                "start_date", "20150101", "end_date", "6");

        Activity activity = start(new Intent().putExtra("type", 0));
        pick(activity, photo("licence.jpg", bytes));
        JobTestSupport.waitUntil(() -> "张三".equals(text(activity, R.id.tv_recognite_name)));
        assertEquals("2021-01-01", text(activity, R.id.tv_recognite_endTime));
        // a field emptied by hand is refused before anything is sent
        ((TextView) activity.findViewById(R.id.tv_recognite_type)).setText(" ");
        activity.findViewById(R.id.tv_recognite_besure).performClick();
        assertEquals("请先确认并完善驾驶证信息", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.tv_recognite_type)).setText("A2");

        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.tv_recognite_besure).performClick();
        // driverId stays empty until certification succeeds, so this waits for the server's
        // answer.
        JobTestSupport.waitUntil(() -> !UserInfoManage.driverId.isEmpty());
        assertEquals(a.driverId, UserInfoManage.driverId);
        // The name read from the licence is written to the account.
        assertEquals("张三", a.userName);
        // "you may also become an owner": closing it returns OK
        MeJobSupport.dialogWith(R.id.tv_tip_massege).dismiss();
        JobTestSupport.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Type 4 shows the licence already on file instead of asking for a photo.
        Activity onFile = start(new Intent().putExtra("type", 4));
        JobTestSupport.waitUntil(() -> "140101199001011234".equals(text(onFile, R.id.tv_recognite_cardID)));
        assertEquals("A2", text(onFile, R.id.tv_recognite_type));
        assertEquals("2021-01-01", text(onFile, R.id.tv_recognite_endTime));
    }

    @Test
    public void vehicleLicenceCertifiesAnOwnerAndAddsTrucks() throws Exception {
        Accounts.Account a = JobTestSupport.signIn(Accounts.create("13800000022", "pw"));
        // the profile the main screen has loaded before the Me tab opens this screen
        UserInfoManage.getInstance().entityMeInfo = new EntityMeInfo.DataBean.ObjBean();
        byte[] first = "vehicle-licence-1".getBytes("UTF-8");
        byte[] second = "vehicle-licence-2".getBytes("UTF-8");
        vehicleCard(first, "李四", "晋A30001", "20180315");
        vehicleCard(second, "李四", "晋A30002", "20190420");

        Activity activity = start(new Intent().putExtra("type", 2));
        // No card is registered for these bytes, so recognition fails and the retry tip shows; the
        // next pick on the same screen still works.
        pick(activity, photo("blurred.jpg", "unreadable".getBytes("UTF-8")));
        JobTestSupport.waitUntil(() -> "证件识别失败，点击重试".equals(text(activity, R.id.tv_recognite_tip)));
        pick(activity, photo("car1.jpg", first));
        JobTestSupport.waitUntil(() -> "晋A30001".equals(text(activity, R.id.tv_recognite_CarNumb)));
        activity.findViewById(R.id.tv_recognite_besure).performClick();
        JobTestSupport.waitUntil(() -> !UserInfoManage.truckerId.isEmpty());
        assertEquals(a.truckerId, UserInfoManage.truckerId);
        // The registration date is reformatted: "20180315" becomes "2018-03-15".
        assertEquals("2018-03-15", Accounts.trucksOf(a.truckerId).get(0).issueTime);

        // the owner adds trucks: a plate already on file is refused, a new one is added
        for (byte[] bytes : new byte[][] {first, second}) {
            // addCar "1" and the owner's name switch the screen from certifying an owner to adding
            // a truck for him.
            Activity add = start(new Intent().putExtra("type", 2).putExtra("addCar", "1").putExtra("name", "李四"));
            pick(add, photo("car.jpg", bytes));
            // Both plates start with "晋A", so this only waits for some plate to be recognised.
            JobTestSupport.waitUntil(() -> text(add, R.id.tv_recognite_CarNumb).startsWith("晋A"));
            ShadowLooper.idleMainLooper();
            add.findViewById(R.id.tv_recognite_besure).performClick();
            // The first plate is already on file from the certification above, so it is refused;
            // the second is new and added.
            if (bytes == first) {
                JobTestSupport.waitUntil(() -> "该证件已被认证请重新上传驾驶证,若有疑问请联系客服".equals(ShadowToast.getTextOfLatestToast()));
            } else {
                JobTestSupport.waitUntil(add::isFinishing);
                assertEquals("车辆添加成功", ShadowToast.getTextOfLatestToast());
            }
        }
        // Two trucks: the one from certification plus the one added in the loop.
        assertEquals(2, Accounts.trucksOf(a.truckerId).size());
        String image = Accounts.trucksOf(a.truckerId).get(1).drivingLicense;
        assertArrayEquals(second, MeRoutes.uploaded(image));
        // The stored image name ends with the picked file's name, "car.jpg".
        assertTrue(image.endsWith("car.jpg"));
    }

    @Test
    public void aUserCertifiedThroughTheScreensHasHisCompaniesAndHistory() throws Exception {
        Accounts.Account a = JobTestSupport.signIn(Accounts.create("13800000023", "pw"));
        UserInfoManage.getInstance().entityMeInfo = new EntityMeInfo.DataBean.ObjBean();
        byte[] licence = "licence-3".getBytes("UTF-8");
        byte[] car = "vehicle-licence-3".getBytes("UTF-8");
        MeOcrRoutes.card(licence, "name", "王五", "num", "140101199001015678", "vehicle_type", "A2",
                "start_date", "20150101", "end_date", "6");
        vehicleCard(car, "王五", "晋A30003", "20180315");
        Activity asDriver = start(new Intent().putExtra("type", 0));
        pick(asDriver, photo("licence3.jpg", licence));
        JobTestSupport.waitUntil(() -> "王五".equals(text(asDriver, R.id.tv_recognite_name)));
        ShadowLooper.idleMainLooper();
        asDriver.findViewById(R.id.tv_recognite_besure).performClick();
        JobTestSupport.waitUntil(() -> !UserInfoManage.driverId.isEmpty());
        Activity asOwner = start(new Intent().putExtra("type", 2));
        pick(asOwner, photo("car3.jpg", car));
        JobTestSupport.waitUntil(() -> "晋A30003".equals(text(asOwner, R.id.tv_recognite_CarNumb)));
        asOwner.findViewById(R.id.tv_recognite_besure).performClick();
        JobTestSupport.waitUntil(() -> !UserInfoManage.truckerId.isEmpty());

        // a company asks him to cooperate; he drives his truck and finishes a coal order
        FleetRoutes.addCompany(a, "顺达物流", "0");
        // Binds his own truck to him, so he is both owner and driver of it.
        Accounts.bind(Accounts.trucksOf(a.truckerId).get(0), a);
        OrderRoutes.CoalOrder order = OrderRoutes.addOrder(a);
        // billState "3" with weight2 "30" is what the history totals read here: one order, 30 t.
        order.billState = "3";
        order.weight2 = "30";

        CoorateCompanyActivity companies = Robolectric.buildActivity(CoorateCompanyActivity.class).setup().get();
        RecyclerView list = companies.findViewById(R.id.rv_coorate_company_list);
        JobTestSupport.waitFrames(() -> list.getAdapter().getItemCount() == 1);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        JobTestSupport.waitFrames(() -> "30吨".equals(text(history, R.id.tv_hl_sum_ton)));
        assertEquals("1次", text(history, R.id.tv_hl_sum_times));
    }
}
