/*
 * Tests the gesture-password screens by drawing patterns on their PatternLockView with synthetic
 * touches through draw. A pattern is a string of dot digits 0 to 8. The app stores the pattern
 * encrypted under the GestureCipher preference and counts failures under errorGestureCipher, while
 * SettingsRoutes reports the plain pattern and the lock flag held on the server. The flows chain
 * screens together: setting needs a draw, a confirming draw and the affirm button; changing passes
 * through the old pattern; recovery goes from AmendPatternLockActivity through
 * PhonePatternActivity, with an SMS code and an ID number, to ForgetPatternLockActivity. A
 * one-second idle of the main looper between draws lets a screen move from a recorded or failed
 * draw to the next prompt.
 */
package com.galmeza.meiwenti_transport.activity.me.gesturecipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.app.DialogFragment;

import com.andrognito.patternlockview.PatternLockView;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.me.CoalOrderActivity;
import com.galmeza.meiwenti_transport.activity.me.FleetTestSupport;
import com.galmeza.meiwenti_transport.activity.me.SettingActivity;
import com.galmeza.meiwenti_transport.util.AppSPUtils;
import com.lzy.okgo.EncryptUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.backend.Accounts;
import standin.backend.SettingsRoutes;

/** Set the gesture and unlock with it, change it, recover it. */
@RunWith(RobolectricTestRunner.class)
public class GestureJobsTest {

    private Accounts.Account user;

    @Before
    public void setUp() {
        JobTestSupport.reset();
        user = Accounts.create("13800000002", "pw123456");
        // Tests key server-side gesture state by this derived driver id.
        user.driverId = "D" + user.id;
        JobTestSupport.signIn(user);
    }

