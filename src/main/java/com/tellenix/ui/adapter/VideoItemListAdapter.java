/*
 * Shows one chapter's video items in a RecyclerView and passes every row the same selected index
 * and click listener. A full bind sets the data and refreshes the holder; markVideoFinished
 * instead posts payload 1, which goes through the payload bind path and adds a progress update for
 * that one row.
 */
package com.tellenix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.VideoDetail;
import com.tellenix.ui.viewholder.VideoItemListViewHolder;
import com.tellenix.util.CollectionUtils2;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

public class VideoItemListAdapter extends BaseRecyclerAdapter<VideoItemListViewHolder> {

    private final List<VideoDetail.VideoCategory.ChaptersBean.VideoItemBean> videos = new ArrayList<>();
    private VideoItemListViewHolder.OnItemClickListener listener;
    /**
     * Read on every bind; setSelectedIndex does not notify, so the caller must trigger a redraw to
     * show a new selection.
     */
    private int selectedIndex = 0;


    public VideoItemListAdapter(VideoItemListViewHolder.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public VideoItemListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false);
        return new VideoItemListViewHolder(view);
    }


    /**
     * Returns the adapter's own list, so changes made through it bypass setVideos and send no
     * notification.
     */
    public List<VideoDetail.VideoCategory.ChaptersBean.VideoItemBean> getVideos() {
        return videos;
    }


    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onBindViewHolder(VideoItemListViewHolder videoItemListViewHolder, int position) {
        VideoDetail.VideoCategory.ChaptersBean.VideoItemBean data = videos.get(position);
        videoItemListViewHolder.setData(data, selectedIndex);
        videoItemListViewHolder.setListener(listener);
        videoItemListViewHolder.refresh();
    }

    @Override
    public void onBindViewHolder(VideoItemListViewHolder videoItemListViewHolder, int position, List<Object> payloads) {
        // The inherited version runs the full bind, so a payload bind still redraws the whole row
        // before the progress update.
        super.onBindViewHolder(videoItemListViewHolder, position, payloads);
        if (CollectionUtils2.isEmpty(payloads)) {
            return;
        }

        // Every payload must be an Integer, since each is unboxed to int; values other than 1 are
        // ignored.
        for (int payload : (List<Integer>) (List) payloads) {
            if (payload == 1) {
                videoItemListViewHolder.updateProgress();
            }
        }
    }

    public void markVideoFinished(Integer index) {
        // A null index is ignored and an index outside the list throws from get. Example: index 2
        // sets the third video's progress to 100 and rebinds only row 2.
        if (index == null) {
            return;
        }
        VideoDetail.VideoCategory.ChaptersBean.VideoItemBean data = videos.get(index);
        if (data == null) {
            return;
        }
        data.setProgress(100);
        // payload 1 only refreshes the progress of the item
        notifyItemChanged(index, 1);
    }


    public void setVideos(List<VideoDetail.VideoCategory.ChaptersBean.VideoItemBean> videos) {
        // An empty list is ignored, so the previous videos stay shown.
        if (CollectionUtils2.isEmpty(videos)) {
            return;
        }
        this.videos.clear();
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
