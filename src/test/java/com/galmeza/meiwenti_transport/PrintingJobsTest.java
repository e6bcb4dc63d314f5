/*
 * Robolectric tests for self-service printing: finding a bill from the home grid's tile, punching
 * in at the bill's site and showing the driver's QR code. The device location comes from
 * FixedLocationShadow, and bills come from HomeRoutes.addPrintBill with the coordinates of their
 * site. Whether a punch succeeds depends on how close the fixed location is to those coordinates.
 * The QR test reads the image back with ZXing and decrypts it with EncryptUtil to check the driver
 * fields inside.
 */
package com.galmeza.meiwenti_transport;

import static com.galmeza.meiwenti_transport.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.activity.SelfServicePrintingActivity;
import com.galmeza.meiwenti_transport.base.BaseLoadMoreAdapter;
import com.galmeza.meiwenti_transport.entity.EntityCardLocation;
import com.galmeza.meiwenti_transport.entity.ShouYeWork;
import com.galmeza.meiwenti_transport.fragment.ShouYeFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lzy.okgo.EncryptUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import lecho.lib.hellocharts.view.ColumnChartView;

import standin.backend.Accounts;
import standin.backend.HomeRoutes;

/** Self-service printing and the punch-in at the printing site. */
@RunWith(RobolectricTestRunner.class)
public class PrintingJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.reset();
        // The fixed location is static, so it is cleared here to keep one test's position from
        // reaching the next.
        FixedLocationShadow.fix = null;
    }

    /**
     * Starts the printing screen directly with a serialized bill under "data", the same extra the
     * home tile puts on its intent.
     */
    private static SelfServicePrintingActivity printing(EntityCardLocation.DataBean.ObjBean data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfServicePrintingActivity.class)
                .putExtra("data", data);
        return Robolectric.buildActivity(SelfServicePrintingActivity.class, intent).setup().get();
    }

    @Test
    public void a10_atTheSiteTheTileLooksUpTheBill_andTheDriverIsPunchedIn() {
        Accounts.Account d = HomeJobsTest.driver("13600000001", "晋A60001");
        // 112.551, 37.871 lies next to the site coordinates 112.55, 37.87 given to the bill below,
        // so the punch should land inside the range.
        FixedLocationShadow.at(112.551, 37.871);
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.recycler_btn);
        // Both first loads end first: each closes the shared progress dialog, which cancels the print lookup.
        ColumnChartView chart = home.findViewById(R.id.chart);
        waitUntil(() -> grid.getAdapter().getItemCount() > 0 && chart.getColumnChartData().getColumns().size() == 7);
        // 自助打印 is in iconNames but in no menu list: the test puts its tile in the grid.
        @SuppressWarnings("unchecked")
        BaseLoadMoreAdapter<ShouYeWork> tiles = (BaseLoadMoreAdapter<ShouYeWork>) grid.getAdapter();
        // The tile built by setIcon("", 7) is appended to the adapter's own list, and
        // notifyDataSetChanged is needed so the grid binds a view for it before the tap looks it
        // up.
        tiles.getList().add(ShouYeFragment.setIcon("", 7).get(0));
        tiles.notifyDataSetChanged();
        HomeJobsTest.tap(home, "自助打印");
        // No bill exists yet, so the lookup ends in the 暂无可打印的提煤单 toast and starts nothing.
        waitUntil(() -> ShadowToast.showedToast("暂无可打印的提煤单"));

        HomeRoutes.PrintBill bill = HomeRoutes.addPrintBill(d.truckId, d.licensePlate, "TMD-001", "1", "一号磅房", 112.55, 37.87);
        HomeJobsTest.tap(home, "自助打印");
        // With a bill seeded, the same tap starts the printing screen, and the intent's data
        // carries the bill's punch site.
        Intent open = HomeJobsTest.started(home, SelfServicePrintingActivity.class);
        EntityCardLocation.DataBean.ObjBean data =
                (EntityCardLocation.DataBean.ObjBean) open.getSerializableExtra("data");
        assertEquals("一号磅房", data.punchCardAddress);

        // The activity is built from the started intent itself, so it receives exactly the data
        // the home screen sent.
        SelfServicePrintingActivity a = Robolectric.buildActivity(SelfServicePrintingActivity.class, open).setup().get();
        assertEquals("提煤单号:TMD-001", ((TextView) a.findViewById(R.id.txt_billCode)).getText().toString());
        TextView site = a.findViewById(R.id.txt_site_finish);
        // At this location the screen punches in on its own; the site text and the bill's
        // punchTime both show the punch reached the backend.
        waitUntil(() -> site.getText().toString().equals("打卡地点:一号磅房"));
        assertTrue(bill.punchTime != null);
    }

    @Test
    public void a10_outsideTheSiteThePunchFails_andCanBeRetried() {
        Accounts.Account d = HomeJobsTest.driver("13600000002", "晋A60002");
        HomeRoutes.PrintBill bill = HomeRoutes.addPrintBill(d.truckId, d.licensePlate, "TMD-002", "1", "二号磅房", 112.55, 37.87);
        // 113.0, 38.0 lies well away from the bill's site at 112.55, 37.87, so the screen reports
        // being out of range as soon as it opens.
        FixedLocationShadow.at(113.0, 38.0);
        EntityCardLocation.DataBean.ObjBean data = new EntityCardLocation.DataBean.ObjBean();
        data.id = bill.id;
        data.coalCode = bill.coalCode;
        // onPrinting "1" with an empty punchCardAddress describes a bill that has not been punched
        // in, which leads the screen to the punch state.
        data.onPrinting = "1";
        data.punchCardAddress = "";
        SelfServicePrintingActivity a = printing(data);
        TextView state = a.findViewById(R.id.txt_punch_state);
        assertEquals("未进入指定打卡范围", state.getText().toString());
        waitUntil(() -> "未进入指定打卡范围".equals(ShadowToast.getTextOfLatestToast()));

        Button punch = a.findViewById(R.id.btn_punch_card);
        // A punch from out of range fails, and the button is relabelled 重新打卡 so it can be tried
        // again.
        punch.performClick();
        waitUntil(() -> "打卡失败".contentEquals(state.getText()));
        assertEquals("重新打卡", punch.getText().toString());

        // Moving the location onto the site lets the second click succeed without reopening the
        // screen.
        FixedLocationShadow.at(112.55, 37.87);
        punch.performClick();
        TextView site = a.findViewById(R.id.txt_site_finish);
        waitUntil(() -> site.getText().toString().equals("打卡地点:二号磅房"));
    }

    @Test
    public void a10_aBillReadyToPrintShowsTheDriversEncryptedQr() throws Exception {
        Accounts.Account d = HomeJobsTest.driver("13600000003", "晋A60003");
        EntityCardLocation.DataBean.ObjBean data = new EntityCardLocation.DataBean.ObjBean();
        data.id = "5";
        // With onPrinting "0" the screen shows the QR code instead of the punch controls.
        data.onPrinting = "0";
        SelfServicePrintingActivity a = printing(data);
        ImageView qr = a.findViewById(R.id.spqc_dialog_QR);
        waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The bitmap's ARGB pixels are copied into an int array for RGBLuminanceSource,
        // HybridBinarizer turns them into black and white, and QRCodeReader decodes the text.
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
        // The decoded text is encrypted JSON; after decrypting, licensePlate is still URL-encoded
        // and is decoded as UTF-8 before the comparison.
        JsonObject user = JsonParser.parseString(EncryptUtil.decrypt(text)).getAsJsonObject();
        assertEquals(d.driverId, user.get("driverId").getAsString());
        assertEquals(d.truckId, user.get("truckId").getAsString());
        assertEquals("晋A60003", URLDecoder.decode(user.get("licensePlate").getAsString(), "utf-8"));
    }
}
