/*
 * Provides a RecyclerView as LoadableFragment's content, using a layout manager and an adapter
 * from subclass factories. Each successful load rebinds the whole adapter.
 */
package com.tellenix.ui.fragment.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.tellenix.ui.adapter.BaseRecyclerAdapter;

public abstract class RecyclerViewFragment extends LoadableFragment
{
	public abstract BaseRecyclerAdapter createAdapter();

	public abstract RecyclerView.LayoutManager createLayoutManager();

	public RecyclerView recyclerView;
	public RecyclerView.Adapter adapter;
	public RecyclerView.LayoutManager layoutManager;

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		// Both factories run before the view is built so it is configured with their results.
		layoutManager = createLayoutManager();
		adapter = createAdapter();
		recyclerView = new android.support.v7.widget.RecyclerView(
				container.getContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(300);
		return recyclerView;
	}

	@Override
	public Object loadRefresh()
	{
		// Null counts as Error, so refresh and load more only hide the spinner unless overridden.
		return null;
	}

	@Override
	public Object loadMore()
	{
		return null;
	}

	@Override
	protected void onFirstLoadSuccess()
	{
		adapter.notifyDataSetChanged();
	}

	@Override
	public CharSequence getEmptyMessage()
	{
		return null;
	}

	@Override
	protected void onRefreshSuccess()
	{
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onLoadMoreSuccess()
	{
		adapter.notifyDataSetChanged();
		// After load-more, scrolls 500 pixels further down so rows added below come into view.
		recyclerView.smoothScrollBy(0, 500);
	}

}
