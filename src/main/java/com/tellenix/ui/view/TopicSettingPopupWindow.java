/*
 * A full-screen settings popup with two switches and four clickable rows, whose views are filled
 * in by Butter Knife when the constructor binds the inflated layout. showAtAnchor copies the
 * caller's fullscreen and night-mode states into the switches and shows the popup below an anchor
 * view. Tapping a row calls the matching PopupWindowListener method and then dismisses; tapping
 * outside the container dismisses without a callback.
 */
package com.tellenix.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xinghengedu.escode.R;

public class TopicSettingPopupWindow extends PopupWindow {
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.switch_fullscreen)
    SwitchCompat mSwitchFullscreen;
    @BindView(R.id.ll_line1)
    LinearLayout mLlLine1;
    @BindView(R.id.switch_night_mode)
    SwitchCompat mSwitchNightMode;
    @BindView(R.id.ll_line2)
    LinearLayout mLlLine2;
    @BindView(R.id.ll_line3)
    LinearLayout mLlLine3;
    @BindView(R.id.ll_line4)
    LinearLayout mLlLine4;
    @BindView(R.id.rl_transparent)
    RelativeLayout mRelativeLayout;
    /**
     * Not null-checked; it must be non-null before any of the four rows is clicked.
     */
    private PopupWindowListener listener; // 监听器

    @SuppressLint("InflateParams")
    public TopicSettingPopupWindow(Context context, boolean canRestart, PopupWindowListener popupWindowListener) {
        super(context);

        View popupView = View.inflate(context, R.layout.popupwindow_topicactivity_setting, null);
        ButterKnife.bind(this, popupView);

        // An empty listener makes the container consume taps inside it, so they never reach
        // popupView's listener and don't dismiss the popup.
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Any tap on the outer view that the container does not consume closes the popup.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        this.listener = popupWindowListener;

        // The third row is shown only when canRestart is true.
        mLlLine3.setVisibility(canRestart ? View.VISIBLE : View.GONE);//第三项是否可见

        // Match-parent size plus focus lets the popup cover the screen and receive key events; the
        // outside-tap handling comes from popupView's own listener.
        setContentView(popupView); // 设置View
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true); // 设置PopupWindow可获得焦点
        setBackgroundDrawable(null); // 设置PopupWindow背景为null
        setClippingEnabled(true);
    }

    /**
     * Sets the switches from the given states before showing, so they reflect the caller's current
     * settings each time the popup opens.
     */
    public void showAtAnchor(View anchor, boolean isFullscreen, boolean nightMode) {
        // 设置选中状态反映给主界面。
        mSwitchNightMode.setChecked(nightMode);
        mSwitchFullscreen.setChecked(isFullscreen);

        // Below API 24 the popup is shown as a plain drop-down; from API 24 on, the container's
        // top margin is first set to the anchor's height, so its content starts that far down
        // inside the full-height window.
        if (Build.VERSION.SDK_INT < 24) {
            showAsDropDown(anchor); // 默认显示在左下角
        } else {
            // 重新设置上边距为anchor的高度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
            layoutParams.topMargin = anchor.getHeight();
            mContainer.setLayoutParams(layoutParams);

            showAsDropDown(anchor);
        }
    }

    /**
     * Wired by the Butter Knife binding; each of the four rows calls its own callback, the
     * transparent area calls none, and every branch ends in dismiss.
     */
    @OnClick({R.id.ll_line1, R.id.ll_line2, R.id.ll_line3, R.id.ll_line4, R.id.rl_transparent})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_line1) {
            listener.onLine1Clicked();
        } else if (id == R.id.ll_line2) {
            listener.onLine2Clicked();
        } else if (id == R.id.ll_line3) {
            listener.onLine3Clicked();
        } else if (id == R.id.ll_line4) {
            listener.onLine4Clicked();
        } else if (id == R.id.rl_transparent) {

        }

        dismiss();
    }

    /**
     * One callback per row; onLine3Clicked can only be reached when the popup was built with
     * canRestart true, since row three is hidden otherwise.
     */
    public interface PopupWindowListener {
        void onLine1Clicked();

        void onLine2Clicked();

        void onLine3Clicked();

        void onLine4Clicked();
    }
}
