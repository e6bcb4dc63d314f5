/*
 * Walks the fuel payment password through SettingActivity, PaymentCodeSettingActivity and
 * GetPhoneCodeActivity under Robolectric. Each next screen is built from the intent the previous
 * one started, and the stored password is read back from SettingsRoutes. In set mode (type "1")
 * the six digits are entered twice and must match. In change mode (type "2") the backend refuses
 * the new password unless the SMS code typed on the phone-code screen was sent to this user's own
 * phone.
 */
package com.galmeza.meiwenti_transport.activity.me.OilGasTerrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.GetPhoneCodeActivity;
import com.galmeza.meiwenti_transport.activity.me.FleetTestSupport;
import com.galmeza.meiwenti_transport.activity.me.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Accounts;
import standin.backend.SettingsRoutes;

/** Set the fuel payment password, then change it after an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordJobsTest {

    private Accounts.Account user;

    @Before
    public void setUp() {
        JobTestSupport.reset();
        user = Accounts.create("13800000003", "pw123456");
        // Set by hand because the password is stored and read per driverId.
        user.driverId = "D" + user.id;
        JobTestSupport.signIn(user);
    }

    /** With no password yet, Settings asks to set one; six digits twice set it. */
    @Test
    public void setPayPassword() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.apm_gci_travel).performClick();
        // The dialog appears after an asynchronous check, so the wait needs it showing and
        // carrying the confirm button.
        JobTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfort__forask) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("还未设置支付密码,请前往设置!",
                ((TextView) d.findViewById(R.id.tv_tip_massege)).getText().toString());
        d.findViewById(R.id.tv_comfort__forask).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        // type "1" opens the password screen in set mode.
        assertEquals("1", next.getStringExtra("type"));

        PaymentCodeSettingActivity p = Robolectric.buildActivity(PaymentCodeSettingActivity.class, next).setup().get();
        EditText input = p.findViewById(R.id.payInput);
        TextView tip = p.findViewById(R.id.tv_tip);
        // Each six-digit setText counts as one entry. The first entry asks for confirmation, and a
        // mismatch shows the mismatch tip but keeps the first entry, so entering 123456 again
        // completes it.
        input.setText("123456");
        assertEquals("请再次确认支付密码", tip.getText().toString());
        input.setText("654321");
        assertEquals("密码不一致", tip.getText().toString());
        input.setText("123456");
        JobTestSupport.waitUntil(p::isFinishing);
        // Result code 12 is what the set screen returns after storing the password.
        assertEquals(12, shadowOf(p).getResultCode());
        assertEquals("123456", SettingsRoutes.payPassword(user.driverId));
    }

    /** With a password set, the SMS step leads to the change, which needs the right code. */
    @Test
    public void changePayPassword() throws Exception {
        // Sets a password first, straight through the set screen, so that Settings takes the
        // change path.
        PaymentCodeSettingActivity first = Robolectric.buildActivity(PaymentCodeSettingActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        ((EditText) first.findViewById(R.id.payInput)).setText("123456");
        ((EditText) first.findViewById(R.id.payInput)).setText("123456");
        JobTestSupport.waitUntil(first::isFinishing);

        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.apm_gci_travel).performClick();
        // With a password present, Settings starts the phone-code screen after its asynchronous
        // check instead of showing the dialog.
        JobTestSupport.waitUntil(() -> shadowOf(s).peekNextStartedActivity() != null);
        GetPhoneCodeActivity g = Robolectric.buildActivity(GetPhoneCodeActivity.class,
                shadowOf(s).getNextStartedActivity()).setup().get();
        EditText phone = g.findViewById(R.id.edit_phone);
        EditText code = g.findViewById(R.id.edit_phone_verify);
        phone.setText("1380000");
        g.findViewById(R.id.txt_next).performClick();
        // A too-short number is refused locally. The SMS code is then requested as type 10, and
        // the backend records it for this phone.
        assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());
        phone.setText(user.account);
        g.findViewById(R.id.ll_resend_verify).performClick();
        JobTestSupport.waitUntil(() -> Accounts.sentCode(user.account, "10") != null);
        g.findViewById(R.id.txt_next).performClick();
        assertEquals("验证码未填写!", ShadowToast.getTextOfLatestToast());
        // The wrong code "x" still passes this screen. It is rejected only when the new password
        // is submitted, and the old password stays.
        code.setText("x");
        g.findViewById(R.id.txt_next).performClick();
        Intent next = shadowOf(g).getNextStartedActivity();

        PaymentCodeSettingActivity wrong = Robolectric.buildActivity(PaymentCodeSettingActivity.class, next).setup().get();
        ((EditText) wrong.findViewById(R.id.payInput)).setText("777777");
        ((EditText) wrong.findViewById(R.id.payInput)).setText("777777");
        JobTestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", SettingsRoutes.payPassword(user.driverId));

        // a code sent to another registered phone does not change this driver's password
        FleetTestSupport.post(URL.urlSendMsgVerify, "mobile", Accounts.create("13800000099", "pw").account, "type", "10");
        phone.setText("13800000099");
        code.setText(Accounts.sentCode("13800000099", "10"));
        g.findViewById(R.id.txt_next).performClick();
        // Clears the earlier identical toast so the wait below cannot succeed on the old one.
        ShadowToast.reset();
        PaymentCodeSettingActivity other = Robolectric.buildActivity(PaymentCodeSettingActivity.class,
                shadowOf(g).getNextStartedActivity()).setup().get();
        ((EditText) other.findViewById(R.id.payInput)).setText("888888");
        ((EditText) other.findViewById(R.id.payInput)).setText("888888");
        JobTestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", SettingsRoutes.payPassword(user.driverId));
        phone.setText(user.account);

        code.setText(Accounts.sentCode(user.account, "10"));
        g.findViewById(R.id.txt_next).performClick();
        next = shadowOf(g).getNextStartedActivity();
        // The right code opens change mode, type "2".
        assertEquals("2", next.getStringExtra("type"));
        PaymentCodeSettingActivity p = Robolectric.buildActivity(PaymentCodeSettingActivity.class, next).setup().get();
        ((EditText) p.findViewById(R.id.payInput)).setText("777777");
        ((EditText) p.findViewById(R.id.payInput)).setText("777777");
        JobTestSupport.waitUntil(p::isFinishing);
        assertEquals("777777", SettingsRoutes.payPassword(user.driverId));
        // Handing the change screen's result back to the phone-code screen makes it finish.
        shadowOf(g).receiveResult(next, shadowOf(p).getResultCode(), null);
        assertTrue(g.isFinishing());
    }
}
