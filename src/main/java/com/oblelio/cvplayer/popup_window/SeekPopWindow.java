/*
 * Shows feedback while seeking, with a "current/total" time label and a percent bar, through
 * CenterPopWindow's showCenter. setProgress writes to mTvTime and mPbDuration, which are only
 * assigned in onCreateView.
 */
package com.oblelio.cvplayer.popup_window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblelio.cvplayer.R;
import com.oblelio.cvplayer.util.PlayerUtil;

public class SeekPopWindow extends CenterPopWindow {

    private TextView mTvTime;
    private ProgressBar mPbDuration;

    public SeekPopWindow(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getContext(), R.layout.cv_popup_window_seek, null);
        mTvTime = (TextView) view.findViewById(R.id.cc_tv_time);
        mPbDuration = (ProgressBar) view.findViewById(R.id.duration_progressbar);
        return view;
    }

    public void setProgress(long duration, long seekingPosition, long currentPosition) {
        // The label reads "current/total". The bar shows seekingPosition as a percent of duration:
        // 30000 of 120000 ms gives 25.
        String currentTime = PlayerUtil.ms2HMS(seekingPosition);
        // Both times go through PlayerUtil.ms2HMS, so duration is expected in milliseconds just
        // like seekingPosition.
        String durationTime = PlayerUtil.ms2HMS(duration);
        mTvTime.setText(currentTime + "/" + durationTime);
        // The division is done in float and then rounded, so 500 of 3000 ms gives 16.67, which
        // rounds to 17 rather than being cut to 16.
        mPbDuration.setProgress(Math.round(seekingPosition * 100.0F / duration));
    }

    public void show(ViewGroup anchor) {
        showCenter(anchor);
    }
}
