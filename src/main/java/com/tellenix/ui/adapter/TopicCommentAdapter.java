/*
 * RecyclerView adapter that lists topic comments, filling each row with the commenter's user name
 * only. The comment list is held by reference and must not be null, since getItemCount reads its
 * size.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.TopicComment;
import com.tellenix.ui.viewholder.TopicCommentViewHolder;
import com.xinghengedu.escode.R;

import java.util.List;

public class TopicCommentAdapter extends BaseRecyclerAdapter {

    private List<TopicComment.ListBean> comments;


    public TopicCommentAdapter(List<TopicComment.ListBean> comments) {
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicCommentViewHolder viewHolder = (TopicCommentViewHolder) holder;
        TopicComment.ListBean listBean = comments.get(position);

        // Only the name view is filled; the rest of the row stays as inflated, or as the holder's
        // previous position left it.
        viewHolder.name.setText(listBean.getUsername());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the XML layout params of the row's root.
        View view = View.inflate(parent.getContext(), R.layout.item_topic_comment, null);
        return new TopicCommentViewHolder(view);
    }
}
