/*
 * Lists PricesBean rows in a RecyclerView, each inflated from item_class_viewpager into a
 * ClassUpgradeItemViewHolder built with the adapter's mode. On bind, every holder gets the shared
 * URL prefix, its price row and the current click callback, then refreshes itself.
 */
package com.tellenix.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.shell_basic.bean.PricesBean;
import com.tellenix.ui.callback.ClickCallback;
import com.tellenix.ui.viewholder.ClassUpgradeItemViewHolder;
import com.tellenix.util.CollectionUtils2;
import com.xinghengedu.escode.R;

import java.util.ArrayList;

/**
 * Price rows sharing one URL prefix. The holder type is the plain ViewHolder, but every holder
 * built is a ClassUpgradeItemViewHolder.
 */
public class ClassUpgradeAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {


    public final String urlPrefix;
    private final ArrayList<PricesBean> prices = new ArrayList<>();
    private ClickCallback listener;
    private int mode;

    /**
     * Copies the given prices into its own list, so later changes to the caller's list are not
     * seen; an empty list leaves the adapter with zero rows.
     */
    public ClassUpgradeAdapter(String urlPrefix, int mode, ArrayList<PricesBean> prices) {
        this.mode = mode;

        this.urlPrefix = urlPrefix;
        if (!CollectionUtils2.isEmpty(prices)) {
            this.prices.addAll(prices);
        }
    }

    /**
     * The callback reaches a holder only when that holder is bound, so rows already on screen keep
     * the old one until they are rebound.
     */
    public void setListener(ClickCallback listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return prices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PricesBean data = prices.get(position);
        // The cast holds because onCreateViewHolder builds only ClassUpgradeItemViewHolder
        // instances.
        ClassUpgradeItemViewHolder itemViewHolder = ((ClassUpgradeItemViewHolder) holder);

        itemViewHolder.setData(urlPrefix, data);
        itemViewHolder.callback = listener;
        itemViewHolder.refresh();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_viewpager, parent, false);

        return new ClassUpgradeItemViewHolder(view ,mode);
    }
}
