/*
 * Pages a fixed number of topic cells, each page a TopicCellFragment made for its position; the
 * count is set once in the constructor and never changes.
 */
package com.tellenix.ui.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tellenix.ui.adapter.base.FragmentPagerBase;
import com.tellenix.ui.fragment.TopicCellFragment;

public class TopicCellPagerAdapter extends FragmentPagerBase {

	private final int count;


	public TopicCellPagerAdapter(FragmentManager fm,int count){
		super(fm);
		this.count=count;
	}
	@Override
	public int getCount() {
		return count;
	}

	/**
	 * Builds a new fragment each time the pager asks; the position is its only input.
	 */
	@Override
	public Fragment getItem(int position) {
		return TopicCellFragment.newInstance(position);
	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);
	}

}
