/*
 * Tests the driver's coal order screens. setUp makes driver "DL-1", binds him to another account's
 * truck, creates one order with addresses and coal type, and signs him in. Each test opens
 * CoalOrderActivity, directly or through PatternLockActivity unlocked by a drawn gesture. It then
 * changes fields of the shared OrderRoutes.CoalOrder to steer what the screen loads: accepting and
 * printing, navigation with and without coordinates, the cached view when OrderRoutes.down is set,
 * a stale token, returning the order, and a supplier ticket with its weight. draw() turns a digit
 * string into one touch gesture over the 3x3 grid.
 */
package com.galmeza.meiwenti_transport.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.MapNavigation.GPSNaviActivity;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.me.gesturecipher.PatternLockActivity;
import com.galmeza.meiwenti_transport.activity.register.LoginActivity;
import com.galmeza.meiwenti_transport.util.AppSPUtils;
import com.lzy.okgo.EncryptUtil;
import com.lzy.okgo.entity.CoalOrder.EntityCoalOrderDetail;
import com.me.publiclibrary.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.backend.Accounts;
import standin.backend.MeRoutes;
import standin.backend.OrderRoutes;

/** Work a coal order (through the gesture gate), return it, upload weighbridge tickets. */
@RunWith(RobolectricTestRunner.class)
public class CoalOrderJobsTest {

    private Accounts.Account driver;
    private OrderRoutes.CoalOrder order;

    @Before
    public void setUp() {
        JobTestSupport.reset();
        driver = Accounts.makeDriver(Accounts.create("13900000001", "pw123456"), "DL-1");
        Accounts.bind(Accounts.addTruck(Accounts.create("13900000002", "pw123456"), "晋A10001"), driver);
        order = OrderRoutes.addOrder(driver);
        order.beginAddress = "大同煤矿";
        order.endAddress = "太原电厂";
        order.coalTypeName = "动力煤";
        JobTestSupport.signIn(driver);
    }

