/*
 * Builds a bare FragmentActivity holding a container above a MyFragmentTabHost, adds three tabs
 * tagged "0" to "2", and checks where the host puts each tab's fragment. Each tab shows a
 * PageFragment whose text comes from its arguments. At setup only the first tab's fragment exists,
 * inside the container; a later tab gets its fragment when first chosen, and switching hides the
 * old fragment rather than removing it.
 */
package com.galmeza.meiwenti_transport.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tab host puts each tab's fragment in the activity's container and switches between them. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTabHostTest {

    /** A page that shows its own name. */
    public static class PageFragment extends Fragment {
        /**
         * The page needs arguments with a "name" string, as args builds them; the text lets tests
         * tell the pages apart.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(getContext());
            text.setText(getArguments().getString("name"));
            return text;
        }
    }

    /**
     * The id is set on the container by hand and passed to setup, so the host adds fragments into
     * that view.
     */
    private static final int CONTAINER_ID = 0x7f0f0001;
    private FragmentActivity activity;
    private MyFragmentTabHost tabHost;
    private FragmentManager fm;

    private static Bundle args(String name) {
        Bundle b = new Bundle();
        b.putString("name", name);
        return b;
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(activity);
        container.setId(CONTAINER_ID);
        // Width match-parent and height 0 with weight 1 let the container fill the space above the
        // tab host.
        root.addView(container, new LinearLayout.LayoutParams(-1, 0, 1f));
        tabHost = new MyFragmentTabHost(activity);
        root.addView(tabHost);
        activity.setContentView(root);

        fm = activity.getSupportFragmentManager();
        // setup runs before any addTab and gives the host the manager and container id for the
        // tabs' fragments.
        tabHost.setup(activity, fm, CONTAINER_ID);
        for (String tag : new String[]{"0", "1", "2"}) {
            TextView indicator = new TextView(activity);
            indicator.setText("tab " + tag);
            tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator), PageFragment.class, args("page " + tag));
        }
        // Idling runs the pending transaction that adds the first tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstTabShowsItsFragmentInTheContainer() {
        assertEquals("0", tabHost.getCurrentTabTag());
        Fragment first = fm.findFragmentByTag("0");
        assertTrue(first.isVisible());
        // The fragment's view must be a direct child of the container made in setUp.
        assertSame(activity.findViewById(CONTAINER_ID), first.getView().getParent());
        assertEquals("page 0", ((TextView) first.getView()).getText().toString());
        // Tabs not yet chosen have no fragment.
        assertNull(fm.findFragmentByTag("1"));
    }

    /**
     * After moving to tab 2 and back, the first fragment is the same instance and the third is
     * hidden; the manager holds two fragments because tab 1 was never chosen.
     */
    @Test
    public void switchingTabsHidesTheOldFragmentAndKeepsIt() {
        Fragment first = fm.findFragmentByTag("0");
        tabHost.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment third = fm.findFragmentByTag("2");
        assertTrue(third.isVisible());
        assertEquals("page 2", ((TextView) third.getView()).getText().toString());
        assertTrue(first.isHidden());

        tabHost.setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, fm.findFragmentByTag("0"));
        assertTrue(first.isVisible());
        assertFalse(third.isVisible());
        assertEquals(2, fm.getFragments().size());
    }
}
