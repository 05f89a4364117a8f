/*
 * Holds only the commenter name view, found once in the constructor; it is filled through the
 * public field by whoever holds the holder.
 */
package com.tellenix.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.xinghengedu.escode.R;

/**
 * 题目评论的一行，只显示评论人
 */
public class TopicCommentViewHolder extends RecyclerView.ViewHolder {
    public final TextView name;

    public TopicCommentViewHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.tv_username);
    }
}
