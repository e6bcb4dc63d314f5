/*
 * Tests AppManager's screen stack with two minimal screens. ScreenB subclasses ScreenA, so
 * killActivity can target it by class while a ScreenA stays alive. Creating either screen is
 * enough to put it on the stack, as the first test shows by isExit turning false. emptyStack
 * finishes whatever earlier tests left behind and clears the notice fields, because AppManager is
 * a shared singleton that holds static state.
 */
package com.galmeza.meiwenti_transport.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.galmeza.meiwenti_transport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The screen stack that logout (kill all, reset) and the push receiver (isExit) rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    public static class ScreenA extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in place when the base class builds
            // the screen.
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onClick(View v) {
        }
    }

    public static class ScreenB extends ScreenA {
    }

    @Before
    public void emptyStack() {
        AppManager.getInstance().killAllActivity();
        AppManager.resetApp();
    }

    @Test
    public void killAllFinishesEveryScreenAndTheAppCountsAsLeft() {
        ScreenA a = Robolectric.buildActivity(ScreenA.class).create().get();
        ScreenB b = Robolectric.buildActivity(ScreenB.class).create().get();
        // With two live screens on the stack, the app does not count as exited.
        assertFalse(AppManager.getInstance().isExit());

        AppManager.getInstance().killAllActivity();

        assertTrue(a.isFinishing());
        assertTrue(b.isFinishing());
        assertTrue(AppManager.getInstance().isExit());
    }

    @Test
    public void killActivityFinishesOnlyThatScreenAndDestroyLeavesTheStack() {
        ActivityController<ScreenA> a = Robolectric.buildActivity(ScreenA.class).create();
        ScreenB b = Robolectric.buildActivity(ScreenB.class).create().get();

        // Only the ScreenB instance is finished; ScreenA stays, so the stack is not empty.
        AppManager.getInstance().killActivity(ScreenB.class);
        assertTrue(b.isFinishing());
        assertFalse(a.get().isFinishing());
        assertFalse(AppManager.getInstance().isExit());

        // Destroying the last screen takes it off the stack, so isExit becomes true without any
        // kill call.
        a.destroy();
        assertTrue(AppManager.getInstance().isExit());
    }

    @Test
    public void resetAppForgetsTheWaitingNotice() {
        AppManager.ishasNewsShow = true;
        AppManager.isNoticeShow = true;
        AppManager.msg = "notice";
        AppManager.noticId = 7;
        AppManager.type = "1100";

        // Each notice field goes back to its empty value: false, "" or 0.
        AppManager.resetApp();

        assertFalse(AppManager.ishasNewsShow);
        assertFalse(AppManager.isNoticeShow);
        assertEquals("", AppManager.msg);
        assertEquals(0, AppManager.noticId);
        assertEquals("", AppManager.type);
    }
}
