/*
 * Serves pages from a fixed list of (title, fragment) pairs, and count, fragment and title all
 * read the same index. FragmentPagerAdapter keeps fragments it has created in the manager, so it
 * asks getItem only for a page the manager does not already hold.
 */
package com.tellenix.ui.adapter.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * 由（标题，Fragment）列表构成的页面适配器，页面顺序即列表顺序
 */
public class FragmentListPagerBase extends FragmentPagerAdapter {
    private final List<Pair<? extends CharSequence, ? extends Fragment>> pages;

    public FragmentListPagerBase(FragmentManager fm, List<? extends Pair<? extends CharSequence, ? extends Fragment>> pages) {
        super(fm);
        // The list is copied, so later edits to the caller's list cannot change the page count the
        // pager was given.
        this.pages = new ArrayList<>(pages);
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).second;
    }

    /**
     * 第 position 页的 Fragment
     */
    public Fragment getFragment(int position) {
        // Reads the list directly without asking the FragmentManager, and throws
        // IndexOutOfBoundsException outside 0..getCount()-1.
        return pages.get(position).second;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).first;
    }
}
