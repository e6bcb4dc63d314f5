/*
 * Serves a fixed list of FragmentPagerItems to a view pager. The page count and titles come from
 * that list, and each page's fragment is created from its item on demand. Each fragment is also
 * recorded as it is instantiated, in a weak-reference map keyed by position. Callers can then
 * reach a live page through getPage without keeping it from being garbage collected; destroyItem
 * drops the entry.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import com.me.publiclibrary.smarttablayout.utils.v4.FragmentPagerItem;
import com.me.publiclibrary.smarttablayout.utils.v4.FragmentPagerItems;

import java.lang.ref.WeakReference;

/**
 * 首页fragment适配器
 */

public class HomeFragmentAdapter extends MyFragmentPagerAdapter {

    private final FragmentPagerItems pages;
    /**
     * Sized to the page count. An entry exists only between instantiateItem and destroyItem for
     * that position.
     */
    private final SparseArrayCompat<WeakReference<Fragment>> holder;

    public HomeFragmentAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
        holder = new SparseArrayCompat<>(pages.size());
    }
    @Override
    public int getCount() {
        return pages.size();
    }
    @Override
    public Fragment getItem(int position) {
        // Passes the pages' context and the position to the item's instantiate.
        return getPagerItem(position).instantiate(pages.getContext(), position);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        // Only Fragments are recorded; any other object is returned without tracking.
        if (object instanceof Fragment) {
            holder.put(position, new WeakReference<>((Fragment) object));
        }
        return object;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the super call, so getPage stops returning the page once it is being
        // destroyed.
        holder.remove(position);
        super.destroyItem(container, position, object);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        FragmentPagerItem item = getPagerItem(position);
        return item.getTitle();
    }
    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }
    public Fragment getPage(int position) {
        WeakReference<Fragment> weakReference = holder.get(position);
        // Returns null when the position was never instantiated, has been destroyed, or its
        // fragment has been collected.
        return weakReference != null ? weakReference.get() : null;
    }
    protected FragmentPagerItem getPagerItem(int position) {
        return pages.get(position);
    }

}
