/*
 * Shows a list of channel entries as buttons. It keeps its own copy of the list, creates each
 * ButtonViewHolder with the shared page navigator, and binds one channel plus the base URL used to
 * complete image paths.
 */
package com.tellenix.shell.news;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tellenix.contract.IPageNavigator;
import com.tellenix.shell_basic.bean.NewsPageBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.Validate;

class ButtonLayoutAdapter extends RecyclerView.Adapter<ButtonViewHolder> {
    private final IPageNavigator pageNavigator;
    private final String baseUrl;
    private final List<NewsPageBean.ChannelsBean> channelsBeans;

    public ButtonLayoutAdapter(IPageNavigator pageNavigator, String baseUrl, List<NewsPageBean.ChannelsBean> channelsBeans) {
        // The list is a private copy, so later changes to the caller's list are not seen; a null
        // or empty argument leaves it empty and getItemCount returns 0.
        this.channelsBeans = new ArrayList<>();
        // Throws NullPointerException here on a null URL or navigator rather than later during
        // binding.
        Validate.notNull(baseUrl);
        Validate.notNull(pageNavigator);
        this.pageNavigator = pageNavigator;
        this.baseUrl = baseUrl;
        if (CollectionUtils.isNotEmpty(channelsBeans)) {
            this.channelsBeans.addAll(channelsBeans);
        }
    }

    @Override
    public int getItemCount() {
        return channelsBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonViewHolder buttonViewHolder, int i) {
        // Position i indexes the copied list directly; this adapter adds no header or offset.
        buttonViewHolder.setData(channelsBeans.get(i), baseUrl);
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ButtonViewHolder(viewGroup, pageNavigator);
    }
}
