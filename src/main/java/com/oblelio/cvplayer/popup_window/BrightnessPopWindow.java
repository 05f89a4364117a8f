/*
 * Shows a centered popup with a brightness icon and a progress bar, shown through the inherited
 * showCenter. mPb is filled only in onCreateView, so setPrecent works only after the base class
 * has built the view.
 */
package com.oblelio.cvplayer.popup_window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.oblelio.cvplayer.R;

public class BrightnessPopWindow extends CenterPopWindow {

    private ProgressBar mPb;
    private ImageView mIv;

    public BrightnessPopWindow(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getContext(), R.layout.cv_popup_window_center, null);
        mIv = (ImageView) view.findViewById(R.id.duration_image_tip);
        // The layout's duration tip image is replaced with the brightness icon, so the same layout
        // can show brightness.
        mIv.setImageResource(R.drawable.cc_ic_brightness);
        mPb = (ProgressBar) view.findViewById(R.id.duration_progressbar);
        setDismissDelay(100);
        return view;
    }

    public void setPrecent(int progress) {
        mPb.setProgress(progress);
    }

    public void show(ViewGroup container) {
        showCenter(container);
    }
}
