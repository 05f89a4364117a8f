/*
 * Pager adapter whose pages are title and fragment pairs; beyond passing the fragment manager and
 * the pages list to FragmentListPagerBase, all behaviour is inherited.
 */
package com.tellenix.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.Pair;

import com.tellenix.ui.adapter.base.FragmentListPagerBase;

import java.util.List;

public class TitledFragmentPagerAdapter  extends FragmentListPagerBase{
    public TitledFragmentPagerAdapter(FragmentManager fm, List<? extends Pair<? extends CharSequence, ? extends Fragment>> pages) {
        super(fm, pages);
    }
}
