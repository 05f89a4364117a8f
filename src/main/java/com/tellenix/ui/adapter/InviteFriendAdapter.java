/*
 * Lists invite detail rows, binding each detail to its holder and refreshing it.
 */
package com.tellenix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.InviteBean;
import com.tellenix.ui.viewholder.InviteFriendViewHolder;
import com.xinghengedu.escode.R;

import java.util.List;

public class InviteFriendAdapter extends BaseRecyclerAdapter<InviteFriendViewHolder> {

    private List<InviteBean.DataBean.DetailsBean> details;

    public InviteFriendAdapter(List<InviteBean.DataBean.DetailsBean> details) {
        this.details = details;
    }

    @Override
    public InviteFriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Inflating with the parent and false lets the row use the parent's layout params without
        // attaching it twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_invite_friend, parent, false);
        return new InviteFriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InviteFriendViewHolder holder, int position) {
        holder.setDetails(details.get(position));
        holder.refresh();
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor is read directly, so it cannot be null.
        return details.size();
    }

}
