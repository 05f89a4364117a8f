/*
 * Lists selected images and removes one when its holder reports a delete, then redraws the whole
 * list.
 */
package com.tellenix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.ImageSelected;
import com.tellenix.ui.viewholder.PicSelectedViewHolder;
import com.xinghengedu.escode.R;

public class PicSelectedAdapter extends BaseRecyclerAdapter<PicSelectedViewHolder> implements PicSelectedViewHolder.DeleteListener {

    /**
     * Holds the image list itself. Count, lookup and removal all go through this object.
     */
    private ImageSelected images;

    public PicSelectedAdapter(ImageSelected images) {
        this.images = images;
    }

    @Override
    public PicSelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_layout, parent, false);
        return new PicSelectedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PicSelectedViewHolder holder, int position) {
        holder.setImageHolder(images.getImage(position));
        // The adapter itself is the listener, so a delete tapped in any row comes back to
        // onDelete.
        holder.setDeleteListener(this);
        holder.refresh();
    }

    @Override
    public int getItemCount() {
        return images.getCount();
    }

    @Override
    public void onDelete(int position) {
        images.removeImage(position);
        // A full refresh is used instead of a single removal, so every row is bound again and
        // receives its shifted position.
        notifyDataSetChanged();
    }

}
