/*
 * Pages through caller-supplied views, each holding a RecyclerView with id rv_map_video. It tracks
 * the list of the page currently shown and can refresh one page's list.
 */
package com.tellenix.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

public class MapVideoPagerAdapter extends PagerAdapter {

    //界面列表
    private List<View> pageViews=new ArrayList<>();
    /**
     * Updated in setPrimaryItem, so it points to the list on the page the pager marks as primary.
     * It is null until that first happens.
     */
    private RecyclerView currentRecyclerView;

    public RecyclerView getCurrentRecyclerView() {
        return currentRecyclerView;
    }

    public void refreshPage(int page){
        // The page at that index must contain rv_map_video with an adapter set, or the next call
        // has nothing to notify.
        RecyclerView recyclerView= (RecyclerView) pageViews.get(page).findViewById(R.id.rv_map_video);
        RecyclerView.Adapter adapter=recyclerView.getAdapter();
        adapter.notifyDataSetChanged();
    }

    public void setPageViews(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg1==arg0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses the same view object for a position, so the page keeps its list and scroll state
        // between visits.
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentRecyclerView= (RecyclerView) ((View) object).findViewById(R.id.rv_map_video);
    }

}
