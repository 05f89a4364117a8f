/*
 * Backs a RecyclerView list of videos. Rows are bound from the adapter's own copy of the given
 * playlist. The row whose videoId equals the current id is shown as selected, and row taps are
 * forwarded to an AdapterView-style click listener.
 */
package com.oblelio.cvplayer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.oblelio.cvplayer.R;
import com.oblelio.cvplayer.entity.CVPlayerInfo;

import java.util.ArrayList;
import java.util.List;

public class CVVideoListAdapter extends RecyclerView.Adapter<CVVideoListViewHolder> {
    private final List<CVPlayerInfo> mCVPlayerInfoList = new ArrayList<>();
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private String mCurrentVideoId;

    public CVVideoListAdapter(List<CVPlayerInfo> cvPlayerInfoList) {
        if (cvPlayerInfoList != null) {
            // Only the entries are copied into the adapter's list. A null list gives an empty
            // adapter, and later changes to the caller's list are not seen.
            this.mCVPlayerInfoList.addAll(cvPlayerInfoList);
        }
    }

    public String getCurrentVideoId() {
        return mCurrentVideoId;
    }

    @Override
    public int getItemCount() {
        return mCVPlayerInfoList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final CVVideoListViewHolder holder, final int position) {
        holder.bindView(position, mCurrentVideoId, mCVPlayerInfoList.get(position));
        // 为itemView添加点击监听事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // A new listener is created on each bind and captures the bound position. It
                    // passes null as the parent and the position as the id, so tapping row 2 calls
                    // onItemClick(null, view, 2, 2).
                    mOnItemClickListener.onItemClick(null, holder.itemView, position, position);
                }
            }
        });
    }

    @Override
    public CVVideoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CVVideoListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cv_item_video_list, parent, false));
    }

    public void setCurrentVideoId(String currentVideoId) {
        // The adapter is not notified, so rows that are already bound keep their old selection
        // until they are bound again.
        this.mCurrentVideoId = currentVideoId;

    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
