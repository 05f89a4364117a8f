/*
 * Base activity that, on API 21 and above, paints the status bar with the theme's
 * colorPrimaryDark, lets subclasses hide or show the status bar on demand, and makes any toolbar
 * installed as the support action bar act as a back button. manualFullScreen toggles only the
 * FLAG_FULLSCREEN bit and records the choice in mIsFullScreen for subclasses to read.
 */
package com.tellenix.ui.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.xinghengedu.escode.R;

public class FullScreenActivity extends AppCompatActivity {

    /* 是否手动全屏 */
    protected boolean mIsFullScreen;

    /**
     * 设置页面是否全屏
     */
    public final void manualFullScreen(boolean fullScreen) {
        mIsFullScreen = fullScreen;
        if (fullScreen) {
            //Hide the status bar
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // OR sets just the fullscreen bit and leaves every other window flag as it was; the
            // edited attributes are written back with setAttributes so the window applies them.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        } else {
            //Show the status bar
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // AND with the complement clears only the fullscreen bit.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Window window = getWindow();
                // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window does not draw the status
                // bar background, so setStatusBarColor would show no change.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                TypedValue typedValue = new TypedValue();
                // With resolveRefs set to true, references are followed, so typedValue.data holds
                // the final color rather than a resource reference.
                getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
                window.setStatusBarColor(typedValue.data);
            } catch (Exception e) {
                // A failure while styling the status bar is only logged; the activity keeps the
                // default bar color.
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置Toolbar的导航点击事件为返回
     */
    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // A null toolbar is still passed to the superclass but gets no listener.
        if (null != toolbar) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation icon goes through onBackPressed, so subclasses that override
                    // back handling also decide what the icon does.
                    FullScreenActivity.this.onBackPressed();
                }
            });
        }
    }
}
