/*
 * Boots the app under Robolectric and checks the runtime package name. It launches MainTabActivity
 * and walks its tab host from the last tab to the first, checking each tab's fragment class
 * through its tag. It then polls until the backend has received a request for the home-index path.
 * Finally it prints every visible, non-empty text in the window. The printout is output only;
 * nothing asserts on it.
 */
package com.galmeza.meiwenti_transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.fragment.InfoMapFragment;
import com.galmeza.meiwenti_transport.fragment.MainSupplyOfGoodsFragment;
import com.galmeza.meiwenti_transport.fragment.ShouYeFragment;
import com.galmeza.meiwenti_transport.fragment.me.MyFragment;
import com.galmeza.meiwenti_transport.view.MyFragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;

import standin.backend.BackendServer;

/**
 * The start: MyApplication from the manifest, then the launcher MainTabActivity with its four tabs;
 * the home tab asks the backend stand-in for its data. Prints what the first screen shows
 * (README's start command runs this test alone).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherComesUpWithFourTabsAndAsksTheBackend() throws Exception {
        // The runtime package name is checked as a literal, independent of the Java package the
        // test and its R class live in.
        assertEquals("com.jr.findcoal", RuntimeEnvironment.getApplication().getPackageName());
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        MyFragmentTabHost tabHost = activity.findViewById(R.id.tabHost);
        Class<?>[] tabs = {ShouYeFragment.class, InfoMapFragment.class,
                MainSupplyOfGoodsFragment.class, MyFragment.class};
        // Walking from last to first leaves tab 0, the home tab, current at the end. Idling after
        // each switch lets the fragment transaction commit before the lookup. Fragments are tagged
        // with their index as a string, so tab 2 is found under "2".
        for (int i = tabs.length - 1; i >= 0; i--) {
            tabHost.setCurrentTab(i);
            ShadowLooper.idleMainLooper();
            assertEquals(tabs[i], activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(i)).getClass());
        }

        // Only the path is compared, so the backend's host and port do not affect the check.
        String homePath = URI.create(URL.urlNew_index).getPath();
        long end = System.currentTimeMillis() + 5000;
        // Gives up after five seconds; the assertion after the loop then reports the failure.
        // Idling the main looper lets callbacks posted there run between checks.
        while (!BackendServer.start().requested.contains(homePath) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(BackendServer.start().requested.contains(homePath));

        StringBuilder shown = new StringBuilder("First screen shows:");
        collectTexts(activity.getWindow().getDecorView(), shown);
        System.out.println(shown);
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so texts inside hidden
        // containers are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
