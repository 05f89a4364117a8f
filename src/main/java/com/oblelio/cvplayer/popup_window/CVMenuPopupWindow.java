/*
 * Small dropdown menu, 110dp wide and as tall as its content, that takes its context from the
 * given view group. It has three rows, and each one forwards a tap to one OnMenuClickListener
 * method and then dismisses. The listener is set afterwards through the chainable setter; taps
 * made before that only dismiss.
 */
package com.oblelio.cvplayer.popup_window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.oblelio.cvplayer.R;

/**
 * 右下角菜单弹窗：设置播放速度，设置播放窗口大小
 */
public class CVMenuPopupWindow extends PopupWindow {
    private final Context mContext;
    private final ViewGroup mSpear;

    private OnMenuClickListener mOnMenuClickListener;

    public CVMenuPopupWindow(ViewGroup spear) {
        mSpear = spear;
        mContext = spear.getContext();
        init();

    }

    private void init() {
        // Focusable so the popup receives key events such as Back while it is shown.
        setFocusable(true);

        View menuView = View.inflate(mContext, R.layout.cv_popup_window_small_window_menu, null);
        setContentView(menuView);
        // 110dp is converted to pixels using the screen density: for example, 330px at density 3.
        setWidth((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 110f,
                mContext.getResources().getDisplayMetrics()));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow的背景
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        initView(menuView);

    }

    private void initView(View menuView) {

        menuView.findViewById(R.id.rl_change_speed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked on each click, so it can be set or replaced after
                // construction.
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onChangeSpeedClick();
                }
                dismiss();
            }
        });
        menuView.findViewById(R.id.rl_change_height).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onChangeHeightClick();
                }
                dismiss();
            }
        });
        menuView.findViewById(R.id.rl_detect_net).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onNetInspectClick();
                }
                dismiss();
            }
        });

    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public CVMenuPopupWindow setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        mOnMenuClickListener = onMenuClickListener;
        return this;
    }

    public interface OnMenuClickListener {
        void onChangeSpeedClick();

        void onChangeHeightClick();

        void onNetInspectClick();
    }
}
