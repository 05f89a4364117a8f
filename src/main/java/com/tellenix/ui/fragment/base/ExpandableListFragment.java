/*
 * Provides an ExpandableListView as LoadableFragment's content, fed by a subclass-built adapter,
 * and keeps at most one group open. Each successful load only rebinds the adapter.
 */
package com.tellenix.ui.fragment.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

public abstract class ExpandableListFragment extends LoadableFragment implements
        ExpandableListView.OnGroupExpandListener
{
    public abstract BaseExpandableListAdapter createAdapter();

    public ExpandableListView expandableListView;
    public BaseExpandableListAdapter adapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // Created before the list so setAdapter receives it; the success hooks call it without a
        // null check.
        adapter = createAdapter();
        expandableListView = new ExpandableListView(container.getContext());
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupExpandListener(this);
        expandableListView.setGroupIndicator(null);
        expandableListView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // Rows fade in over 300 ms when first laid out.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        expandableListView.setLayoutAnimation(new LayoutAnimationController(animation));
        return expandableListView;
    }

    @Override
    public Object loadRefresh()
    {
        // Null is classified as Error, so refresh and load more only hide the spinner unless a
        // subclass overrides them.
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
    }

    @Override
    public void onGroupExpand(int groupPosition)
    {
        if (adapter != null)
        {
            // With groups 0 to 3, expanding group 2 collapses 0, 1 and 3.
            for (int i = 0; i < adapter.getGroupCount(); i++)
            {
                if (groupPosition != i)
                {
                    expandableListView.collapseGroup(i);
                }
            }
        }
    }
}
