/*
 * Full-screen version of the function overlay: it provides the layout and, once the base class
 * inflates the stub, looks up the title, message and two button views by id.
 */
package com.oblelio.cvplayer.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.oblelio.cvplayer.R;
import com.oblelio.cvplayer.interfaces.IObtainPlayerComponentsHolder;
import com.oblelio.cvplayer.interfaces.IObtainPlayerStateStore;

/**
 * 全屏覆盖层
 */
public class CVFullScreenFunctionLayout extends AbstractCVFunctionLayout {

    private TextView mTvTitle;
    private TextView mTvHideMessage;
    private TextView mBtnFunction1;
    private TextView mBtnFunction2;


    public CVFullScreenFunctionLayout(Context context, IObtainPlayerComponentsHolder obtainPlayerComponentsHolder, IObtainPlayerStateStore obtainPlayerStateStore) {
        super(context, obtainPlayerComponentsHolder, obtainPlayerStateStore);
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

    @NonNull
    @Override
    protected TextView getHideMessageView() {
        return mTvHideMessage;
    }

    @Override
    protected int getLayoutResId() {
        // Called from the base constructor before this class's fields exist, so it returns a
        // constant only.
        return R.layout.cv_view_full_screen_function_layout;
    }

    @NonNull
    @Override
    protected TextView getTitleView() {
        // If the title is not bound yet, all four views are bound; findViewById goes through
        // getContentView(), which inflates the stub first when needed.
        if (mTvTitle == null) {
            inflate();
        }
        return mTvTitle;
    }

    @Override
    protected void inflate() {
        // The four fields stay null until this runs, so the button and message getters depend on
        // inflation having happened.
        super.inflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvHideMessage = (TextView) findViewById(R.id.tv_hide_message);
        mBtnFunction1 = (TextView) findViewById(R.id.btn_function);
        mBtnFunction2 = (TextView) findViewById(R.id.btn_function2);
    }

    @Override
    protected void init() {
        super.init();
    }


}
