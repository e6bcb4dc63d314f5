/*
 * Tests the login screen and the server-switch screen. The login helper is package-visible so that
 * the register and reset tests can reuse it to prove a password works. It builds a fresh
 * LoginActivity, fills both fields and clicks, without waiting. A successful login finishes the
 * screen, opens MainTabActivity and fills UserInfoManage, while a refusal leaves the screen open
 * and starts nothing.
 */
package com.galmeza.meiwenti_transport.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.MainTabActivity;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.application.MyApplication;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.util.AppSPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import standin.backend.Accounts;

/** Logging in; the server switch. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        JobTestSupport.reset();
    }

    /** Types account and password, clicks 登录 and returns the screen. */
    static LoginActivity login(String account, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_phone)).setText(account);
        ((EditText) a.findViewById(R.id.edit_paw)).setText(password);
        a.findViewById(R.id.txt_login).performClick();
        return a;
    }

    @Test
    public void loginOpensMainTabsAndCachesTheProfile() {
        Accounts.Account acc = Accounts.create("13800000001", "secret1");
        LoginActivity a = login("13800000001", "secret1");
        JobTestSupport.waitUntil(a::isFinishing);
        // The next started screen must be the main tabs, and the token the backend issued for this
        // account is now cached in UserInfoManage.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(acc.uidToken, UserInfoManage.uidToken);
        assertTrue(UserInfoManage.getInstance().userIsLogin());
        // The cached login mark does not give the password back.
        String stored = AppSPUtils.getValueFromPrefrences("pas", "");
        // The stored value is Base64-decoded to UTF-8 text, so a password kept only as Base64
        // would fail this check.
        assertFalse(new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8).contains("secret1"));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        Accounts.create("13800000001", "secret1");
        // An empty password is refused before any request, so the toast is read at once.
        LoginActivity a = login("13800000001", "");
        assertEquals("账号/密码不能为空", ShadowToast.getTextOfLatestToast());

        a = login("13800000001", "wrong12");
        JobTestSupport.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password keeps the screen open and starts nothing.
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void posternStoresTheChosenServer() {
        // The server switch starts off; clicking bt_2 stores 1 under "postern", and the default of
        // -1 exposes a missing value.
        assertFalse(MyApplication.postern);
        PosternActivity a = Robolectric.buildActivity(PosternActivity.class).setup().get();
        a.findViewById(R.id.bt_2).performClick();
        assertEquals(1, AppSPUtils.getValueInt("postern", -1));
        assertEquals("切换测试", ShadowToast.getTextOfLatestToast());
    }
}
