/*
 * Drives the driver-licence certification screen and the car upload screen through Robolectric by
 * feeding each one the result a recognition screen would return, and checks the opening state of
 * the capital-account form. The helper recognise clicks an upload row and checks the started
 * RecogniteActivity and its "type" extra. It then posts back an OK result with the parsed entity
 * under "data" and a path under "url". Each test then reads the filled views, clicks the
 * right-hand title button and waits for the server's answer to appear in a toast or in the static
 * fields of UserInfoManage. setUp resets the shared test state first, because those static fields
 * outlive any single test.
 */
package com.galmeza.meiwenti_transport.activity.register;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.RecogniteActivity;
import com.galmeza.meiwenti_transport.adapter.OpenAccountAdapter;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.client.entity.EntityOcrDriverLicenseData;
import com.galmeza.meiwenti_transport.client.entity.EntityOcrVehicleData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Accounts;

/**
 * The older driver-licence and vehicle certification screens, fed by RecogniteActivity's result;
 * the capital-account form.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationJobTest {

    @Before
    public void setUp() {
        JobTestSupport.reset();
    }

    /** Clicks the upload row and answers the RecogniteActivity started for it with data and url. */
    private static void recognise(Activity a, int row, int type, java.io.Serializable data) {
        a.findViewById(row).performClick();
        // getNextStartedActivityForResult consumes the start that the click recorded, so it must
        // run right after the click; receiveResult needs that same intent so the answer reaches
        // onActivityResult with the request code the screen used.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RecogniteActivity.class.getName(), started.intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check; the licence row must ask for
        // type 0 and the car row for type 2.
        assertEquals(type, started.intent.getIntExtra("type", -1));
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", data).putExtra("url", "upload/licence.jpg"));
    }

    @Test
    public void driverLicenceCertificationAndRepeatedNumber() {
        EntityOcrDriverLicenseData licence = new EntityOcrDriverLicenseData();
        licence.setName("张三");
        licence.setNum("110101199001011234");
        licence.setVehicle_type("A2");
        CertificateActivity a = Robolectric.buildActivity(CertificateActivity.class).setup().get();
        a.findViewById(R.id.tv_base_righthandle).performClick();
        // Submitting before any upload is refused on the click itself, so the toast is checked
        // without waiting.
        assertEquals("请先上传驾驶证", ShadowToast.getTextOfLatestToast());

        recognise(a, R.id.ll_upload_DRcard, 0, licence);
        assertEquals("张三", ((TextView) a.findViewById(R.id.edit_name)).getText().toString());
        assertEquals("驾驶证已上传", ((TextView) a.findViewById(R.id.tv_upload_DRcard)).getText().toString());
        a.findViewById(R.id.tv_base_righthandle).performClick();
        // The submission answers asynchronously; driver_state turns "1" once the server accepts
        // the licence, and only then is the cached name read.
        JobTestSupport.waitUntil(() -> "1".equals(UserInfoManage.driver_state));
        assertEquals("张三", UserInfoManage.name);

        // A fresh screen submits the same licence number again; the server refuses the duplicate,
        // and the upload label tells the user to upload once more.
        CertificateActivity again = Robolectric.buildActivity(CertificateActivity.class).setup().get();
        recognise(again, R.id.ll_upload_DRcard, 0, licence);
        again.findViewById(R.id.tv_base_righthandle).performClick();
        JobTestSupport.waitUntil(() -> "证件号已存在,若有疑问请联系客服".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请重新上传驾驶证", ((TextView) again.findViewById(R.id.tv_upload_DRcard)).getText().toString());
    }

    @Test
    public void vehicleCertificationWhenAddingACar() {
        EntityOcrVehicleData car = new EntityOcrVehicleData();
        car.setOwner("李四");
        car.setPlate_num("晋A12345");
        car.setRegister_date("20180305");
        // The extras give the owner name and mark the screen as adding a car; success is read back
        // from the result code after the screen finishes.
        UploadCarActivity a = Robolectric.buildActivity(UploadCarActivity.class,
                new Intent().putExtra("name", "李四").putExtra("addCar", "1")).setup().get();
        recognise(a, R.id.ll_upload_carID, 2, car);
        assertEquals("晋A12345", ((TextView) a.findViewById(R.id.tv_carID)).getText().toString());
        assertEquals("行驶证已上传", ((TextView) a.findViewById(R.id.tv_upload_carID)).getText().toString());
        a.findViewById(R.id.tv_base_righthandle).performClick();
        // Success finishes the screen with RESULT_OK, shows the car toast and sets truck_state to
        // "1".
        JobTestSupport.waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("车辆认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", UserInfoManage.truck_state);
    }

    @Test
    public void capitalAccountFormShowsTheUserAndItsPhotoSlots() {
        // The signed-in account's userName is copied into UserInfoManage before the screen is
        // built, because the name label is checked against it.
        Accounts.Account acc = JobTestSupport.signIn(Accounts.create("13800000005", "secret5"));
        UserInfoManage.userName = acc.userName;
        OpenAccountActivity a = Robolectric.buildActivity(OpenAccountActivity.class).setup().get();
        assertEquals("司机姓名：" + acc.userName, ((TextView) a.findViewById(R.id.aoa_tv_name)).getText().toString());
        assertEquals("手机号码：13800000005", ((TextView) a.findViewById(R.id.aoa_tv_phone)).getText().toString());
        RecyclerView slots = a.findViewById(R.id.aoa_rv_must);
        // The form shows one photo slot per entry of the adapter's static list array, so the item
        // count must equal its length.
        assertEquals(OpenAccountAdapter.list.length, slots.getAdapter().getItemCount());
    }
}
