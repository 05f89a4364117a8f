/*
 * Compact seek feedback with only a time label and no bar, placed near the top through showCenter.
 */
package com.oblelio.cvplayer.popup_window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblelio.cvplayer.R;
import com.oblelio.cvplayer.util.PlayerUtil;

public class SmallSeekPopWindow extends CenterPopWindow {

    private TextView mTvTime;

    public SmallSeekPopWindow(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected android.view.View onCreateView() {
        View view = View.inflate(getContext(), R.layout.cv_popup_window_seek_small, null);
        // setProgress writes to this field, so it must not run before the view has been created
        // here.
        mTvTime = (TextView) view.findViewById(R.id.cc_tv_time);
        return view;
    }

    /**
     * Only the "current/total" label is updated. duration and seekingPosition are both in ms.
     */
    public void setProgress(long duration, long seekingPosition, long currentPosition) {
        String currentTime = PlayerUtil.ms2HMS(seekingPosition);
        String durationTime = PlayerUtil.ms2HMS(duration);
        // The seek position, not the playback position, is shown before the slash, so the label
        // follows the finger during a drag.
        mTvTime.setText(currentTime + "/" + durationTime);
    }

    public void show(ViewGroup anchor) {
        showCenter(anchor);
    }
}
