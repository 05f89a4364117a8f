/*
 * A CoordinatorLayout behavior that places its child below an AppBarLayout, using the
 * scrolling-view positioning of its parent class. It also reports the child's top edge to an
 * optional listener on each nested pre-scroll. onDependentViewChanged records the app bar view and
 * its height. onStartNestedScroll claims only vertical scrolls, so the pre-scroll callback fires
 * only for those. offset is a plain value that callers read and write through its getter and
 * setter.
 */
package com.tellenix.ui.behavior;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AnswerBoardTopBehavior extends AppBarLayout.ScrollingViewBehavior {


    /**
     * Lint restricts int values marked with this to TYPE_TOUCH or TYPE_FLING; with source
     * retention the annotation is gone at run time.
     */
    @IntDef({TYPE_TOUCH, TYPE_FLING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollSourceMarker {
    }


    public AnswerBoardTopBehavior() {
    }

    public AnswerBoardTopBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int offset;
    /**
     * Static, so the latest app bar height seen by any instance is shared by every instance of
     * this behavior.
     */
    private static int dependentHeight;


    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    private View dependentView;

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Any AppBarLayout sibling counts as a dependency, so CoordinatorLayout calls
        // onDependentViewChanged whenever that bar moves or resizes.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Cached so onNestedPreScroll can log the bar's top; it stays null until the first
        // dependency change.
        dependentView = dependency;
        dependentHeight = dependency.getHeight();
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        Log.d(TAG, "haha --" + child.getHeight() + " --  target :" + target.getHeight() + " " + dependentView.getTop());
        Log.d(TAG,child.getTop()+ " --- "+target.getTop() + " ---- ");
        // On every pre-scroll step, the listener gets the child's current top in pixels relative
        // to the CoordinatorLayout; with no listener set, the step is only logged.
        if(offsetListener != null){
            offsetListener.onOffsetChanged(child.getTop());
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild, View target, int nestedScrollAxes) {
        super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
        // The super result is discarded: any scroll whose axes include vertical is claimed.
        // VERTICAL|HORIZONTAL returns true, while HORIZONTAL alone returns false.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);

    }


    public static final int TYPE_TOUCH = 1;
    public static final int TYPE_FLING = 2;

    public static String TAG = "AnswerBoardTopBehavior";
    private ScrollOffsetListener offsetListener;

    public void setOffsetListener(ScrollOffsetListener offsetListener) {
        this.offsetListener = offsetListener;
    }

    /**
     * Receives the child's top position during nested pre-scroll; setOffsetListener holds one
     * listener at a time.
     */
    public interface ScrollOffsetListener {
        void onOffsetChanged(int offset);
    }
}
