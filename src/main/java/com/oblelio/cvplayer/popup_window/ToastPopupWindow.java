/*
 * Shows a message near the top of the window with an optional clickable action text, and sets a
 * 3000 ms dismiss delay when its view is created. setMessage fills and toggles the views, and show
 * places the popup and then calls dismissDelay.
 */
package com.oblelio.cvplayer.popup_window;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblelio.cvplayer.R;
import com.oblelio.cvplayer.util.PlayerUtil;

public class ToastPopupWindow extends CenterPopWindow {

    private TextView mTvTime;
    private TextView mTvAction;

    public ToastPopupWindow(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getContext(), R.layout.cv_popup_window_toast, null);
        mTvTime = (TextView) view.findViewById(R.id.cc_tv_time);
        mTvAction = (TextView) view.findViewById(R.id.cc_tv_action);
        setDismissDelay(3000);
        return view;
    }

    public void setMessage(@NonNull String mText, @Nullable String mActionText, @Nullable View.OnClickListener actionOnClickListener) {
        mTvTime.setText(mText);
        mTvAction.setText(mActionText);
        // Only null hides the action; an empty string still leaves it visible.
        mTvAction.setVisibility(mActionText == null ? View.GONE : View.VISIBLE);
        // The listener is set even when the action is hidden, and a null listener clears any
        // earlier one.
        mTvAction.setOnClickListener(actionOnClickListener);
    }

    public void show(ViewGroup anchor) {
        // This placement skips showCenter: there is no isShowing check, and the offset is 30 dp
        // instead of 70 dp.
        showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, PlayerUtil.dip2px(getContext(), 30.0F));
        dismissDelay();
    }
}
