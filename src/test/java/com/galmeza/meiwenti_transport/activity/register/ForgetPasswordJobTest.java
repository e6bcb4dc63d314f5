/*
 * Covers both password-reset flows against a backend account for PHONE that is created before each
 * test. In the newer flow, stepOne asks for an SMS code, waits for the sent toast and types either
 * the right code or a different one. stepTwo then starts the second screen with PHONE as the
 * "account" extra and submits one password twice, and the tests chain the two steps and finish by
 * logging in through LoginActivityTest.login. The older flow runs from
 * ForgetPasswordFirstActivity, which checks the phone and sends the code, to
 * ForgetPasswordSecondActivity, which takes the code and the new password together and then opens
 * login.
 */
package com.galmeza.meiwenti_transport.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import standin.backend.Accounts;
import standin.backend.BackendServer;

/** Resetting a forgotten password; the older two-step reset. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordJobTest {

    private static final String PHONE = "13800000003";

    @Before
    public void setUp() {
        JobTestSupport.reset();
        Accounts.create(PHONE, "oldpass");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Step one: asks for the code, enters it (or another one) and clicks 下一步. */
    private static ForgetPasswordOneActivity stepOne(boolean rightCode) {
        ForgetPasswordOneActivity one = Robolectric.buildActivity(ForgetPasswordOneActivity.class).setup().get();
        type(one, R.id.edit_phone, PHONE);
        one.findViewById(R.id.tv_get_ver_num).performClick();
        JobTestSupport.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the code the backend issued to PHONE; the legacy test below passes the same "5".
        String sent = Accounts.sentCode(PHONE, "5");
        // A wrong code must differ from the sent one: if the sent code is "000000" the helper
        // types "111111", otherwise it types "000000".
        type(one, R.id.edit_ver_num, rightCode ? sent : "000000".equals(sent) ? "111111" : "000000");
        one.findViewById(R.id.txt_next).performClick();
        return one;
    }

    /**
     * Returns the controller rather than the activity, so a caller can drive the lifecycle (pause,
     * stop, destroy) while the request is still running.
     */
    private static ActivityController<ForgetPasswordTwoActivity> stepTwo(String password) {
        ActivityController<ForgetPasswordTwoActivity> c = Robolectric.buildActivity(ForgetPasswordTwoActivity.class,
                new Intent().putExtra("account", PHONE)).setup();
        type(c.get(), R.id.edit_password, password);
        type(c.get(), R.id.edit_confirm_password, password);
        c.get().findViewById(R.id.txt_next).performClick();
        return c;
    }

    @Test
    public void resetWithSmsCodeThenLogInWithTheNewPassword() {
        ForgetPasswordOneActivity one = stepOne(true);
        // Step one opens step two only after the server accepts the code; peek leaves the intent
        // in place for the get on the next line.
        JobTestSupport.waitUntil(() -> shadowOf(one).peekNextStartedActivity() != null);
        Intent toTwo = shadowOf(one).getNextStartedActivity();
        assertEquals(ForgetPasswordTwoActivity.class.getName(), toTwo.getComponent().getClassName());
        assertEquals(PHONE, toTwo.getStringExtra("account"));

        // Builds its own intent with the account extra instead of reusing toTwo.
        ForgetPasswordTwoActivity two = stepTwo("newpass1").get();
        JobTestSupport.waitUntil(two::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(two).getResultCode());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password shows that the server stored it.
        LoginActivity login = LoginActivityTest.login(PHONE, "newpass1");
        JobTestSupport.waitUntil(login::isFinishing);
    }

    @Test
    public void wrongCodeAndShortPasswordAreRefused() {
        ForgetPasswordOneActivity one = stepOne(false);
        JobTestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code starts no next screen.
        assertNull(shadowOf(one).getNextStartedActivity());

        // A three-letter password is refused before any request, so no wait is needed before the
        // toast is checked.
        stepTwo("abc");
        assertEquals("密码不能少于6位数", ShadowToast.getTextOfLatestToast());
    }

    /** Leaving step two while its request runs cancels it: the answer no longer reaches the screen. */
    @Test
    public void leavingStepTwoCancelsItsRequest() {
        ForgetPasswordOneActivity one = stepOne(true);
        JobTestSupport.waitUntil(() -> shadowOf(one).peekNextStartedActivity() != null);
        ActivityController<ForgetPasswordTwoActivity> c = stepTwo("newpass1");
        // The screen is torn down right after the click; the request still reaches the server, as
        // the wait on the stored password shows.
        c.pause().stop().destroy();
        JobTestSupport.waitUntil(() -> "newpass1".equals(Accounts.find(PHONE).password));
        try {
            // Gives the reply time to arrive, then runs the main looper so that any callback
            // posted for the reply would already have shown its toast.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
        assertFalse("密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void legacyResetSendsTheCodeThenSetsThePassword() {
        ForgetPasswordFirstActivity first = Robolectric.buildActivity(ForgetPasswordFirstActivity.class).setup().get();
        // Ten digits are refused by the phone check before any request.
        type(first, R.id.edit_phone, "1380000000");
        first.findViewById(R.id.txt_next).performClick();
        assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());
        type(first, R.id.edit_phone, PHONE);
        first.findViewById(R.id.txt_next).performClick();
        JobTestSupport.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent toSecond = shadowOf(first).getNextStartedActivity();
        assertEquals(ForgetPasswordSecondActivity.class.getName(), toSecond.getComponent().getClassName());

        ForgetPasswordSecondActivity second = Robolectric.buildActivity(ForgetPasswordSecondActivity.class, toSecond)
                .setup().get();
        // The code is not carried in the intent; it is read from the backend for PHONE.
        type(second, R.id.edit_ver_num, Accounts.sentCode(PHONE, "5"));
        type(second, R.id.edit_new_pwd, "newpass2");
        type(second, R.id.edit_pwd_second, "newpass2");
        second.findViewById(R.id.txt_finish).performClick();
        JobTestSupport.waitUntil(() -> shadowOf(second).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(second).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Success both shows the toast and opens login, and the backend now holds the new
        // password.
        assertEquals("newpass2", Accounts.find(PHONE).password);
    }
}
