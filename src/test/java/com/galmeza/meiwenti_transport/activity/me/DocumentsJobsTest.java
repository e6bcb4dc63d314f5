/*
 * Robolectric tests for the documents section: the overview showing the ID-card state, the ID-card
 * screen that photographs, uploads and saves both sides of a card, and the paged list of vehicle
 * licences. setUp signs in an owner with one truck and also sets UserInfoManage.aid. Tests then
 * wait with JobTestSupport.waitUntil for the screens' calls to BackendServer and check the
 * requests it logged and the records FleetRoutes holds. photograph plays the camera's part: it
 * writes a JPEG to the output path the screen asked for and returns RESULT_OK with the content
 * type. path reduces a Config URL to the form BackendServer.requested is compared against.
 */
package com.galmeza.meiwenti_transport.activity.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.TravelAdapter;
import com.galmeza.meiwenti_transport.activity.RecogniteActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.Base64;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import standin.backend.Accounts;
import standin.backend.BackendServer;
import standin.backend.FleetRoutes;

/** The documents overview; the ID-card real name; vehicle licences. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsJobsTest {

    private Accounts.Account owner;

    @Before
    public void setUp() throws Exception {
        JobTestSupport.reset();
        JobTestSupport.enableClicks();
        owner = Accounts.create("13800000001", "pw123456");
        Accounts.addTruck(owner, "晋A10001");
        JobTestSupport.signIn(owner);
        // aid is set directly to the owner's id alongside the sign-in, and these documents screens
        // are run with it set.
        UserInfoManage.aid = owner.id;
    }

    @Test
    public void documentsOverviewShowsTheIdCardStateAndOpensEachDocument() {
        PapersManagerActivity a = Robolectric.buildActivity(PapersManagerActivity.class).setup().get();
        TextView state = a.findViewById(R.id.apm_gci_IDcard).findViewById(R.id.tv_state);
        // A fresh owner has no saved ID card, so once loaded the row's state reads 未认证.
        JobTestSupport.waitUntil(() -> "未认证".equals(state.getText().toString()));

        // The ID-card row opens IDcardManagerActivity; the licence row opens the recognition
        // screen.
        a.findViewById(R.id.apm_gci_IDcard).performClick();
        assertEquals(IDcardManagerActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.apm_gci_travel).performClick();
        Intent addCar = shadowOf(a).getNextStartedActivity();
        assertEquals(RecogniteActivity.class.getName(), addCar.getComponent().getClassName());
        // Type 2 and addCar "1" are the extras the licence row passes; FleetJobsTest expects the
        // same addCar flag from the vehicle list's add button.
        assertEquals(2, addCar.getIntExtra("type", -1));
        assertEquals("1", addCar.getStringExtra("addCar"));
    }

    @Test
    public void idCardIsPhotographedUploadedAndSavedThenShownReadOnly() throws Exception {
        IDcardManagerActivity a = Robolectric.buildActivity(IDcardManagerActivity.class).setup().get();
        // Waits for the screen's initial ID-card fetch so the save click below acts on a loaded
        // screen; start() is used here only to read the request log.
        JobTestSupport.waitUntil(() -> BackendServer.start().requested.contains(path(URL.urlGetIdCard)));
        a.findViewById(R.id.tv_base_righthandle).performClick();
        // Saving with no photos is refused on the screen with a toast about the front side.
        assertTrue(ShadowToast.showedToast("注:身份证正面未提交"));

        // Front, then back: each button must request its own output file name, sfzzm or sfzfm, and
        // receives the matching camera content type.
        photograph(a, "sfzzm", CameraActivity.CONTENT_TYPE_ID_CARD_FRONT, R.id.iii_ll_positive);
        photograph(a, "sfzfm", CameraActivity.CONTENT_TYPE_ID_CARD_BACK, R.id.iii_ll_negative);
        ((EditText) a.findViewById(R.id.iii_et_name)).setText("张三");
        ((EditText) a.findViewById(R.id.iii_et_idcard)).setText("140101199001011234");
        JobTestSupport.enableClicks();
        // Saving uploads the images, so urlUploadImg must appear in the log, and stores the number
        // with auditState "0". The screen then finishes.
        a.findViewById(R.id.tv_base_righthandle).performClick();
        JobTestSupport.waitUntil(a::isFinishing);
        assertTrue(BackendServer.start().requested.contains(path(URL.urlUploadImg)));
        assertEquals("140101199001011234", FleetRoutes.idCard(owner.id).idcard);
        assertEquals("0", FleetRoutes.idCard(owner.id).auditState);

        // A fresh screen reloads the saved card and shows the name in a disabled field, so a saved
        // card is read-only.
        IDcardManagerActivity again = Robolectric.buildActivity(IDcardManagerActivity.class).setup().get();
        EditText name = again.findViewById(R.id.iii_et_name);
        JobTestSupport.waitUntil(() -> "张三".equals(name.getText().toString()));
        assertTrue(!name.isEnabled());
    }

    @Test
    public void aBadIdNumberIsRefusedWithTheServersMessage() throws Exception {
        IDcardManagerActivity a = Robolectric.buildActivity(IDcardManagerActivity.class).setup().get();
        photograph(a, "sfzzm", CameraActivity.CONTENT_TYPE_ID_CARD_FRONT, R.id.iii_ll_positive);
        photograph(a, "sfzfm", CameraActivity.CONTENT_TYPE_ID_CARD_BACK, R.id.iii_ll_negative);
        ((EditText) a.findViewById(R.id.iii_et_name)).setText("张三");
        ((EditText) a.findViewById(R.id.iii_et_idcard)).setText("12345");
        // A five-digit number is not refused on the screen. The server's message comes back as the
        // toast, and the screen stays open.
        a.findViewById(R.id.tv_base_righthandle).performClick();
        JobTestSupport.waitUntil(() -> ShadowToast.showedToast("身份证号码格式不正确"));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void vehicleLicencesArePaged() throws Exception {
        // Adds trucks 2 to 12, for 12 in all with the one from setUp. Padding keeps four digits:
        // i=2 gives 晋A10002 and i=12 gives 晋A10012.
        for (int i = 2; i <= 12; i++) {
            Accounts.addTruck(owner, "晋A100" + (i < 10 ? "0" : "") + i);
        }
        // the first truck's 行驶证 photo, uploaded as the app uploads it, is shown from its served address
        byte[] photo = "xingshizheng".getBytes("UTF-8");
        // Stores the first truck's licence as the file name the upload route returns, so the
        // screen must turn that name into an address it can load.
        Accounts.trucksOf(owner.truckerId).get(0).drivingLicense = FleetTestSupport.answer(URL.urlUploadImg,
                "file_name", "xingshizheng.jpg", "file_stream", Base64.getEncoder().encodeToString(photo))
                .get("fileName").getAsString();
        ShowTravelActivity a = Robolectric.buildActivity(ShowTravelActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.iid_rv_list);
        // Waiting for at least 10 rows, not 12, means only the first page is expected here; the
        // rest comes from getTravel below.
        JobTestSupport.waitUntil(() -> list.getAdapter().getItemCount() >= 10);
        // Measuring and laying out binds the visible view holders, so position 0 can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("晋A10001", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.itl_tv_license)).getText().toString());
        String shown = ((TravelAdapter) list.getAdapter()).getList().get(0).drivingLicense;
        // Fetching the shown address must return exactly the uploaded bytes, proving the address
        // resolves to the stored file.
        assertArrayEquals(photo, new OkHttpClient().newCall(new Request.Builder().url(shown).build())
                .execute().body().bytes());
        // getTravel loads the next page, after which the adapter's list must hold all 12 trucks.
        a.getTravel();
        JobTestSupport.waitUntil(() -> ((TravelAdapter) list.getAdapter()).getList().size() == 12);
    }

    /** The camera stand-in's answer: a photo written to the path the screen asked for. */
    private static void photograph(Activity a, String file, String contentType, int button) throws Exception {
        a.findViewById(button).performClick();
        // The camera intent must carry an output path that ends with the expected file name.
        Intent asked = shadowOf(a).getNextStartedActivity();
        String out = asked.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH);
        assertNotNull(out);
        assertTrue(out.endsWith(file));
        // A 64x40 ARGB bitmap compressed as a JPEG at quality 90 gives a real image file the
        // screen can decode.
        Bitmap photo = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream os = new FileOutputStream(new File(out))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // The result carries only the content type; the screen reads the image from the path it
        // chose itself.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra(CameraActivity.KEY_CONTENT_TYPE, contentType));
    }

    private static String path(String url) {
        // Drops the scheme, host and query, leaving only the path that requested.contains is
        // checked against.
        return URI.create(url).getPath();
    }
}
