/*
 * Walks through registration. RegisterActivity checks the phone and both passwords, then shows a
 * captcha dialog under the fragment tag "mes". The right captcha starts PhoneVerifyActivity, which
 * has an SMS code sent as soon as it is set up and creates the account when that code is typed
 * back. fillRegister and verify each build a screen and bring it to the point the next step needs.
 * The tests read the captcha from the dialog's view and the SMS code from Accounts, and a last
 * test checks the user-type picker.
 */
package com.galmeza.meiwenti_transport.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.MainTabActivity;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.RecogniteActivity;
import com.galmeza.meiwenti_transport.view.VerificationCodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Accounts;

/** Registering (captcha, SMS code, account); choosing the certification type. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    private static final String PHONE = "13800000002";

    @Before
    public void setUp() {
        JobTestSupport.reset();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static RegisterActivity fillRegister(String pw1, String pw2) {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.edit_phone, PHONE);
        type(a, R.id.edit_pwd, pw1);
        type(a, R.id.edit_pwd_second, pw2);
        a.findViewById(R.id.txt_next).performClick();
        // Runs queued main-thread work so the dialog fragment is attached and has a view before
        // the caller looks it up by tag.
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** Starts PhoneVerifyActivity from the intent and waits until the stand-in's code is sent. */
    private static PhoneVerifyActivity verify(Intent intent) {
        PhoneVerifyActivity v = Robolectric.buildActivity(PhoneVerifyActivity.class, intent).setup().get();
        JobTestSupport.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return v;
    }

    @Test
    public void registerWithCaptchaAndSmsCodeThenLogIn() {
        RegisterActivity r = fillRegister("secret2", "secret2");
        View dialog = ((DialogFragment) r.getSupportFragmentManager().findFragmentByTag("mes")).getView();
        // The captcha is read back from the view that drew it; typing it upper-cased means the
        // match has to ignore case for the test to pass.
        String captcha = ((VerificationCodeView) dialog.findViewById(R.id.verify_code_view)).getvCode();
        ((EditText) dialog.findViewById(R.id.edit_verify_code)).setText(captcha.toUpperCase());
        dialog.findViewById(R.id.txt_register).performClick();
        // The verify screen is started on the click itself, with no server call, so no wait is
        // needed.
        Intent toVerify = shadowOf(r).getNextStartedActivity();
        assertEquals(PhoneVerifyActivity.class.getName(), toVerify.getComponent().getClassName());

        PhoneVerifyActivity v = verify(toVerify);
        // Reads the code the backend sent to PHONE, passing "1" as this flow does throughout.
        type(v, R.id.edit_phone_verify, Accounts.sentCode(PHONE, "1"));
        v.findViewById(R.id.txt_finish).performClick();
        JobTestSupport.waitUntil(v::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(v).getResultCode());
        // the type picker was started last, over the main tabs
        assertEquals(PickUserTypeActivity.class.getName(),
                shadowOf(v).getNextStartedActivity().getComponent().getClassName());
        // Read after the picker, this gives the screen started before it: the main tabs, with
        // "first" set to true.
        Intent main = shadowOf(v).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("first", false));

        LoginActivity login = LoginActivityTest.login(PHONE, "secret2");
        JobTestSupport.waitUntil(login::isFinishing);
    }

    @Test
    public void badInputIsRefusedAtEachStep() {
        // Passwords that differ are refused before the captcha dialog appears.
        fillRegister("secret2", "secret3");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        RegisterActivity r = fillRegister("secret2", "secret2");
        View dialog = ((DialogFragment) r.getSupportFragmentManager().findFragmentByTag("mes")).getView();
        ((EditText) dialog.findViewById(R.id.edit_verify_code)).setText("!!!!");
        dialog.findViewById(R.id.txt_register).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(r).getNextStartedActivity());

        // Starts the verify screen directly, with phone and both passwords as extras, skipping the
        // first screen.
        Intent intent = new Intent().putExtra("phone", PHONE).putExtra("pw1", "secret2").putExtra("pw2", "secret2");
        PhoneVerifyActivity v = verify(intent);
        // Types a code that differs from the sent one: "111111" if the sent code is "000000",
        // otherwise "000000".
        type(v, R.id.edit_phone_verify, "000000".equals(Accounts.sentCode(PHONE, "1")) ? "111111" : "000000");
        v.findViewById(R.id.txt_finish).performClick();
        JobTestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(v.isFinishing());
        // A refused code leaves no account for PHONE.
        assertNull(Accounts.find(PHONE));
    }

    @Test
    public void pickUserTypeOpensOwnerCertification() {
        PickUserTypeActivity p = Robolectric.buildActivity(PickUserTypeActivity.class).setup().get();
        p.findViewById(R.id.ll_pick_owner).performClick();
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(RecogniteActivity.class.getName(), next.getComponent().getClassName());
        // Picking owner finishes the picker and opens recognition with type 2, the same type the
        // car row asks for in CertificationJobTest.
        assertEquals(2, next.getIntExtra("type", -1));
        assertTrue(p.isFinishing());
    }
}
