/*
 * Exercises the password-change screen against the backend account created in setUp. The change
 * helper fills the old, new and confirm fields and clicks finish, and the tests then watch the
 * toast, whether the screen finishes, and the account's stored password. The account is kept in a
 * field so that its password can be checked after each attempt, including attempts that are
 * refused.
 */
package com.galmeza.meiwenti_transport.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.UserInfoManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Accounts;

/** Change the login password of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private Accounts.Account acc;

    @Before
    public void setUp() {
        JobTestSupport.reset();
        acc = JobTestSupport.signIn(Accounts.create("13800000004", "oldpass"));
    }

    /**
     * Does not wait: local refusals are visible at once, and server answers are waited for by the
     * caller.
     */
    private static ChangePasswordActivity change(String old, String pw1, String pw2) {
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_old_paw)).setText(old);
        ((EditText) a.findViewById(R.id.edit_new_pwd)).setText(pw1);
        ((EditText) a.findViewById(R.id.edit_pwd_second)).setText(pw2);
        a.findViewById(R.id.txt_finish).performClick();
        return a;
    }

    @Test
    public void changesThePassword() {
        ChangePasswordActivity a = change("oldpass", "newpass", "newpass");
        JobTestSupport.waitUntil(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass", acc.password);
    }

    @Test
    public void refusalsAndExpiredSession() {
        // A confirmation that differs is caught before any request, so the toast is read straight
        // away.
        change("oldpass", "newpass", "newpas2");
        assertEquals("密码与确认密码不一致", ShadowToast.getTextOfLatestToast());

        // A wrong old password reaches the server and is refused; the screen stays open and the
        // stored password is unchanged.
        ChangePasswordActivity a = change("badpass", "newpass", "newpass");
        JobTestSupport.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals("oldpass", acc.password);

        // Overwriting the token makes the next request look like an expired session; the screen
        // then opens LoginActivity and clears the cached account, while the password stays as it
        // was.
        UserInfoManage.uidToken = "expired";
        a = change("oldpass", "newpass", "newpass");
        // An effectively final copy for the lambda, since a is reassigned.
        ChangePasswordActivity shown = a;
        JobTestSupport.waitUntil(() -> shadowOf(shown).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserInfoManage.account);
        assertEquals("oldpass", acc.password);
    }
}
