/*
 * Slides a FloatingActionButton vertically in proportion to how far an AppBarLayout has moved, on
 * top of the default FAB behavior. The constructor reads the theme's action bar height once.
 * layoutDependsOn adds AppBarLayout to the default dependencies, and each change of that bar runs
 * onDependentViewChanged, which sets the button's translation.
 */
package com.tellenix.ui.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

import com.xinghengedu.escode.R;

public class SrollAwareFABBehaviorDepend extends FloatingActionButton.Behavior {

    private int actionBarHeight;

    public SrollAwareFABBehaviorDepend(Context context, AttributeSet attrs) {
        actionBarHeight = getActionBarHeight(context);
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels, giving 0 when the theme does not
     * define it; the TypedArray is recycled after the read.
     */
    public static int getActionBarHeight(Context context) {
        TypedArray ta = context.getTheme().
                obtainStyledAttributes(new int[]{R.attr.actionBarSize});
        int actionBarHeight = (int) ta.getDimension(0, 0);
        ta.recycle();
        return actionBarHeight;
    }

    public boolean dependsOnAppBar(CoordinatorLayout parent,
                                   FloatingActionButton child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency) ||
                dependency instanceof AppBarLayout;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return dependsOnAppBar(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,
                                          FloatingActionButton child, View dependency) {
        boolean changeHandled = super.onDependentViewChanged(parent, child, dependency);
        if (dependency instanceof AppBarLayout) {
            float targetHeight = child.getHeight() + ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
            // Translation scales with the bar's Y over the action bar height. A 56px button with a
            // 16px bottom margin gives targetHeight 72; with actionBarHeight 112 and the bar at y
            // = -56, translationY = -72 * (-0.5) = 36.
            float translationY = -targetHeight * (dependency.getY() / actionBarHeight);
            child.setTranslationY(translationY);
        }

        // Returns only what the base behavior reported; the translation set above is not counted
        // as a layout change.
        return changeHandled;
    }
}
