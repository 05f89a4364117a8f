/*
 * Turns one CourseInfo into pages for a ViewPager: setData groups the course lists into titled
 * pages of typed rows, and each page is created on demand as a vertical RecyclerView backed by a
 * CourseRecyclerViewAdapter that receives the base path, the page's rows and the navigator. Page
 * titles come straight from the grouped list, and any data change makes the pager rebuild every
 * page.
 */
package com.tellenix.shell.course;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.contract.IPageNavigator;
import com.tellenix.shell.course.CourseItemDataWrapper.CourseItemType;
import com.tellenix.shell_basic.bean.CourseInfo;
import com.tellenix.shell_basic.bean.PricesBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Transformer;
import org.apache.commons.lang3.Validate;

public class CoursePagerAdapter extends PagerAdapter{
    /**
     * Each entry is one page: the tab title paired with that page's rows, in display order.
     */
    private final List<Pair<CharSequence, List<CourseItemDataWrapper>>> mData = new ArrayList<>();
    /**
     * Null until setData runs; no page can be created before then because the count stays zero.
     */
    private String mBasepath;
    private final IPageNavigator pageNavigator;

    public CoursePagerAdapter(IPageNavigator pageNavigator) {
        Validate.notNull(pageNavigator);
        this.pageNavigator = pageNavigator;
    }

    /**
     * A null list is ignored and keeps the current pages, while an empty one clears them and still
     * notifies, giving a count of 0.
     */
    private CoursePagerAdapter setNewData(List<Pair<CharSequence, List<CourseItemDataWrapper>>> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
        return this;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only views are removed, which matches instantiateItem always returning the RecyclerView
        // itself.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }


    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and recreate all pages after
        // notifyDataSetChanged, so new rows appear even when the page count stays the same.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).first;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A fresh RecyclerView is built per page and doubles as the page's key object, which
        // isViewFromObject compares by identity.
        RecyclerView recyclerView = new RecyclerView(container.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
        recyclerView.setAdapter(new CourseRecyclerViewAdapter(mBasepath, mData.get(position).second, pageNavigator));
        container.addView(recyclerView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

        return recyclerView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public void setData(CourseInfo courseInfo) {
        mBasepath = courseInfo.getBasepath();
        List<Pair<CharSequence, List<CourseItemDataWrapper>>> data = new ArrayList<>();
        // Video-course rows collect in one list, each non-empty section preceded by a divider row,
        // and a null list counts as empty; for example 2 vips and 1 price give divider, 2
        // MY_COURSE rows, divider, 1 COURSE_INTRODUCE row, 5 rows in all.
        List<CourseItemDataWrapper> vipList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(courseInfo.getVips())) {
            vipList.add(new CourseItemDataWrapper(CourseItemType.DIVIDER,new CourseInfo.VideoDividerBean("我的课程",0)));
            for (CourseInfo.VipsBean vipsBean : courseInfo.getVips()) {
                vipList.add(new CourseItemDataWrapper(CourseItemType.MY_COURSE,vipsBean));
            }
        }
        if (CollectionUtils.isNotEmpty(courseInfo.getPrices())) {
            vipList.add(new CourseItemDataWrapper(CourseItemType.DIVIDER,new CourseInfo.VideoDividerBean("选购课程",0)));
            vipList.addAll(CollectionUtils.collect(courseInfo.getPrices(), new Transformer<PricesBean, CourseItemDataWrapper>() {
                @Override
                public CourseItemDataWrapper transform(PricesBean input) {
                    return new CourseItemDataWrapper(CourseItemType.COURSE_INTRODUCE,input);
                }
            }));
        }
        if (CollectionUtils.isNotEmpty(courseInfo.getRelativedCourses())) {
            vipList.add(new CourseItemDataWrapper(CourseItemType.DIVIDER,new CourseInfo.VideoDividerBean("相关课程",0)));
            vipList.addAll(CollectionUtils.collect(courseInfo.getRelativedCourses(), new Transformer<PricesBean, CourseItemDataWrapper>() {
                @Override
                public CourseItemDataWrapper transform(PricesBean input) {
                    return new CourseItemDataWrapper(CourseItemType.RELATE_COURSE,input);
                }
            }));
        }
        if (CollectionUtils.isNotEmpty(courseInfo.getUpdatedCourses())) {
            vipList.add(new CourseItemDataWrapper(CourseItemType.DIVIDER,new CourseInfo.VideoDividerBean("课程升级",0)));
            vipList.addAll(CollectionUtils.collect(courseInfo.getUpdatedCourses(), new Transformer<PricesBean, CourseItemDataWrapper>() {
                @Override
                public CourseItemDataWrapper transform(PricesBean input) {
                    return new CourseItemDataWrapper(CourseItemType.COURSE_UPDATE,input);
                }
            }));
        }

        // The video page is added only when at least one section had entries, so it can be absent,
        // leaving the books page first or no page at all.
        if (CollectionUtils.isNotEmpty(vipList)) {//视频课程
            data.add(new Pair<CharSequence, List<CourseItemDataWrapper>>("视频课程", vipList));
        }

        // Books form a separate page with no divider rows.
        if (CollectionUtils.isNotEmpty(courseInfo.getBooks())) {
            List<CourseItemDataWrapper> books = new ArrayList<>();
            books.addAll(CollectionUtils.collect(courseInfo.getBooks(), new Transformer<PricesBean, CourseItemDataWrapper>() {
                @Override
                public CourseItemDataWrapper transform(PricesBean input) {
                    return new CourseItemDataWrapper(CourseItemType.BOOK,input);
                }
            }));
            data.add(new Pair<CharSequence, List<CourseItemDataWrapper>>("图书教材", books));
        }
        // setNewData replaces the pages and notifies; because data is never null here, course info
        // with no entries yields zero pages.
        setNewData(data);
    }
}
