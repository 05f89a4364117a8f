/*
 * Lists wrong-answer entries in a RecyclerView. A row's position picks a colour type,
 * onCreateViewHolder passes that type into the holder, and binding sets the entry, refreshes it
 * and attaches a click handler that reports to an optional listener.
 */
package com.tellenix.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.NewRankingBean;
import com.tellenix.bean.TopicRole;
import com.tellenix.callback.WrongItemListener;
import com.tellenix.ui.viewholder.PaperRankViewHolder;
import com.xinghengedu.escode.R;

import java.util.List;

public class PaperRankAdapter extends BaseRecyclerAdapter {

    public static final int TYPE_GREEN = 0;
    public static final int TYPE_BLUE = 1;
    public static final int TYPE_PINK = 2;

    /**
     * Optional; it may be set or cleared at any time, since the click handler reads it only when a
     * click happens.
     */
    private WrongItemListener itemClickListener;


    private List<NewRankingBean.WrongListBean> wrongList;

    public PaperRankAdapter(List<NewRankingBean.WrongListBean> wrongList) {
        this.wrongList = wrongList;
    }

    public void setItemClickListener(WrongItemListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return wrongList.size();
    }

    /**
     * Positions 0-1 give TYPE_BLUE, 2-3 give TYPE_PINK and 4 onward give TYPE_GREEN. Index 3 is
     * TYPE_PINK, index 4 is TYPE_GREEN.
     */
    @Override
    public int getItemViewType(int position) {
        if (position <= 1) {
            return TYPE_BLUE;
        } else if (position <= 3) {
            return TYPE_PINK;
        }
        return TYPE_GREEN;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        PaperRankViewHolder viewHolder = (PaperRankViewHolder) holder;
        viewHolder.setWrongItem(wrongList.get(position));
        viewHolder.refresh();
        // A new handler replaces the old one on each bind, so a recycled row never keeps the
        // previous entry's handler.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Uses the holder's current adapter position rather than the bound one, so a
                    // row shifted by later inserts or removals reports its present index and
                    // entry; the role is the clicked view's tag cast to TopicRole.
                    itemClickListener.onWrongItemClick(holder.getAdapterPosition(), (TopicRole) v.getTag(), wrongList.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wrong_topic, parent, false);
        return new PaperRankViewHolder(view, viewType);
    }

}
