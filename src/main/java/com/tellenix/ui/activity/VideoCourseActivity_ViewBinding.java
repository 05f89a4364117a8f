/*
 * Binds VideoCourseActivity's five annotated view fields by id from a source view and clears them
 * again on unbind. Every lookup is the required variant, so a missing view or one of the wrong
 * type fails at bind time, with the field name in the message. unbind may run only once; a second
 * call throws IllegalStateException.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.tellenix.ui.view.MyTabLayout;
import com.xinghengedu.escode.R;

public class VideoCourseActivity_ViewBinding implements Unbinder {
    private VideoCourseActivity target;

    @UiThread
    public VideoCourseActivity_ViewBinding(VideoCourseActivity target) {
        // The one-argument form searches the whole window decor view, so it must run after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoCourseActivity_ViewBinding(VideoCourseActivity target, View source) {
        this.target = target;

        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MyTabLayout.class);
        // mBtnDownload is declared as a plain View, so this lookup applies no type check.
        target.mBtnDownload = Utils.findRequiredView(source, R.id.ib_download, "field 'mBtnDownload'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mChangeFaces2 = Utils.findRequiredViewAsType(source, R.id.changeFaces2, "field 'mChangeFaces2'", ChangingFaces2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoCourseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlRoot = null;
        target.mTabLayout = null;
        target.mBtnDownload = null;
        target.mViewPager = null;
        target.mChangeFaces2 = null;
    }
}
