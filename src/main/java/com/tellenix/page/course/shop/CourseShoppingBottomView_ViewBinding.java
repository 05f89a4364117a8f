/*
 * Butter Knife binding for CourseShoppingBottomView that fills its chat, collection and buy fields
 * from the view's own children and clears them in unbind, which throws if called a second time.
 */
package com.tellenix.page.course.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.xinghengedu.escode.R;

public class CourseShoppingBottomView_ViewBinding implements Unbinder {
    private CourseShoppingBottomView target;

    @UiThread
    public CourseShoppingBottomView_ViewBinding(CourseShoppingBottomView target) {
        // The view is its own lookup root, so the ids must belong to the layout inflated into it.
        this(target, target);
    }

    @UiThread
    public CourseShoppingBottomView_ViewBinding(CourseShoppingBottomView target, View source) {
        this.target = target;

        target.mTvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'mTvChat'", TextView.class);
        target.mTvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'mTvCollection'", TextView.class);
        target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBtnBuy'", QMUIRoundButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseShoppingBottomView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields turns any later unbind call into an
        // IllegalStateException.
        this.target = null;

        target.mTvChat = null;
        target.mTvCollection = null;
        target.mBtnBuy = null;
    }
}
