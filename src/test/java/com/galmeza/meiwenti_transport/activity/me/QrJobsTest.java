/*
 * Drives both QR scanner activities under Robolectric and checks where each decoded text leads: a
 * result handed back to the caller, a started screen carrying the scanned ids, or a failure toast
 * followed by finishing. Before each test, setUp builds an owner with a truck and a driver
 * account, and each test signs one of them in before any scanner is launched. Scanners are always
 * launched through start, so the intents read afterwards are the ones the scan caused. userCode
 * produces the encrypted JSON a user's own code carries, and that one format feeds both the camera
 * scans and the album image.
 */
package com.galmeza.meiwenti_transport.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.InformationDepartment.BindInformationActivity;
import com.galmeza.meiwenti_transport.activity.NTOCC.DriverReceiptActivity;
import com.galmeza.meiwenti_transport.activity.me.OilGasTerrace.PayGasManualActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lzy.okgo.EncryptUtil;
import com.me.publiclibrary.ZXing.ZXingScannerView;
import com.me.publiclibrary.imagepicker.bean.ImageItem;
import com.me.publiclibrary.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.backend.Accounts;
import standin.backend.MeRoutes;

/** Scanning to bind or pay; the universal scanner. */
@RunWith(RobolectricTestRunner.class)
public class QrJobsTest {

    /**
     * The account whose code the driver scans; its account (phone) is what a bind request must
     * name.
     */
    private Accounts.Account owner;
    private Accounts.Account driverAccount;

    @Before
    public void setUp() throws Exception {
        JobTestSupport.reset();
        JobTestSupport.enableClicks();
        owner = Accounts.create("13800000001", "pw123456");
        // The owner gets a truck plate and the driver gets driver id DL-42; later assertions look
        // up bind requests by that driver id.
        Accounts.addTruck(owner, "晋A10001");
        driverAccount = Accounts.create("13800000002", "pw123456");
        Accounts.makeDriver(driverAccount, "DL-42");
    }

    @Test
    public void driverScansAnOwnersCodeToAskForBinding() throws Exception {
        JobTestSupport.signIn(driverAccount);
        BindingQRActivity a = start(BindingQRActivity.class, new Intent());
        // Feeds the owner's encrypted user code, marked "ysb", to the scanner view.
        FleetTestSupport.scan(a.findViewById(R.id.zxing), userCode("ysb", owner));
        // The scan is handled asynchronously, so the test waits for the activity to finish before
        // reading its result code.
        JobTestSupport.waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("1", UserInfoManage.bindingState);
        // bindRequest, keyed by the driver's id, returns the account the request was sent to,
        // which must be the owner's.
        assertEquals(owner.account, MeRoutes.bindRequest(driverAccount.driverId));
    }

