/*
 * Larger centred popup that shows a volume icon with a progress bar set from a percent value,
 * placed through showCenter.
 */
package com.oblelio.cvplayer.popup_window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.oblelio.cvplayer.R;

public class VolumePopWindow extends CenterPopWindow {

    private ImageView mIv;
    private ProgressBar mPb;

    public VolumePopWindow(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected View onCreateView() {
        // Uses the full-size centre layout rather than the small one used by SmallVolumePopWindow.
        View view = View.inflate(getContext(), R.layout.cv_popup_window_center, null);
        mIv = (ImageView) view.findViewById(R.id.duration_image_tip);
        mIv.setImageResource(R.drawable.cc_ic_volume);
        mPb = (ProgressBar) view.findViewById(R.id.duration_progressbar);
        setDismissDelay(100);
        return view;
    }

    public void setPrecent(int precent) {
        // The ProgressBar clamps the value to the range 0 through its max.
        mPb.setProgress(precent);
    }

    public void show(ViewGroup anchor) {
        showCenter(anchor);
    }
}
