/*
 * Shows the course tab: it builds its dependency graph to obtain a presenter and a page navigator,
 * inflates and binds its layout, and forwards swipe-to-refresh and error-reload gestures to the
 * presenter. The presenter calls back with course data, which becomes a fresh pager adapter and
 * linked tab strip, and with status and empty-message updates for the status container. Three
 * shortcut rows open other pages through the navigator.
 */
package com.tellenix.shell.course;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.mvp.BaseFragmentPresenter;
import com.tellenix.contract.widget.swipe_refresh.ESSwipeRefreshLayout;
import com.tellenix.shell_basic.AbsMainTabFragment;
import com.tellenix.shell_basic.bean.CourseInfo;
import com.xinghengedu.shell1.R;

import javax.inject.Inject;

public class CourseFragment extends AbsMainTabFragment implements CourseContract.ICourseView{

    @Inject
    IPageNavigator pageNavigator;
    @Inject
    CourseContract.AbsCoursePresenter coursePresenter;
    Unbinder unbinder;
    @BindView(R.id.ll_video_ppt)
    LinearLayout llVideoPpt;
    @BindView(R.id.ll_course_map)
    LinearLayout llCourseMap;
    @BindView(R.id.ll_video_download)
    LinearLayout llVideoDownload;
    @BindView(R.id.ll_videofgt_top)
    LinearLayout llVideofgtTop;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.changeFaces)
    ChangingFaces2 changeFaces;
    @BindView(R.id.refresh_layout_video)
    ESSwipeRefreshLayout refreshLayoutVideo;


    /**
     * Attaches an empty argument bundle, so nothing is passed in.
     */
    public static CourseFragment newInstance() {
        Bundle args = new Bundle();
        CourseFragment fragment = new CourseFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Injection happens here rather than in a constructor: building the component with this
     * fragment as the view fills pageNavigator and coursePresenter, and that injected presenter is
     * the return value.
     */
    @Override
    protected BaseFragmentPresenter onCreatePresenter(@NonNull AppComponent appComponent) {
        DaggerCourseDI_CourseComponent.builder()
                .courseModule(new CourseDI.CourseModule(this))
                .appComponent(appComponent)
                .build()
                .inject(this);
        return coursePresenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sh_course_fragment, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views; both listeners below
        // call coursePresenter, which must already have been injected by onCreatePresenter.
        unbinder = ButterKnife.bind(this, view);
        changeFaces.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus currentViewStatus) {
                coursePresenter.reload();
            }
        });
        refreshLayoutVideo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                coursePresenter.reload();
            }
        });
        refreshLayoutVideo.fixScrollEventWithViewPager(viewpager);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null, so view callbacks such as onRenderView
        // must not arrive after this point.
        unbinder.unbind();
    }

    @OnClick(R.id.ll_video_ppt)
    public void onLlVideoPptClicked() {
        pageNavigator.start_jinzhunyati(getContext());
    }

    @OnClick(R.id.ll_course_map)
    public void onLlCourseMapClicked() {
        pageNavigator.start_tingkeditu(getContext());
    }

    @OnClick(R.id.ll_video_download)
    public void onLlVideoDownloadClicked() {
        pageNavigator.start_videoDownloaded(getContext());
    }

    @Override
    public void onRenderView(@NonNull CourseInfo courseInfo) {
        // A new adapter is built on every render, and the observer is registered before setData so
        // the notification fired by setData updates tab visibility; course info that yields no
        // pages gives a count of 0 and hides the tab strip.
        final CoursePagerAdapter adapter = new CoursePagerAdapter(pageNavigator);
        adapter.registerDataSetObserver(new DataSetObserver() {
            private void changeTabLayoutVisible() {
                tabLayout.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onChanged() {
                super.onChanged();
                changeTabLayoutVisible();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
                changeTabLayoutVisible();
            }
        });
        viewpager.setAdapter(adapter);
        adapter.setData(courseInfo);
        // Linked after the data is in place, so the tabs are built from the current page titles.
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    public void onSetEmptyMessage(@Nullable String message) {
        // Only the EmptyView state's text changes; which status is visible is left to
        // onShowViewStatus.
        changeFaces.setMessage(ViewStatus.EmptyView,message,null);
    }

    @Override
    public void onShowViewStatus(ViewStatus viewStatus) {
        // Any status other than loading, such as an error, also stops the refresh spinner, so a
        // pull-to-refresh that ended in an error does not keep spinning.
        changeFaces.setViewStatus(viewStatus);
        if (viewStatus != ViewStatus.LoadingView) {//如果是loading,就保持者下拉框显示的状态
            refreshLayoutVideo.setRefreshing(false);
        }
    }
}