    @Test
    public void scansForADepartmentForFuelAndForAnOwnersDriverEachGoTheirWay() throws Exception {
        JobTestSupport.signIn(owner);
        // The "type" extra picks how the scan is read; type 1 expects a department code.
        BindingQRActivity dept = start(BindingQRActivity.class, new Intent().putExtra("type", 1));
        // The department code has no MeiWenTi marker, only departmentId 77, and that value must
        // reach BindInformationActivity as an extra.
        FleetTestSupport.scan(dept.findViewById(R.id.zxing), EncryptUtil.encrypt("{\"departmentId\":\"77\"}"));
        JobTestSupport.waitUntil(() -> shadowOf(dept).peekNextStartedActivity() != null);
        Intent bind = shadowOf(dept).getNextStartedActivity();
        assertEquals(BindInformationActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("77", bind.getStringExtra("departmentId"));

        // Type 2 reads a fuel code; of its gasId and oilProductId, only the forwarded gasId 5 is
        // checked.
        BindingQRActivity gas = start(BindingQRActivity.class, new Intent().putExtra("type", 2));
        FleetTestSupport.scan(gas.findViewById(R.id.zxing), EncryptUtil.encrypt("{\"gasId\":\"5\",\"oilProductId\":\"9\"}"));
        JobTestSupport.waitUntil(() -> shadowOf(gas).peekNextStartedActivity() != null);
        Intent pay = shadowOf(gas).getNextStartedActivity();
        assertEquals(PayGasManualActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("5", pay.getStringExtra("gasId"));

        // With no type but a truck_id, scanning a driver's user code finishes the scanner and
        // returns the driver's account under "phone".
        BindingQRActivity phone = start(BindingQRActivity.class, new Intent().putExtra("truck_id", "1"));
        FleetTestSupport.scan(phone.findViewById(R.id.zxing), userCode("ysb", driverAccount));
        JobTestSupport.waitUntil(phone::isFinishing);
        assertEquals(driverAccount.account, shadowOf(phone).getResultIntent().getStringExtra("phone"));

        BindingQRActivity bad = start(BindingQRActivity.class, new Intent().putExtra("type", 1));
        // Plain text that is not an encrypted code of the app is refused with the scan-failure
        // toast, and the scanner finishes instead of navigating.
        FleetTestSupport.scan(bad.findViewById(R.id.zxing), "not a code of ours");
        JobTestSupport.waitUntil(bad::isFinishing);
        assertTrue(ShadowToast.showedToast("扫码失败,请尝试重新扫码"));
    }

    @Test
    public void bothScannersAskForTheCameraAndShowARefusal() {
        JobTestSupport.signIn(driverAccount);
        // Both scanner classes are checked the same way in one loop.
        for (Class<? extends Activity> type : new Class[]{BindingQRActivity.class, NewBindingQRActivity.class}) {
            // Built directly rather than through start, because only the recorded permission
            // request is needed here.
            Activity a = Robolectric.buildActivity(type).setup().get();
            ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
            assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
            // The denial is sent back with the activity's own request code and permission list, so
            // the activity matches it to its own request.
            a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            // On refusal the camera notice becomes visible and holds the camera-denied text.
            TextView notice = a.findViewById(R.id.txt_cameraAuthority);
            assertEquals(View.VISIBLE, notice.getVisibility());
            assertEquals("(相机权限被禁止,无法扫描二维码)", notice.getText().toString());
        }
    }

    @Test
    public void universalScannerFollowsANoCarLinkAndTheMarkers() throws Exception {
        JobTestSupport.signIn(driverAccount);
        NewBindingQRActivity link = start(NewBindingQRActivity.class, new Intent());
        // A plain URL, not encrypted: its MeiWenTi=nocar parameter selects the receipt screen, and
        // its id parameter (12) is forwarded as "id".
        FleetTestSupport.scan(link.findViewById(R.id.zxing), "https://example.invalid/supply?MeiWenTi=nocar&id=12");
        JobTestSupport.waitUntil(() -> shadowOf(link).peekNextStartedActivity() != null);
        Intent receipt = shadowOf(link).getNextStartedActivity();
        assertEquals(DriverReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("12", receipt.getStringExtra("id"));

        NewBindingQRActivity dept = start(NewBindingQRActivity.class, new Intent());
        // The marker "xxb" sends the universal scanner down the department path, forwarding
        // departmentId 31.
        FleetTestSupport.scan(dept.findViewById(R.id.zxing), EncryptUtil.encrypt("{\"MeiWenTi\":\"xxb\",\"departmentId\":\"31\"}"));
        JobTestSupport.waitUntil(() -> shadowOf(dept).peekNextStartedActivity() != null);
        assertEquals("31", shadowOf(dept).getNextStartedActivity().getStringExtra("departmentId"));

        NewBindingQRActivity unknown = start(NewBindingQRActivity.class, new Intent());
        // This decrypts, but the marker "abc" matches no route, so it takes the same failure path
        // as unreadable text.
        FleetTestSupport.scan(unknown.findViewById(R.id.zxing), EncryptUtil.encrypt("{\"MeiWenTi\":\"abc\"}"));
        JobTestSupport.waitUntil(unknown::isFinishing);
        assertTrue(ShadowToast.showedToast("扫码失败,请尝试重新扫码"));
    }

    @Test
    public void universalScannerReadsAnAlbumImageAndBindsTheDriver() throws Exception {
        JobTestSupport.signIn(driverAccount);
        NewBindingQRActivity a = start(NewBindingQRActivity.class, new Intent());
        // The photo button opens the image picker instead of scanning with the camera.
        a.findViewById(R.id.abd_tv_photo).performClick();
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), album.getComponent().getClassName());

        File picture = new File(a.getCacheDir(), "owner-qr.png");
        // Renders the owner's code as a 400 by 400 QR matrix and copies each module into one
        // pixel, black when set and white otherwise.
        BitMatrix matrix = new QRCodeWriter().encode(userCode("ysb", owner), BarcodeFormat.QR_CODE, 400, 400);
        Bitmap image = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                image.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // try-with-resources closes the stream before the path is handed to the activity, so the
        // PNG is fully written when it is decoded.
        try (FileOutputStream os = new FileOutputStream(picture)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        ImageItem item = new ImageItem();
        item.path = picture.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The picker result is a list holding one ImageItem under "extra_result_items"; only its
        // path is set.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("extra_result_items", items));
        JobTestSupport.waitUntil(a::isFinishing);
        // Decoding the album image must end exactly like the camera scan in the first test:
        // RESULT_OK and a bind request to the owner.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(owner.account, MeRoutes.bindRequest(driverAccount.driverId));
    }

    /** Starts the scanner and drops its camera permission request, the first intent it sends. */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup carries the activity through create, start and resume before the first intent is
        // dropped.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(a).getNextStartedActivity();
        return a;
    }

    /** The code MeInfoQRShowDialog shows for this user: the user's ids as JSON, encrypted. */
    private static String userCode(String marker, Accounts.Account a) throws Exception {
        // Builds the JSON by plain concatenation with no escaping; with marker "ysb" the text
        // begins {"MeiWenTi":"ysb","userId":" and then holds the id, driverId, truckerId and
        // account, and a null field becomes the text null.
        return EncryptUtil.encrypt("{\"MeiWenTi\":\"" + marker + "\",\"userId\":\"" + a.id + "\",\"driverId\":\""
                + a.driverId + "\",\"truckerId\":\"" + a.truckerId + "\",\"userTel\":\"" + a.account + "\"}");
    }
}
