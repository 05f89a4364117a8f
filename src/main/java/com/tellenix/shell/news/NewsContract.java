/*
 * Defines the contract between the news screen and its presenter. The view renders a first page,
 * appended pages, a load-more failure or end, an empty message and an overall view state. The
 * presenter is bound to a context and a view and adds loadMore and reload, which the view
 * triggers.
 */
package com.tellenix.shell.news;

import android.content.Context;
import android.support.annotation.NonNull;

import com.oblelio.views.ViewStatus;
import com.tellenix.contract.mvp.BaseFragmentPresenter;
import com.tellenix.contract.mvp.BaseView;
import com.tellenix.shell_basic.bean.NewsPageBean;

import java.util.List;

interface NewsContract {
    interface INewsView extends BaseView {

        /**
         * 展示新闻列表
         *
         * @param data 新闻列表
         */
        void onRender(@NonNull NewsPageBean data);

        /**
         * 展示加载错误
         */
        void onRenderLoadMoreError();

        /**
         * 渲染加载更多的数据
         *
         * @param data
         */
        void onRenderMoreSuccess(@NonNull List<NewsPageBean.NewsItemBean> data);

        /**
         * Signals that no further pages exist, so the list stops requesting more.
         */
        void onRenderNoMore();

        void onSetEmptyMessage(String message);

        /**
         * The status picks which state face is shown.
         */
        void onShowViewState(@NonNull ViewStatus status);

    }

    abstract class AbsNewsPresenter extends BaseFragmentPresenter<INewsView> {

        public AbsNewsPresenter(Context context, INewsView iView) {
            super(context, iView);
        }

        /**
         * Requests the next page; the outcome comes back through onRenderMoreSuccess,
         * onRenderNoMore or onRenderLoadMoreError.
         */
        abstract void loadMore();

        abstract void reload();

    }

}
