/*
 * Shows header pages built from caller-supplied views, filled from one summary bean. Page 0 gets
 * the progress text and every later page gets the class title and description. setData and
 * setPageViews must be called before the pager instantiates pages.
 */
package com.tellenix.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellenix.bean.MapTopViewPagerBean;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

public class MapTopPagerAdapter extends PagerAdapter {

    //界面列表
    private List<View> pageViews=new ArrayList<>();
    /**
     * Has no default value, so instantiateItem requires setData to have been called first.
     */
    private MapTopViewPagerBean data;

    public void refreshData() {
        data.getLocalChangeData();
    }
    public void setData(MapTopViewPagerBean data) {
        this.data = data;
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
        View view=pageViews.get(position);
        // Page 0 is built from several optional parts. For example, with progress 40 and rank 0,
        // the rank part is dropped. With a test count of 0, the test-completion part is left out
        // of the second line.
        if (position==0){
            TextView tvClassInfo= (TextView) view.findViewById(R.id.tv_class_info);
            TextView tvTopicInfo= (TextView) view.findViewById(R.id.tv_topic_info);
            tvClassInfo.setText(data.getClassName()+":已完成"+data.getVideoClassProgress()+"%"+ (data.getVideoProgressRand()==0?"":" 超过"+data.getVideoProgressRand()+"的学员"));
            tvTopicInfo.setText("已听章节 "+data.getVideoOverCount()+"/"+data.getVideoCount()+"   "+ (data.getTestCount() ==0?"":"已完成测试"+data.getTestOverCount()+"/"+data.getTestCount()));
        }else {
            TextView tvTitle= (TextView) view.findViewById(R.id.tv_title);
            TextView tvDescribe= (TextView) view.findViewById(R.id.tv_describe);
            // Pages after 0 show only the class name and description.
            tvTitle.setText(data.getClassName());
            tvDescribe.setText(data.getClassDesc());
        }
        // The caller's views are reused as they are. destroyItem only detaches them.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        //数据变化时重新创建所有页面
        return POSITION_NONE;
    }
}
