/*
 * Binds the course fragment's layout: the constructor looks up each view by id, writes it into the
 * fragment's fields and attaches click handlers to the three shortcut rows, while unbind reverses
 * all of this. Bound state lives both in the fragment's fields and in this object's kept row
 * references, so unbind must run exactly once, after the fragment's view is finished with.
 */
package com.tellenix.shell.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.tellenix.contract.widget.swipe_refresh.ESSwipeRefreshLayout;
import com.xinghengedu.shell1.R;

public class CourseFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind clears it and uses the null as its
     * already-unbound marker.
     */
    private CourseFragment target;

    /**
     * Kept only so unbind can detach the click listeners registered on these rows.
     */
    private View llVideoPptView;
    private View llCourseMapView;
    private View llVideoDownloadView;

    @UiThread
    public CourseFragment_ViewBinding(final CourseFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ll_video_ppt, "field 'llVideoPpt' and method 'onLlVideoPptClicked'");
        target.llVideoPpt = Utils.castView(view, R.id.ll_video_ppt, "field 'llVideoPpt'", LinearLayout.class);
        llVideoPptView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a rapid double tap runs the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlVideoPptClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_course_map, "field 'llCourseMap' and method 'onLlCourseMapClicked'");
        target.llCourseMap = Utils.castView(view, R.id.ll_course_map, "field 'llCourseMap'", LinearLayout.class);
        llCourseMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlCourseMapClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_video_download, "field 'llVideoDownload' and method 'onLlVideoDownloadClicked'");
        target.llVideoDownload = Utils.castView(view, R.id.ll_video_download, "field 'llVideoDownload'", LinearLayout.class);
        llVideoDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlVideoDownloadClicked();
            }
        });
        // These views get no click handler, so only the typed lookup is needed; a view of a
        // different class makes it throw.
        target.llVideofgtTop = Utils.findRequiredViewAsType(source, R.id.ll_videofgt_top, "field 'llVideofgtTop'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.changeFaces = Utils.findRequiredViewAsType(source, R.id.changeFaces, "field 'changeFaces'", ChangingFaces2.class);
        target.refreshLayoutVideo = Utils.findRequiredViewAsType(source, R.id.refresh_layout_video, "field 'refreshLayoutVideo'", ESSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseFragment target = this.target;
        // A second call throws instead of silently repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llVideoPpt = null;
        target.llCourseMap = null;
        target.llVideoDownload = null;
        target.llVideofgtTop = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.changeFaces = null;
        target.refreshLayoutVideo = null;


        // Listeners are removed before the references are dropped so the rows no longer hold
        // callbacks into the fragment.
        llVideoPptView.setOnClickListener(null);
        llVideoPptView = null;
        llCourseMapView.setOnClickListener(null);
        llCourseMapView = null;
        llVideoDownloadView.setOnClickListener(null);
        llVideoDownloadView = null;
    }
}