    /** A pattern of four dots or more, drawn twice and confirmed, is stored on both sides. */
    @Test
    public void setGesture() {
        // No GestureCipher is stored, so the screen opens in set mode.
        PatternLockActivity a = Robolectric.buildActivity(PatternLockActivity.class).setup().get();
        TextView hint = a.findViewById(R.id.txt_hint);
        assertEquals("设置手势密码", text(a, com.jr.findcoal.R.id.txt_title));
        // A three-dot pattern is rejected because at least four dots are required.
        draw(a, "012");
        assertEquals("至少需连接4个点，请重试", hint.getText().toString());
        draw(a, "0124");
        assertEquals("已记录图案", hint.getText().toString());
        // After a pattern is recorded, the screen switches to the confirm prompt only after one
        // second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("再次绘制图案进行确认", hint.getText().toString());
        // A confirming draw that differs in its last dot (0125 against 0124) is refused, and the
        // next matching draw is accepted.
        draw(a, "0125");
        assertEquals("请重试", hint.getText().toString());
        draw(a, "0124");
        assertEquals("您的新解锁图案", hint.getText().toString());
        a.findViewById(R.id.btn_affirm).performClick();
        // The server keeps the plain pattern while the preference keeps the encrypted one;
        // comparing with encrypt works only because the same input encrypts to the same text.
        JobTestSupport.waitUntil(() -> "0124".equals(SettingsRoutes.gesture(user.driverId)));
        JobTestSupport.waitUntil(() -> !AppSPUtils.getValueFromPrefrences("GestureCipher", "").isEmpty());
        assertEquals(encrypt("0124"), AppSPUtils.getValueFromPrefrences("GestureCipher", ""));
        // After saving, the set screen starts PatternLockActivity again.
        assertEquals(PatternLockActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The right pattern opens the coal order, or in pay mode returns the pattern. */
    @Test
    public void unlockWithGesture() throws Exception {
        // A stored encrypted gesture puts the screen in verify mode.
        AppSPUtils.setValueToPrefrences("GestureCipher", encrypt("0124"));
        PatternLockActivity a = Robolectric.buildActivity(PatternLockActivity.class).setup().get();
        assertEquals("验证手势密码", text(a, com.jr.findcoal.R.id.txt_title));
        draw(a, "0124");
        assertEquals(CoalOrderActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // With type "pay", a correct draw returns result code 114 with the pattern under "paw" and
        // finishes, instead of opening the coal order.
        PatternLockActivity pay = Robolectric.buildActivity(PatternLockActivity.class,
                new Intent().putExtra("type", "pay")).setup().get();
        draw(pay, "0124");
        assertEquals(114, shadowOf(pay).getResultCode());
        assertEquals("0124", shadowOf(pay).getResultIntent().getStringExtra("paw"));
        assertTrue(pay.isFinishing());
    }

    /** Five wrong patterns lock the gesture on the server; the dialog offers recovery or leaving. */
    @Test
    public void fiveFailuresLock() {
        AppSPUtils.setValueToPrefrences("GestureCipher", encrypt("0124"));
        PatternLockActivity a = Robolectric.buildActivity(PatternLockActivity.class).setup().get();
        draw(a, "3456");
        // One wrong draw out of five allowed leaves four.
        assertEquals("手势密码错误,您还可以绘制4次", text(a, R.id.txt_hint));
        // Four more wrong draws, each after a one-second idle so the view accepts input again,
        // make five in all.
        for (int i = 0; i < 4; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            draw(a, "3456");
        }
        JobTestSupport.waitUntil(() -> SettingsRoutes.gestureLocked(user.driverId));
        assertEquals(5, AppSPUtils.getValueFromPrefrences("errorGestureCipher"));
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag("DialogErrorGestureCipherFragment");
        assertNotNull(dialog);
        // Confirm opens the recovery screen without finishing; cancel, pressed on the same dialog
        // afterwards, finishes the lock screen.
        dialog.getDialog().findViewById(R.id.btn_comfort__forask).performClick();
        assertEquals(PhonePatternActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        dialog.getDialog().findViewById(R.id.btn_cancle_forask).performClick();
        assertTrue(a.isFinishing());
    }

    /** The old pattern, then the new one twice, changes the gesture. */
    @Test
    public void changeGesture() throws Exception {
        // The set-gesture URL is answered for this driver with pattern 0124 and type 1, the same
        // old pattern stored locally on the next line.
        FleetTestSupport.answer(URL.urlSetGestureCipher, "driverId", user.driverId, "gesture", "0124", "type", "1");
        AppSPUtils.setValueToPrefrences("GestureCipher", encrypt("0124"));
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View row = s.findViewById(R.id.ll_setting_gestureCipher);
        // With a gesture stored, the settings row for changing it is shown.
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        AmendPatternLockActivity a = Robolectric.buildActivity(AmendPatternLockActivity.class, next).setup().get();
        // A wrong old pattern is counted as a failure; the correct one moves the screen to the
        // new-gesture step.
        draw(a, "3456");
        assertEquals("手势密码错误,您还可以绘制4次", text(a, R.id.txt_hint));
        draw(a, "0124");
        assertEquals("设置新手势密码", text(a, com.jr.findcoal.R.id.txt_title));
        // The new pattern 8765 is drawn twice, with a one-second idle in between, before
        // affirming.
        draw(a, "8765");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        draw(a, "8765");
        a.findViewById(R.id.btn_affirm).performClick();
        JobTestSupport.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The change is saved on the server in plain form and locally in encrypted form, and the
        // screen closes.
        assertEquals("8765", SettingsRoutes.gesture(user.driverId));
        assertEquals(encrypt("8765"), AppSPUtils.getValueFromPrefrences("GestureCipher", ""));
        assertTrue(a.isFinishing());
    }

    /** The SMS code and ID number let the user draw a new gesture, which unlocks it. */
    @Test
    public void recoverGesture() throws Exception {
        AppSPUtils.setValueToPrefrences("GestureCipher", encrypt("0124"));
        // The gesture starts locked: five failures are stored locally.
        AppSPUtils.setValueToPrefrences("errorGestureCipher", 5);
        FleetTestSupport.answer(URL.urlLockGesture, "driverId", user.driverId);
        FleetTestSupport.answer(URL.urlSaveIdCard, "aid", user.id, "name", "张三", "idcard", "110101199001011234", "image1", "a", "image2", "b");
        AmendPatternLockActivity amend = Robolectric.buildActivity(AmendPatternLockActivity.class).setup().get();
        // The forget link on the amend screen leads to phone and ID verification.
        amend.findViewById(R.id.txt_forget).performClick();
        Intent next = shadowOf(amend).getNextStartedActivity();
        PhonePatternActivity p = Robolectric.buildActivity(PhonePatternActivity.class, next).setup().get();
        p.findViewById(R.id.txt_finish).performClick();
        // Validation order: the SMS code is checked first, then the ID number.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        p.findViewById(R.id.rl_resend_verify).performClick();
        // The code is sent to the account's phone with type "11", and the countdown appears once
        // it is sent.
        JobTestSupport.waitUntil(() -> Accounts.sentCode(user.account, "11") != null);
        JobTestSupport.waitUntil(() -> p.findViewById(R.id.txt_downTime).getVisibility() == View.VISIBLE);
        ((EditText) p.findViewById(R.id.edit_phone_verify)).setText(Accounts.sentCode(user.account, "11"));
        p.findViewById(R.id.txt_finish).performClick();
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.edit_number)).setText("110101199001011234");
        p.findViewById(R.id.txt_finish).performClick();
        // With both fields filled, finish starts the forget screen carrying the code and the ID
        // number.
        next = shadowOf(p).getNextStartedActivity();

        ForgetPatternLockActivity f = Robolectric.buildActivity(ForgetPatternLockActivity.class, next).setup().get();
        draw(f, "2468");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        draw(f, "2468");
        f.findViewById(R.id.btn_affirm).performClick();
        // Saving the new pattern unlocks the gesture on the server, resets the failure count to 0
        // and stores 2468 encrypted.
        JobTestSupport.waitUntil(() -> "2468".equals(SettingsRoutes.gesture(user.driverId)));
        JobTestSupport.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SettingsRoutes.gestureLocked(user.driverId));
        assertEquals(0, AppSPUtils.getValueFromPrefrences("errorGestureCipher"));
        assertEquals(encrypt("2468"), AppSPUtils.getValueFromPrefrences("GestureCipher", ""));
        Intent back = shadowOf(f).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), back.getComponent().getClassName());
        // Masking with the flag checks that CLEAR_TOP is set whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** A wrong SMS code, or an ID number not the one on record, is refused and nothing changes. */
    @Test
    public void recoverGestureWrongCodeOrIdNumber() throws Exception {
        FleetTestSupport.answer(URL.urlSaveIdCard, "aid", user.id, "name", "张三", "idcard", "110101199001011234", "image1", "a", "image2", "b");
        FleetTestSupport.answer(URL.urlSendMsgVerify, "mobile", user.account, "type", "11");
        // Each row holds a code, an ID number and the expected toast; the second row's sentCode is
        // read when the array is built, so it must follow the send registered above.
        String[][] tries = {{"000000", "110101199001011234", "验证码错误"},
                {Accounts.sentCode(user.account, "11"), "110101199001019999", "身份证号与实名信息不符"}};
        for (String[] t : tries) {
            // The forget screen is started directly with the "ver_num" and "lic_number" extras
            // that PhonePatternActivity would otherwise supply.
            ForgetPatternLockActivity f = Robolectric.buildActivity(ForgetPatternLockActivity.class,
                    new Intent().putExtra("ver_num", t[0]).putExtra("lic_number", t[1])).setup().get();
            draw(f, "2468");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            draw(f, "2468");
            f.findViewById(R.id.btn_affirm).performClick();
            JobTestSupport.waitUntil(() -> t[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        // After both refusals, no gesture exists on the server and none is stored locally.
        assertNull(SettingsRoutes.gesture(user.driverId));
        assertEquals("", AppSPUtils.getValueFromPrefrences("GestureCipher", ""));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String encrypt(String s) {
        try {
            // Wraps the checked exception in an AssertionError, so tests call it without handling
            // it and any encryption failure fails the test.
            return EncryptUtil.encrypt(s);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Drags a finger over the dots with these ids (row * 3 + column), then lifts it. */
    private static void draw(Activity a, String ids) {
        PatternLockView v = a.findViewById(R.id.patter_lock_view);
        // Idling first lets layout run; with zero width every dot position would collapse to 0, so
        // the width is asserted.
        ShadowLooper.idleMainLooper();
        assertTrue(v.getWidth() > 0);
        float cw = v.getWidth() / 3f;
        float ch = v.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ids.length(); i++) {
            // Each character becomes a dot index; for width 300 and dot 5, column 2 and row 1 give
            // x = 2.5 * 100 = 250 and y = 1.5 * 100 = 150, while a digit 9 would land on a fourth
            // row below the view.
            int id = ids.charAt(i) - '0';
            float x = (id % 3 + 0.5f) * cw;
            float y = (id / 3 + 0.5f) * ch;
            // The first dot starts the touch and the rest extend it, all events sharing one
            // timestamp.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
        // Ends the gesture with an up event.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
