/*
 * Pages through a fixed list of guide views. The last page's start button opens the home page and
 * closes the guide.
 */
package com.tellenix.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.contract.AppComponent;
import com.xinghengedu.escode.R;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    //界面列表
    private List<View> pageViews;
    private Activity activity;

    public GuidePagerAdapter(List<View> pageViews, Activity activity) {
        this.pageViews = pageViews;
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View view = pageViews.get(position);
        // The listener is set each time the last page is instantiated. It replaces the earlier one
        // instead of adding a second one.
        if (position == (getCount() - 1)) {
            pageViews.get(position).findViewById(R.id.iv_start_life).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Casting the container's context to Activity requires the ViewPager to be
                    // hosted directly by an activity.
                    AppComponent.getInstance().getPageNavigator().startHomePage(container.getContext(),null);
                    ((Activity) container.getContext()).finish();
                }
            });
        }
        // The same View objects are added and removed again. pageViews owns them, and destroyItem
        // only detaches them.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
