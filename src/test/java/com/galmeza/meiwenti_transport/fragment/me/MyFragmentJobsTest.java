/*
 * Robolectric tests drive the Me tab of MainTabActivity for a signed-in driver and check its rows,
 * dialogs, started activities and the records kept by Accounts, MeRoutes and OrderRoutes. Each
 * test seeds those stores first. openMeTab then signs the account in, builds the activity,
 * switches to tab 3 and keeps the activity and the fragment's view in the fields activity and me.
 * Every later lookup goes through those fields, so openMeTab must run before any view access.
 * Outcomes that arrive after a click are awaited with JobTestSupport.waitUntil or the toast
 * helper, while validation toasts shown at once are read straight after the click.
 */
package com.galmeza.meiwenti_transport.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import static com.galmeza.meiwenti_transport.MeJobSupport.clickInDialog;
import static com.galmeza.meiwenti_transport.MeJobSupport.dialogWith;
import static com.galmeza.meiwenti_transport.JobTestSupport.enableClicks;
import static com.galmeza.meiwenti_transport.MeJobSupport.started;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.MeJobSupport;
import com.galmeza.meiwenti_transport.MainTabActivity;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.RecogniteActivity;
import com.galmeza.meiwenti_transport.activity.me.ChangeCarActivity;
import com.galmeza.meiwenti_transport.activity.me.SettingActivity;
import com.galmeza.meiwenti_transport.dialog.RestCountDownDialogFragment;
import com.galmeza.meiwenti_transport.dialog.StopRestDialogFragment;
import com.galmeza.meiwenti_transport.view.MyFragmentTabHost;
import com.galmeza.meiwenti_transport.view.SwitchView.SwitchView;
import com.galmeza.meiwenti_transport.view.VerificationCodeView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lzy.okgo.EncryptUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Accounts;
import standin.backend.MeRoutes;
import standin.backend.OrderRoutes;

