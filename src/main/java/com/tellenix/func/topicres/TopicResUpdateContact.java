/*
 * Groups the contracts of the topic-resource update feature. A model reads, fetches, downloads and
 * installs version data and resource zips as Rx Singles and Observables. A presenter is bound to a
 * Context and later released. A view shows loading, download progress and messages. The two enums
 * pair each state with the user-facing notice text held in their notice field.
 */
package com.tellenix.func.topicres;

import android.content.Context;
import android.support.annotation.Nullable;

import com.tellenix.func.storage.DownloadTransformer.ProgressInfo;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Single;

public interface TopicResUpdateContact {

    interface UpdateModel{
        Single<TopicVersionInfo> getUpdateInfo();
        Single<Boolean> install(File zipFileToInstall);
        Single<TopicVersionInfo> fetchUpdateInfo();
        Observable<ProgressInfo> downloadResource();
        Single<ResourceState> getResourceState();
        @Nullable
        File getResourceFile();
        Single<Boolean> installFromAssets();

        /**
         * 查询出更新过题库信息的资源包信息。
         */
        Single<List<UpdateTopicResponse>> getUpdateTopics();
    }

    interface UpdatePresenter{
        void checkUpdate();


        void bindContext(Context context);
        void release();
    }

    interface UpdateView{
        void showLoading();
        void onProgress(long total, long current, int percent);

        void showMessage(String message);
        void showMessageWithAction(String message, @Nullable Runnable runnable);
        void showFlaggedMessage(String message, boolean flag);

        void setLoading(boolean isLaunchFromSplash);

    }

    /**
     *
     * 检查更新动作的结果。包含：
     * <ul>
     *     <li>当前为最新</li>
     *     <li>存在新的更新</li>
     *     <li>检查更新过程中，出现错误</li>
     * </ul>
     *
     */
    enum CheckUpdateState{
        /**当前为最新状态*/
        NO_NEW("当前为最新"),
        /**检查更新版本时发生错误*/
        ERROR("检查更新失败"),
        /**存在新的更新包*/
        HAS_NEW("有新的题目了");


        /**
         * Text shown to the user for this state; package-private, so only this package reads it.
         */
        final String notice;
        CheckUpdateState(String notice) {
            this.notice = notice;
        }
    }

    enum ResourceState{
        /**已经安装*/
        FULL_INSTALLED("题库数据已经安装"),
        /**应该删除，然后重新安装*/
        PART_INSTALLED("正在修复题库数据"),
        /**没有安装*/
        NOT_INSTALLED("正在安装题库数据中");

        /**
         * Message shown while handling this installation state, read by code in this package.
         */
        final String notice;

        ResourceState(String notice) {
            this.notice = notice;
        }
    }

}
