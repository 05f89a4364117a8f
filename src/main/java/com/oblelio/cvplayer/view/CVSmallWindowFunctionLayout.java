/*
 * Supplies the small-window layout resource and its four text views to AbstractCVFunctionLayout,
 * which works with them through the abstract getters. inflate() first runs the parent's inflate
 * and then looks up the title, hide-message and two button views by id, storing them in the fields
 * the getters return.
 */
package com.oblelio.cvplayer.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.oblelio.cvplayer.R;
import com.oblelio.cvplayer.interfaces.IObtainPlayerComponentsHolder;
import com.oblelio.cvplayer.interfaces.IObtainPlayerStateStore;

public class CVSmallWindowFunctionLayout extends AbstractCVFunctionLayout {
    public CVSmallWindowFunctionLayout(Context context, IObtainPlayerComponentsHolder obtainPlayerComponentsHolder, IObtainPlayerStateStore obtainPlayerStateStore) {
        super(context, obtainPlayerComponentsHolder, obtainPlayerStateStore);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cv_view_small_window_function_layout;
    }

    @Override
    protected void inflate() {
        super.inflate();
        // Until inflate() has run these fields are null, so the @NonNull getters only hold their
        // promise after it.
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvHideMessage = (TextView) findViewById(R.id.tv_hide_message);
        // Both buttons are plain TextViews found by the ids btn_function and btn_function2.
        mBtnFunction1 = (TextView) findViewById(R.id.btn_function);

        mBtnFunction2 = (TextView) findViewById(R.id.btn_function2);
    }

    private TextView mTvTitle;
    private TextView mTvHideMessage;
    private TextView mBtnFunction1;
    private TextView mBtnFunction2;

    @NonNull
    @Override
    protected TextView getTitleView() {
        return mTvTitle;
    }

    @NonNull
    @Override
    protected TextView getHideMessageView() {
        return mTvHideMessage;
    }

    @NonNull
    @Override
    protected TextView getButton1() {
        return mBtnFunction1;
    }

    @NonNull
    @Override
    protected TextView getButton2() {
        return mBtnFunction2;
    }


}
