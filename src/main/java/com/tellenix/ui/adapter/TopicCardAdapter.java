/*
 * Deprecated adapter that shows topic cards. Each card is bound with its topic, the compact flag
 * and a shared doorbell object, and index changes reported by any card are forwarded to one
 * listener set on the adapter.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.callback.IndexListener;
import com.tellenix.ui.viewholder.TcardViewholder;
import com.xinghengedu.escode.R;

import java.util.List;

@Deprecated
public class TopicCardAdapter extends BaseRecyclerAdapter {


    private final List<TopicEntity> topics;
    private boolean compact;
    private final BaseTopicDoorBell doorBell;

    public TopicCardAdapter(List<TopicEntity> topics, boolean compact, BaseTopicDoorBell doorBell) {
        this.topics = topics;
        this.compact = compact;
        this.doorBell = doorBell;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TcardViewholder viewholder = (TcardViewholder)holder;
       viewholder.setData(topics.get(position), compact,doorBell);
        viewholder.refresh();
        // A new IndexListener is attached on every bind and reads the listener field only when it
        // fires. setListener therefore takes effect for rows bound earlier too, and while it is
        // null the event is dropped.
        viewholder.setIndexListener(new IndexListener() {
            @Override
            public void onIndexChanged(int newIndex) {
                if(listener!=null){
                    listener.onIndexChanged(newIndex);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the XML layout params of the row's root.
        View view = View.inflate(parent.getContext(), R.layout.item_tcard_cell,null);
        return new TcardViewholder(view);
    }

    /**
     * May stay null; the per-row callbacks check it before forwarding.
     */
    private IndexListener listener;

    public void setListener(IndexListener listener) {
        this.listener = listener;
    }

}
