package com.galmeza.meiwenti_transport.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.base.UserInfoManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Login, change of phone and photo, the gesture lock and logout: UserInfoManage and AppSPUtils
 * read and write one store, the "userInfo" preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPreferencesTest {

    @Test
    public void loginGestureAndLogoutShareOneStore() {
        JobTestSupport.reset();
        UserInfoManage user = UserInfoManage.getInstance();
        UserInfoManage.accountCode = "C-1";
        UserInfoManage.account = "13800000000";
        user.cacheMeInfo("secret");
        assertTrue(user.userIsLogin());
        assertEquals("C-1", AppSPUtils.getValueFromPrefrences("accountCode", ""));

        // Change of phone and of the photo write through AppSPUtils; the profile reads them back.
        AppSPUtils.setValueToPrefrences("account", "13900000000");
        AppSPUtils.setValueToPrefrences("photo", "p.png");
        user.initMeInfo();
        assertEquals("13900000000", UserInfoManage.account);
        assertEquals("p.png", UserInfoManage.photo);

        // Gesture lock: the stored pattern and the error count.
        AppSPUtils.setValueToPrefrences("GestureCipher", "enc");
        AppSPUtils.setValueToPrefrences("errorGestureCipher", 3);
        assertEquals(3, AppSPUtils.getValueFromPrefrences("errorGestureCipher"));

        user.Userexit();
        assertFalse(user.userIsLogin());
        assertEquals("", AppSPUtils.getValueFromPrefrences("GestureCipher", ""));
        assertEquals(0, AppSPUtils.getValueFromPrefrences("errorGestureCipher"));
        // The account stays for the login screen.
        assertEquals("13900000000", AppSPUtils.getValueFromPrefrences("account", ""));
    }
}
