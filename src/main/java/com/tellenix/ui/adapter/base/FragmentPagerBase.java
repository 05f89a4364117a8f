/*
 * Keeps a map from position to fragment in step with FragmentStatePagerAdapter. A fragment is
 * recorded when the pager instantiates its page and dropped when the page is destroyed. Subclasses
 * supply getItem and getCount, and callers read the map to reach live pages.
 */
package com.tellenix.ui.adapter.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * FragmentStatePagerAdapter 记住当前存在的各页 Fragment，可按位置取出
 */
public abstract class FragmentPagerBase extends FragmentStatePagerAdapter {
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentPagerBase(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The fragment is recorded after super, which may return an already existing fragment
        // instead of calling getItem.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // From here on, getFragment(position) returns null until the pager instantiates that page
        // again.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * @return 第 position 页的 Fragment，该页当前不存在时为 null
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    /**
     * 当前存在的各页 Fragment，键为页码
     */
    public SparseArray<Fragment> getFragments() {
        // The live map itself is returned, so any edits a caller makes change what this adapter
        // tracks.
        return fragments;
    }
}