    @Test
    public void gestureGateOpensTheOrderWhichIsAcceptedPrintedAndOfferedForUpload() throws Exception {
        AppSPUtils.setValueToPrefrences("GestureCipher", EncryptUtil.encrypt("0124"));
        PatternLockActivity lock = Robolectric.buildActivity(PatternLockActivity.class).setup().get();
        draw(lock.findViewById(R.id.patter_lock_view), "0124");
        Intent opened = shadowOf(lock).getNextStartedActivity();
        assertEquals(CoalOrderActivity.class.getName(), opened.getComponent().getClassName());

        CoalOrderActivity a = Robolectric.buildActivity(CoalOrderActivity.class, opened).setup().get();
        // The order layout is inflated only after the order loads, so the view is waited for
        // rather than looked up at once.
        JobTestSupport.waitUntil(() -> a.findViewById(R.id.tv_coalOrder_getOrder) != null);
        a.findViewById(R.id.tv_coalOrder_getOrder).performClick();
        // Accepting moves billState to "2" and swaps in the in-progress layout showing the loading
        // address.
        JobTestSupport.waitUntil(() -> "2".equals(order.billState) && a.findViewById(R.id.tv_co_doing__get) != null
                && "大同煤矿".equals(text(a, R.id.tv_co_doing__get)));
        assertEquals(order.billCode, text(a, R.id.tv_co_doing_orderNumb));
        assertEquals("退单", text(a, R.id.tv_base_righthandle));
        assertNotNull(((android.widget.ImageView) a.findViewById(R.id.sd_co_doing_QR)).getDrawable());
        a.findViewById(R.id.sd_co_doing_QR).performClick();
        assertNotNull(((android.widget.ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.sd_dialog_QR)).getDrawable());

        // The bill is polled every 10 s until it has been printed.
        order.printState = "1";
        JobTestSupport.waitUntil(() -> {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return a.findViewById(R.id.ll_co_doing_print).getVisibility() == View.VISIBLE;
        });

        // No coordinates: navigation says so.
        a.findViewById(R.id.ll_navigation).performClick();
        ShadowLooper.idleMainLooper();
        // setUp gave the order no seller coordinates, so the pickup choice refuses with a toast
        // instead of navigating.
        navigationDialog(a).findViewById(R.id.ll_co_doing_togup).performClick();
        assertEquals("获取不到卖方地址,无法导航", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.tv_co_doing_uploadOrder).performClick();
        JobTestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent upload = shadowOf(a).getNextStartedActivity();
        assertEquals(CoalOrderUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(order.id, upload.getStringExtra("bill_id"));
        // "0": no supplier ticket has been uploaded yet.
        assertEquals("0", upload.getStringExtra("seller_already"));
    }

    @Test
    public void navigationStartsWithCoordinatesAndTheCachedOrderShowsWhenTheServerFails() {
        order.billState = "2";
        order.endLatitude = "37.87";
        order.endLongitude = "112.55";
        CoalOrderActivity a = Robolectric.buildActivity(CoalOrderActivity.class).setup().get();
        JobTestSupport.waitUntil(() -> a.findViewById(R.id.tv_co_doing__get) != null);
        a.findViewById(R.id.ll_navigation).performClick();
        ShadowLooper.idleMainLooper();
        navigationDialog(a).findViewById(R.id.ll_co_doing_todown).performClick();
        Intent navi = shadowOf(a).getNextStartedActivity();
        assertEquals(GPSNaviActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals(37.87, navi.getDoubleExtra("endLat", 0), 1e-9);

        // With the server down, the screen shows its network error and still shows the unloading
        // address from the earlier load.
        OrderRoutes.down = true;
        CoalOrderActivity offline = Robolectric.buildActivity(CoalOrderActivity.class).setup().get();
        JobTestSupport.waitUntil(() -> offline.findViewById(R.id.tv_coalOrder_netErr) != null
                && offline.findViewById(R.id.tv_coalOrder_netErr).getVisibility() == View.VISIBLE);
        assertEquals("太原电厂", text(offline, R.id.tv_co_doing__ondown));
    }

    @Test
    public void aStaleDriverTokenEndsTheSession() {
        // Changing the token on the account makes the one the app holds stale; the screen answers
        // by sending the user to LoginActivity.
        driver.driverToken = "renewed";
        CoalOrderActivity a = Robolectric.buildActivity(CoalOrderActivity.class).setup().get();
        JobTestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void returningTheOrderSendsTheChosenReasonOnce() {
        order.billState = "2";
        CoalOrderActivity a = Robolectric.buildActivity(CoalOrderActivity.class).setup().get();
        JobTestSupport.waitUntil(() -> a.findViewById(R.id.tv_co_doing__get) != null);
        a.findViewById(R.id.tv_base_righthandle).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(CoalOrderCancleActivity.class.getName(), intent.getComponent().getClassName());

        CoalOrderCancleActivity c = Robolectric.buildActivity(CoalOrderCancleActivity.class, intent).setup().get();
        assertEquals(order.billCode, text(c, R.id.tv_co_doing_orderNumb));
        c.findViewById(R.id.ll_co_cancle_3).performClick();
        c.findViewById(R.id.tv_base_righthandle).performClick();
        // Confirms in the dialog shown by the submit tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfort__forask).performClick();
        JobTestSupport.waitUntil(c::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", order.applyBackBillState);
        assertEquals(text(c, R.id.tv_co_cancle_3), order.applyBackBillReason);

        // Back on the order: the return is under review, so a second one is refused on the spot.
        shadowOf(a).receiveResult(intent, android.app.Activity.RESULT_OK, null);
        a.findViewById(R.id.tv_base_righthandle).performClick();
        CoalOrderCancleActivity again = Robolectric.buildActivity(CoalOrderCancleActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        again.findViewById(R.id.tv_base_righthandle).performClick();
        assertEquals("退单正在审核中...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeighbridgeTicketIsUploadedWithItsWeight() throws Exception {
        order.billState = "2";
        // Only the supplier's ticket is required (seller_need "1", buyer_need "0").
        order.buyerNeed = "0";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoalOrderUploadActivity.class)
                .putExtra("bill_id", order.id).putExtra("seller_need", "1").putExtra("seller_already", "0")
                .putExtra("buyer_need", "0").putExtra("buyer_already", "0");
        CoalOrderUploadActivity u = Robolectric.buildActivity(CoalOrderUploadActivity.class, intent).setup().get();
        u.findViewById(R.id.ll_upload_upCO).performClick();
        Intent pick = shadowOf(u).getNextStartedActivity();

        ImageItem photo = new ImageItem();
        photo.path = jpeg();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(photo);
        // Answers the picker with result code 1004 and one item, as the image picker does.
        shadowOf(u).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", picked));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_comfort__forask).performClick();
        // Confirming with no weight is refused and the dialog stays for the next try.
        assertEquals("请输入过磅重量", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.edt_balance_weight)).setText("31.5");
        dialog.findViewById(R.id.tv_comfort__forask).performClick();
        // The entered weight is stored as weight1 and shown with a unit: "31.5" becomes "31.5吨".
        JobTestSupport.waitUntil(() -> "31.5".equals(order.weight1));
        JobTestSupport.waitUntil(() -> "修改供货方过磅单".equals(text(u, R.id.tv_upload_upCO)));
        assertEquals("31.5吨", text(u, R.id.txt_upCo));
        assertNotNull(MeRoutes.uploaded(order.image1));
        // image2 stays empty because only the supplier's ticket was uploaded.
        assertEquals("", order.image2);
    }

    /**
     * Looks the navigation dialog up among the fragments; it fails the test if none is showing.
     */
    private static Dialog navigationDialog(CoalOrderActivity a) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.galmeza.meiwenti_transport.dialog.NavigationCoalOrderDialogFragment) {
                return ((android.support.v4.app.DialogFragment) f).getDialog();
            }
        }
        throw new AssertionError("navigation dialog not shown");
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A small JPEG file, as the album would return it. */
    private static String jpeg() throws Exception {
        // Writes a real 40x30 JPEG so the file decodes as an image.
        File f = File.createTempFile("ticket", ".jpg");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    /** Draws the pattern (dot ids 0..8 of the 3x3 grid) with one touch gesture. */
    static void draw(PatternLockView v, String pattern) {
        // An unlaid view has width 0; it is laid out at 900x900, giving 300-pixel cells without
        // padding.
        if (v.getWidth() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 900, 900);
        }
        float cw = (v.getWidth() - v.getPaddingLeft() - v.getPaddingRight()) / 3f;
        float ch = (v.getHeight() - v.getPaddingTop() - v.getPaddingBottom()) / 3f;
        long t = SystemClock.uptimeMillis();
        // The loop runs length+1 times: DOWN on the first dot, MOVE through the rest, then UP
        // repeated on the last dot.
        for (int i = 0; i <= pattern.length(); i++) {
            int id = pattern.charAt(Math.min(i, pattern.length() - 1)) - '0';
            // Cell centres: dot 4 gives x = (1+0.5)*300 = 450, y = 450 with no padding; dot 2
            // gives x = 750, y = 150.
            float x = v.getPaddingLeft() + (id % 3 + 0.5f) * cw;
            float y = v.getPaddingTop() + (id / 3 + 0.5f) * ch;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == pattern.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share downTime t, and event times t+i increase, so the view reads them as
            // one gesture.
            MotionEvent e = MotionEvent.obtain(t, t + i, action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
