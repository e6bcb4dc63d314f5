package com.me.publiclibrary.smarttablayout.utils.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One page of a fragment pager: its title and the fragment class with its arguments.
 */
public class FragmentPagerItem {

    private final CharSequence title;
    private final String className;
    private final Bundle args;

    protected FragmentPagerItem(CharSequence title, String className, Bundle args) {
        this.title = title;
        this.className = className;
        this.args = args;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, clazz.getName(), args);
    }

    public CharSequence getTitle() {
        return title;
    }

    /** A new fragment of the page's class, with a copy of its arguments. */
    public Fragment instantiate(Context context, int position) {
        return Fragment.instantiate(context, className, args == null ? null : new Bundle(args));
    }
}
