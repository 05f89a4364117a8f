/*
 * Shows a chapter's videos in a scrolling list popup and turns a tap on an entry into a video
 * choice. The constructor builds the list, marks the current video and scrolls to a start row.
 * onItemClick then checks the tapped entry; only a playable entry that is not already playing
 * closes the popup and is passed to the registered listener.
 */
package com.oblelio.cvplayer.popup_window;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.oblelio.cvplayer.R;
import com.oblelio.cvplayer.adapter.CVVideoListAdapter;
import com.oblelio.cvplayer.entity.CVPlayerInfo;
import com.oblelio.cvplayer.util.PlayerToastUtil;

import java.util.List;

public class CVVideoListPopupWindow extends CVAbstractPopupWindow implements AdapterView.OnItemClickListener {

    private final RecyclerView mRecyclerView;
    /**
     * Optional; when it is null, a valid choice still closes the popup but nothing is notified.
     */
    private OnItemClickListener mOnItemClickListener;
    private final CVVideoListAdapter mCVVideoListAdapter;
    /**
     * This is the same list object given to the adapter, so a position reported by the adapter
     * indexes the same entry here.
     */
    private final List<CVPlayerInfo> mCvPlayerInfoList;

    public CVVideoListPopupWindow(Context context, String chapterName
            , int scrollIndex, String currentVideoId
            , List<CVPlayerInfo> cvPlayerInfoList) {
        super(context);
        setContentView(R.layout.cv_popup_window_videolist);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        TextView tv_title = (TextView) findViewById(R.id.cc_tv_title);
        tv_title.setText(chapterName);
        // The text is set first and the view is hidden when the name is null or empty, so a
        // missing chapter name leaves no blank title row.
        if (TextUtils.isEmpty(chapterName)) {
            tv_title.setVisibility(View.GONE);
        }
        this.mCvPlayerInfoList = cvPlayerInfoList;
        mCVVideoListAdapter = new CVVideoListAdapter(cvPlayerInfoList);
        // The adapter keeps this id, and onItemClick compares each tapped entry with it so the
        // current video is not chosen again.
        mCVVideoListAdapter.setCurrentVideoId(currentVideoId);
        mCVVideoListAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mCVVideoListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A negative index such as -1 skips the scroll, and the list opens at its top.
        if (scrollIndex >= 0 && scrollIndex <= mCVVideoListAdapter.getItemCount()) {
            mRecyclerView.scrollToPosition(scrollIndex);
        }
        // A tap on this area closes the popup without choosing anything.
        findViewById(R.id.touch_able).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CVPlayerInfo cvPlayerInfo = mCvPlayerInfoList.get(position);
        // The currently-playing check runs before the playable check, so the current video gets
        // the "is playing" message even when it is also marked unplayable.
        if (TextUtils.equals(cvPlayerInfo.getVideoId(), mCVVideoListAdapter.getCurrentVideoId())) {
            PlayerToastUtil.showToast(view.getContext(), view.getResources().getString(R.string.cv_current_video_is_playing));
        } else if (!cvPlayerInfo.isPlayable()) {
            PlayerToastUtil.showToast(view.getContext(), view.getResources().getString(R.string.cv_no_play_role));
        } else {
            // The popup closes before the listener runs, and the listener's boolean result is not
            // read.
            dismiss();
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(position, cvPlayerInfo);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    /**
     * Receives the list position and the entry of a playable video that is not the current one.
     */
    public interface OnItemClickListener {
        boolean onItemClick(int position, CVPlayerInfo cvPlayerInfo);
    }

}