/** The Me tab (tab 3), its QR, binding a car owner and the order switch. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentJobsTest {

    /**
     * Set by openMeTab and null until it runs; started() and the fragment manager lookups both
     * need it.
     */
    private MainTabActivity activity;
    /**
     * Root view of the fragment tagged "3", the Me tab's page; every row, switch and button lookup
     * in the tests starts here.
     */
    private View me;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of any accounts, trucks or orders the test body creates.
        JobTestSupport.reset();
        enableClicks();
    }

    /** Leaves clicks on for the tests that follow (see JobTestSupport.enableClicks). */
    @After
    public void tearDown() throws Exception {
        JobTestSupport.enableClicks();
    }

    /**
     * Fills the driver fields from the generated id, so each driver's values differ; with an id of
     * 7 this gives driverId "D7", driverToken "dt7" and a userName ending in 7, and the password
     * is always "pw".
     */
    private Accounts.Account driver(String phone) {
        Accounts.Account a = Accounts.create(phone, "pw");
        a.driverId = "D" + a.id;
        a.driverToken = "dt" + a.id;
        a.userName = "司机" + a.id;
        return a;
    }

    /**
     * Signs in before the activity is built, then selects tab 3 and idles the main looper so
     * posted work, including the fragment transaction, runs before findFragmentByTag("3") is
     * called; otherwise the lookup could find nothing and getView would fail.
     */
    private void openMeTab(Accounts.Account a) {
        JobTestSupport.signIn(a);
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((MyFragmentTabHost) activity.findViewById(R.id.tabHost)).setCurrentTab(3);
        ShadowLooper.idleMainLooper();
        me = activity.getSupportFragmentManager().findFragmentByTag("3").getView();
    }

    /**
     * Polls until the latest toast equals text instead of asserting once, for toasts that follow a
     * reply arriving later; a null latest toast simply fails the equals check and keeps waiting.
     */
    private void toast(String text) {
        JobTestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void meTabShowsTheDriversRowsAndOpensCertification() {
        openMeTab(driver("13800000001"));
        assertEquals("已认证为司机", ((TextView) me.findViewById(R.id.tv_me_identification_driver)).getText().toString());
        assertEquals("认证成为车主", ((TextView) me.findViewById(R.id.tv_me_identification_car)).getText().toString());
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_me_mycar).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.fm_ll_refuel).getVisibility());
        // no plate: no order switch; the rows the code hides stay hidden
        assertEquals(View.GONE, me.findViewById(R.id.ll_me_carOwner_switch).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.fm_order_manager).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.fm_ll_capital_account).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.ll_me_gy).getVisibility());

        // Tapping the car-owner certification row must start RecogniteActivity with int extra
        // "type" equal to 2; the default of -1 makes a missing extra fail the assertion.
        me.findViewById(R.id.ll_me_identification_car).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = started(activity, RecogniteActivity.class);
        assertEquals(2, next.getIntExtra("type", -1));
        // started() is called here only for its check that SettingActivity was started; the
        // returned intent is not used.
        me.findViewById(R.id.ll_me_setting).performClick();
        started(activity, SettingActivity.class);
    }

    @Test
    public void myQrCarriesTheEncryptedUserData() throws Exception {
        Accounts.Account a = driver("13800000002");
        openMeTab(a);
        // The QR dialog is found by the view it contains, and its image is set later, so the test
        // waits for a BitmapDrawable before reading pixels.
        me.findViewById(R.id.ll_me_qr).performClick();
        Dialog dialog = dialogWith(R.id.sd_dialog_QR);
        ImageView qr = dialog.findViewById(R.id.sd_dialog_QR);
        JobTestSupport.waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Copies the ARGB pixels row by row with a stride equal to the width, so a w by h bitmap
        // fills w*h ints, and ZXing's QRCodeReader decodes them into the payload text.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The QR text is encrypted; decrypting it must give JSON holding the signed-in driverId
        // and the text "ysb", and the JSON doubles as the failure message so a mismatch shows what
        // was encoded.
        String json = EncryptUtil.decrypt(text);
        assertTrue(json, json.contains("\"driverId\":\"" + a.driverId + "\"") && json.contains("ysb"));
        assertEquals(a.userName, ((TextView) dialog.findViewById(R.id.tv_meinfo_lable)).getText().toString());
    }

    @Test
    public void driverAsksAnOwnerToBind() {
        // Three accounts: an owner with one truck, an account without a truck, and the signed-in
        // driver, who has no truck either.
        Accounts.Account owner = Accounts.create("13900000001", "pw");
        Accounts.addTruck(owner, "晋A10001");
        Accounts.Account notOwner = Accounts.create("13900000002", "pw");
        Accounts.Account a = driver("13800000003");
        openMeTab(a);

        me.findViewById(R.id.ll_me_mycar).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = dialogWith(R.id.edit_bd_phone);
        EditText phone = dialog.findViewById(R.id.edit_bd_phone);
        // A seven-digit number fails the phone check at once, so the toast is read without
        // waiting.
        phone.setText("1380000");
        dialog.findViewById(R.id.tv_bd_besure).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Typing the driver's own number is refused because this driver has no truck.
        phone.setText(a.account);
        dialog.findViewById(R.id.tv_bd_besure).performClick();
        assertEquals("您不是车主，不能绑自己", ShadowToast.getTextOfLatestToast());

        // Reopens the bind dialog; the dialog and phone references from the first opening are
        // reused rather than looked up again.
        me.findViewById(R.id.ll_me_mycar).performClick();
        ShadowLooper.idleMainLooper();
        phone.setText(notOwner.account);
        dialog.findViewById(R.id.tv_bd_besure).performClick();
        // The account without a truck is refused after the reply, and no bind request is recorded
        // under the driver's id.
        toast("该手机号未认证为车主");
        assertNull(MeRoutes.bindRequest(a.driverId));

        me.findViewById(R.id.ll_me_mycar).performClick();
        ShadowLooper.idleMainLooper();
        phone.setText(owner.account);
        dialog.findViewById(R.id.tv_bd_besure).performClick();
        // For a real owner the request is stored under the driver's id with the owner's phone, and
        // the tv_state text inside the My car row changes to the pending text.
        toast("绑定请求已发出，请耐心等待车主同意");
        assertEquals(owner.account, MeRoutes.bindRequest(a.driverId));
        TextView state = me.findViewById(R.id.ll_me_mycar).findViewById(R.id.tv_state);
        assertEquals("正在申请绑定", state.getText().toString());
    }

    @Test
    public void ownerDriverGivingTheirOwnNumberPicksOneOfTheirTrucks() {
        // A numeric driverId is what lets the int extra "driver" on the started intent be compared
        // with 1005.
        Accounts.Account a = driver("13800000005");
        a.driverId = "1005";
        Accounts.addTruck(a, "晋A10003");
        openMeTab(a);
        me.findViewById(R.id.ll_me_mycar).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = dialogWith(R.id.edit_bd_phone);
        ((EditText) dialog.findViewById(R.id.edit_bd_phone)).setText(a.account);
        // An owner who types their own number sends no bind request; instead ChangeCarActivity
        // starts with driver 1005 and ChangeOrAdd 3.
        dialog.findViewById(R.id.tv_bd_besure).performClick();
        Intent pick = started(activity, ChangeCarActivity.class);
        assertEquals(1005, pick.getIntExtra("driver", 0));
        assertEquals(3, pick.getIntExtra("ChangeOrAdd", 0));
        assertNull(MeRoutes.bindRequest(a.driverId));
    }

    @Test
    public void orderSwitchStopsWithTheCaptchaThenCountsDownTheRest() {
        // Binding the owner's truck to the driver makes the order switch row visible, and the
        // switch starts unchecked, which here means taking orders.
        Accounts.Account owner = Accounts.create("13900000003", "pw");
        Accounts.Truck truck = Accounts.addTruck(owner, "晋A10002");
        Accounts.Account a = driver("13800000004");
        Accounts.bind(truck, a);
        openMeTab(a);
        SwitchView sw = me.findViewById(R.id.tb_me_carOwner_switch);
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_me_carOwner_switch).getVisibility());
        assertTrue(!sw.isChecked());

        // Each switch tap is confirmed through tv_comfort__forask in the dialog it opens; the
        // StopRestDialogFragment appears later, so the test waits for its tag.
        sw.performClick();
        ShadowLooper.idleMainLooper();
        clickInDialog(R.id.tv_comfort__forask);
        JobTestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("stopRestDialogFragment") != null);
        StopRestDialogFragment stop = (StopRestDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("stopRestDialogFragment");
        View sv = stop.getView();
        EditText code = sv.findViewById(R.id.edit_code);
        // An empty code and "##" are both rejected on the spot with their own toasts before the
        // real code is entered.
        sv.findViewById(R.id.txt_confirm).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        code.setText("##");
        sv.findViewById(R.id.txt_confirm).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        // getvCode returns the code the VerificationCodeView holds, so entering it passes; the
        // switch then turns checked, meaning stopped, and disableState "1" is stored on the
        // backend for the truck id and in the "userInfo" preferences.
        code.setText(((VerificationCodeView) sv.findViewById(R.id.verifycodeview)).getvCode());
        sv.findViewById(R.id.txt_confirm).performClick();
        JobTestSupport.waitUntil(sw::isChecked);
        assertEquals("1", MeRoutes.disableState(String.valueOf(truck.id)));
        assertEquals("1", activity.getSharedPreferences("userInfo", 0).getString("disableState", ""));

        // reopening within 4 hours shows the rest countdown; the switch stays stopped
        sw.performClick();
        ShadowLooper.idleMainLooper();
        clickInDialog(R.id.tv_comfort__forask);
        JobTestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("CountDown") != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("CountDown") instanceof RestCountDownDialogFragment);
        assertTrue(sw.isChecked());

        // after the rest it reopens at once
        MeRoutes.stoppedAt(String.valueOf(truck.id), System.currentTimeMillis() - 5 * 3600 * 1000L);
        // The stop was moved back 5 * 3600 * 1000 = 18,000,000 ms, five hours, past the four-hour
        // rest, so this confirmed tap clears the switch and the backend's disableState returns to
        // "0".
        sw.performClick();
        ShadowLooper.idleMainLooper();
        clickInDialog(R.id.tv_comfort__forask);
        JobTestSupport.waitUntil(() -> !sw.isChecked());
        assertEquals("0", MeRoutes.disableState(String.valueOf(truck.id)));
        assertNotNull(activity);
    }

    @Test
    public void orderSwitchWithARunningOrderStopsAfterItAndReopensFourHoursAfterIt() {
        Accounts.Truck truck = Accounts.addTruck(Accounts.create("13900000004", "pw"), "晋A10004");
        Accounts.Account a = driver("13800000006");
        Accounts.bind(truck, a);
        // billState "2" marks the driver's order as still running, which changes the stop dialog's
        // wording to the wait of four hours after this order is done.
        OrderRoutes.CoalOrder order = OrderRoutes.addOrder(a);
        order.billState = "2";
        openMeTab(a);
        SwitchView sw = me.findViewById(R.id.tb_me_carOwner_switch);
        sw.performClick();
        ShadowLooper.idleMainLooper();
        clickInDialog(R.id.tv_comfort__forask);
        JobTestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("stopRestDialogFragment") != null);
        View sv = ((StopRestDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("stopRestDialogFragment")).getView();
        assertEquals("如果需要停止拉运，本单完成后，需等待4小时方可重新打开开关接单。",
                ((TextView) sv.findViewById(R.id.tv_close_switch)).getText().toString());
        ((EditText) sv.findViewById(R.id.edit_code)).setText(((VerificationCodeView) sv.findViewById(R.id.verifycodeview)).getvCode());
        // With the right code the stop still succeeds while the order runs, and the switch turns
        // checked.
        sv.findViewById(R.id.txt_confirm).performClick();
        JobTestSupport.waitUntil(sw::isChecked);

        // reopening is refused until the order is finished and four hours have passed
        for (long finished : new long[]{0, System.currentTimeMillis() - 3600 * 1000L}) {
            // Two refused cases: finishedAt 0 with billState "2" is an order still running, and an
            // hour-old finish with "3" is done but under four hours ago; the toasts are reset on
            // each pass so toast() matches this refusal and not the previous one.
            order.billState = finished == 0 ? "2" : "3";
            order.finishedAt = finished;
            ShadowToast.reset();
            sw.performClick();
            ShadowLooper.idleMainLooper();
            clickInDialog(R.id.tv_comfort__forask);
            toast("请在本单完成4小时后再打开！");
            assertTrue(sw.isChecked());
        }
        // A finish five hours back is past the four-hour wait, so the confirmed tap finally clears
        // the switch.
        order.finishedAt = System.currentTimeMillis() - 5 * 3600 * 1000L;
        sw.performClick();
        ShadowLooper.idleMainLooper();
        clickInDialog(R.id.tv_comfort__forask);
        JobTestSupport.waitUntil(() -> !sw.isChecked());
    }
}
