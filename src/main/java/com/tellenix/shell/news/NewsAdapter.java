/*
 * Adapts a list of news items on top of BaseQuickAdapter. It creates NewsViewHolder with the page
 * navigator and hands each item and the base URL to the holder's setData. The initial list may be
 * null, but a null URL or navigator is rejected at construction.
 */
package com.tellenix.shell.news;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.shell_basic.bean.NewsPageBean;

import java.util.List;

import org.apache.commons.lang3.Validate;

class NewsAdapter extends BaseQuickAdapter<NewsPageBean.NewsItemBean, NewsViewHolder> {

    final IPageNavigator pageNavigator;
    final String baseUrl;

    public NewsAdapter(@Nullable List<NewsPageBean.NewsItemBean> data, String baseUrl, IPageNavigator pageNavigator) {
        super(data);
        Validate.notNull(baseUrl);
        Validate.notNull(pageNavigator);
        this.pageNavigator = pageNavigator;
        this.baseUrl = baseUrl;
    }

    @Override
    protected void convert(NewsViewHolder helper, final NewsPageBean.NewsItemBean item) {
        helper.setData(item, baseUrl);
    }

    @Override
    protected NewsViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Overridden so each holder is a NewsViewHolder built with the parent and navigator.
        return new NewsViewHolder(parent, pageNavigator);
    }
}
