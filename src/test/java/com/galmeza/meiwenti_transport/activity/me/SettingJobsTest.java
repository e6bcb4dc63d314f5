/*
 * Runs the settings flows under Robolectric: avatar upload and replacement, the SMS notice switch,
 * the update check, logout, and changing the phone number through ChangePhoneActivity. Before each
 * test, setUp signs in one user whose driver id and token are derived from the account id, so
 * routes keyed by driverId find that user. Each flow is checked twice: on the screen through
 * toasts, started intents and switch state, and on the server side through Accounts, MeRoutes and
 * SettingsRoutes. Because requests finish asynchronously, waitUntil sits between each action and
 * its assertion. photo builds the image-picker result that both avatar paths consume.
 */
package com.galmeza.meiwenti_transport.activity.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.MainTabActivity;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.DetailImgActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.activity.register.LoginActivity;
import com.galmeza.meiwenti_transport.util.AppSPUtils;
import com.me.publiclibrary.imagepicker.bean.ImageItem;
import com.me.publiclibrary.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;


import standin.backend.Accounts;
import standin.backend.MeRoutes;
import standin.backend.SettingsRoutes;

/** The settings screen's avatar, SMS notice switch, update check and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /**
     * Tests read this account's userLogo, driverId and password after the app has acted on it.
     */
    private Accounts.Account user;

    @Before
    public void setUp() {
        JobTestSupport.reset();
        user = Accounts.create("13800000001", "pw123456");
        // Derived ids, for example account id 1 gives driver id "D1" and driver token "T1".
        user.driverId = "D" + user.id;
        user.driverToken = "T" + user.id;
        JobTestSupport.signIn(user);
    }

    /** The picked photo is uploaded and becomes the avatar; the viewer can replace it. */
    @Test
    public void changeAvatar() throws Exception {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.ll_setting_headicon).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        // The picker must be asked to crop.
        assertTrue(picker.getBooleanExtra("crop", false));
        // Request code 1004 with null data counts as a failed pick and only shows a toast, so
        // nothing is uploaded.
        shadowOf(a).receiveResult(picker, 1004, null);
        assertEquals("选择失败,请重新选择图片", ShadowToast.getTextOfLatestToast());

        Intent picked = new Intent().putExtra("extra_result_items", photo("first"));
        // A real pick is uploaded asynchronously; the server then sets userLogo on the account and
        // the app updates UserInfoManage.photo.
        shadowOf(a).receiveResult(picker, 1004, picked);
        JobTestSupport.waitUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first logo is kept to prove the second upload replaced it.
        String first = user.userLogo;
        assertTrue(first.length() > 0);
        assertTrue(UserInfoManage.photo.length() > 0);

        // Clearing toasts keeps the wait below from being satisfied by the first upload's success
        // toast.
        ShadowToast.reset();
        a.findViewById(R.id.civ_user_headerIcon).performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailImgActivity.class.getName(), viewer.getComponent().getClassName());
        // The image viewer returns code 3332 with a replacement photo, which goes through the same
        // upload.
        shadowOf(a).receiveResult(viewer, 3332, new Intent().putExtra("extra_result_items", photo("second")));
        JobTestSupport.waitUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(first.equals(user.userLogo));

        // the next profile sync gives the avatar as an address that serves the uploaded photo
        UserInfoManage.photo = "";
        // Because photo was emptied first, the wait below passes only after MainTabActivity's
        // profile sync writes it again.
        Robolectric.buildActivity(MainTabActivity.class).setup();
        JobTestSupport.waitUntil(() -> !UserInfoManage.photo.isEmpty());
        // Fetching the synced address over HTTP must return exactly the bytes the server stored
        // under userLogo.
        assertArrayEquals(MeRoutes.uploaded(user.userLogo), new OkHttpClient().newCall(
                new Request.Builder().url(UserInfoManage.photo).build()).execute().body().bytes());
    }

    /** The switch turns SMS notices on; a refusal flips it back. */
    @Test
    public void smsNoticeSwitch() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CompoundButton sw = a.findViewById(R.id.switch_MES);
        // The SMS row is shown for this signed-in driver, and the switch starts off.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_setting_MES).getVisibility());
        assertFalse(sw.isChecked());
        sw.performClick();
        // The click sends "on"; the wait passes once the server records "1" for this driver id.
        JobTestSupport.waitUntil(() -> "1".equals(SettingsRoutes.smsNotice(user.driverId)));
        assertTrue(sw.isChecked());
        // settings opened again show the switch on
        JobTestSupport.waitUntil(() -> "1".equals(UserInfoManage.is_send_message));
        // Reopened settings read is_send_message, so the wait above must finish first or the new
        // screen could show the old state.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((CompoundButton) reopened.findViewById(R.id.switch_MES)).isChecked());

        // With no driver id, the next click is refused with the not-a-driver toast; the switch,
        // which the click had turned off, is set back on and the server keeps "1".
        UserInfoManage.driverId = "";
        sw.performClick();
        JobTestSupport.waitUntil(() -> "您还不是司机".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sw.isChecked());
        assertEquals("1", SettingsRoutes.smsNotice(user.driverId));
    }

    /** The update check runs Bugly Beta; with no upgrade known there is no badge. */
    @Test
    public void checkForUpdate() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.txt_update).getVisibility());
        a.findViewById(R.id.ll_update).performClick();
        // Lets posted main-thread work from the update check run; the badge stays hidden and the
        // screen stays open.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, a.findViewById(R.id.txt_update).getVisibility());
        assertFalse(a.isFinishing());
    }

    /** Logging out after the confirm opens the login screen and forgets the user. */
    @Test
    public void logOut() {
        // A stored gesture is planted so the test can prove logout clears it.
        AppSPUtils.setValueToPrefrences("GestureCipher", "x");
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.ll_setting_exit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The confirm button of the logout dialog; afterwards the login screen opens, settings
        // finish, uid empties and the stored gesture is cleared.
        d.findViewById(R.id.tv_comfort__forask).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("", UserInfoManage.uid);
        assertFalse(UserInfoManage.getInstance().userIsLogin());
        assertEquals("", AppSPUtils.getValueFromPrefrences("GestureCipher", ""));
    }

    /** With the SMS code and the right login password the new number becomes the account. */
    @Test
    public void changePhone() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.ll_setting_phone).performClick();
        ChangePhoneActivity a = Robolectric.buildActivity(ChangePhoneActivity.class,
                shadowOf(s).getNextStartedActivity()).setup().get();
        EditText phone = a.findViewById(R.id.edit_phone);
        EditText code = a.findViewById(R.id.edit_phone_verify);
        a.findViewById(R.id.txt_finish).performClick();
        // Validation order: an empty number is caught on finish before anything is sent.
        assertEquals("手机号码未填写!", ShadowToast.getTextOfLatestToast());
        // A seven-digit number fails the format check on resend before any request goes out.
        phone.setText("1390000");
        a.findViewById(R.id.ll_resend_verify).performClick();
        assertEquals("手机号码不正确!", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000009");
        a.findViewById(R.id.ll_resend_verify).performClick();
        // sentCode, keyed by number and type "7", returns the code the server issued for the phone
        // change.
        JobTestSupport.waitUntil(() -> Accounts.sentCode("13900000009", "7") != null);
        ((EditText) a.findViewById(R.id.edit_password)).setText(user.password);
        // Prefixing "x" makes the code wrong while the password is right, so only the code check
        // can fail.
        code.setText("x" + Accounts.sentCode("13900000009", "7"));
        a.findViewById(R.id.txt_finish).performClick();
        JobTestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        code.setText(Accounts.sentCode("13900000009", "7"));
        ((EditText) a.findViewById(R.id.edit_password)).setText("not-" + user.password);
        a.findViewById(R.id.txt_finish).performClick();
        JobTestSupport.waitUntil(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.edit_password)).setText(user.password);
        a.findViewById(R.id.txt_finish).performClick();
        // With both right, the activity finishes and the number changes locally and on the server.
        JobTestSupport.waitUntil(a::isFinishing);
        assertEquals("13900000009", UserInfoManage.account);
        assertEquals("13900000009", SettingsRoutes.phone(user.id));
    }

    /** A lost session (code 1003) sends the user to the login screen. */
    @Test
    public void changePhoneLostSession() {
        // An empty uidToken makes the server reject the session; the code 123456 was never issued,
        // yet the session check decides the outcome.
        UserInfoManage.uidToken = "";
        ChangePhoneActivity a = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_phone)).setText("13900000009");
        ((EditText) a.findViewById(R.id.edit_phone_verify)).setText("123456");
        ((EditText) a.findViewById(R.id.edit_password)).setText(user.password);
        a.findViewById(R.id.txt_finish).performClick();
        JobTestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The lost session also clears uid, as logout does.
        assertEquals("", UserInfoManage.uid);
    }

    /** A picked photo as the image picker returns it: a list of one item on a small JPEG file. */
    private static ArrayList<ImageItem> photo(String name) throws Exception {
        // A temporary 8 by 8 JPEG, all black, written through desktop ImageIO; the file name also
        // becomes the item's name.
        File file = File.createTempFile(name, ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ImageItem item = new ImageItem();
        item.name = file.getName();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        return items;
    }
}
