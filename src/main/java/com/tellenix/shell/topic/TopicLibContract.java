/*
 * Defines the contract between the topic-library presenter and its view. The presenter side offers
 * three refresh requests: topic detail, daily-training availability and banner data. The view side
 * receives the results as practice progress, counts, a daily-training state and a banner lifecycle
 * of loading, empty, error or loaded.
 */
package com.tellenix.shell.topic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tellenix.contract.communicate.ITopicDataManager;
import com.tellenix.contract.mvp.BaseFragmentPresenter;
import com.tellenix.contract.mvp.BaseView;
import com.tellenix.contract.widget.banner.ESBanner;

import java.util.List;

public interface TopicLibContract {

    /**
     * The three abstract methods are package-private, so only classes in this package can call or
     * implement them.
     */
    abstract class AbsTopicLibPresenter extends BaseFragmentPresenter<ITopicLibView> {

        public AbsTopicLibPresenter(Context context, ITopicLibView iView) {
            super(context, iView);
        }

        abstract void refreshTopicDetail();

        abstract void queryDailyTrainingEnable();

        abstract void getBannerData();
    }

    interface ITopicLibView extends BaseView {

        void onDoTopicInfoChange(@Nullable ITopicDataManager.ITopicRecorderInfo topicRecorderInfo);

        void onCollectionSetCountChange(int count);

        void onWrongSetCountChange(int count);

        void onNoteSetCount(int count);

        /**
         * hasJoined and currentTestPersonCount are passed with every state, but the fragment reads
         * the count only for ENABLE.
         */
        void onDailyTrainingStateChange(@NonNull DailyTrainingState dailyTrainingState, boolean hasJoined, int currentTestPersonCount);

        void onBannerLoading();

        void onBannerDataEmpty();

        void onBannerLoadError();

        void onBannerDataLoaded(List<? extends ESBanner.BannerItemData> banners);

        enum DailyTrainingState {
            ENABLE,
            UNABLE,
            LOADING,
            /**
             * 由于某些原因，获取每日进赛信息 时发生了错误
             */
            GAIN_ERROR
        }
    }
}
