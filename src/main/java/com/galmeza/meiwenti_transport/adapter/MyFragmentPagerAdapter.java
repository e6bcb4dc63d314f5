package com.galmeza.meiwenti_transport.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Base of the app's fragment pagers: each page's fragment is made once by getItem and then kept
 * attached to the fragment manager by position.
 */
public abstract class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
