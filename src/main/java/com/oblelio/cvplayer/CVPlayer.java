/*
 * Entry point of the player: the Builder collects seven required collaborators, and the private
 * constructor wires them into a components holder, a view controller and a media controller, their
 * event receivers, and a state store that is registered with the shared EventDispatcher. One
 * instance is kept in a static field that callers fill through setInstance and read through
 * getInstance. Host pages register themselves, either on creation or through setVideoView, and
 * remove themselves on destroy. When the last host is removed, shutDown tears the player down and
 * clears the singleton. Playback requests are validated here and then forwarded as actions through
 * PlayerViewActionGenerator.
 */
package com.oblelio.cvplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.oblelio.cvplayer.action_generator.ActivityLifeActionGenerator;
import com.oblelio.cvplayer.action_generator.PlayerViewActionGenerator;
import com.oblelio.cvplayer.controller.PlayerController;
import com.oblelio.cvplayer.controller.PlayerViewController;
import com.oblelio.cvplayer.entity.CVPlayerInfo;
import com.oblelio.cvplayer.event_receiver.PlayerEventReceiver;
import com.oblelio.cvplayer.event_receiver.PlayerListenerInfo;
import com.oblelio.cvplayer.event_receiver.PlayerListenerInfoEventReceiver;
import com.oblelio.cvplayer.event_receiver.PlayerViewEventReceiver;
import com.oblelio.cvplayer.interfaces.ICVPlayerInfo;
import com.oblelio.cvplayer.interfaces.IErrorReporter;
import com.oblelio.cvplayer.interfaces.ILocalFileProcessor;
import com.oblelio.cvplayer.interfaces.INetTestCallBack;
import com.oblelio.cvplayer.interfaces.IObtainContext;
import com.oblelio.cvplayer.interfaces.IObtainPlayerComponentsHolder;
import com.oblelio.cvplayer.interfaces.IObtainPlayerStateStore;
import com.oblelio.cvplayer.interfaces.IObtainUserInfo;
import com.oblelio.cvplayer.interfaces.IOnBackPress;
import com.oblelio.cvplayer.interfaces.IPlay;
import com.oblelio.cvplayer.interfaces.IPlayerController;
import com.oblelio.cvplayer.interfaces.IPlayerHostPage;
import com.oblelio.cvplayer.interfaces.IPlayerView;
import com.oblelio.cvplayer.interfaces.IVideoRecordDB;
import com.oblelio.cvplayer.subtitle.ISubtitleTextGetter;
import com.oblelio.cvplayer.util.PlayerLog;
import com.oblelio.cvplayer.util.PlayerToastUtil;
import com.oblelio.cvplayer.util.PlayerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 整个播放器的入口，一些常用方法基本在这个类中
 */

public final class CVPlayer implements
        IObtainContext,
        IObtainPlayerComponentsHolder,
        IObtainPlayerStateStore,
        IOnBackPress,
        IPlay {
    public static final String TAG = "CVPlayer";
    /**
     * A single static Bundle is shared by every CVPlayer; initSDkInfo writes into it, and each
     * constructor hands this same object to its PlayerController.
     */
    private static final Bundle bundle = new Bundle();
    @SuppressLint("StaticFieldLeak")
    private static CVPlayer instance;

    private final IPlayerView mPlayerViewController;
    private final IPlayerController mMediaPlayerController;
    private final PlayerViewEventReceiver mPlayerViewEventReceiver;
    private final PlayerEventReceiver mPlayerEventReceiver;
    private final PlayerListenerInfo mPlayerListenerInfo;
    private final PlayerListenerInfoEventReceiver mPlayerListenerInfoEventReceiver;
    private final LocalFileEncoder localFileEncoder;
    private final Context mContext;
    private final EventDispatcher mEventDispatcher;
    private final PlayerComponentsHolder mPlayerComponentsHolder;
    private final PlayerStateStore mPlayerStateStore;

    /**
     * Host pages currently alive. The LinkedHashSet ignores duplicates, so a page added by both
     * onPlayerHostCreated and setVideoView is counted once. When it becomes empty, the player
     * shuts down.
     */
    private final Set<IPlayerHostPage> mIPlayerHostPageSet = new LinkedHashSet<>();
    private final PlayerViewActionGenerator mPlayerViewActionGenerator = new PlayerViewActionGenerator();

    /**
     * Chapter whose list was last pushed to the state store. playVideo compares against it to
     * decide whether to rebuild the list. It is null before the first play and after
     * clearPlayList.
     */
    private volatile String mCurrentChapterName;
    /**
     * Host page that currently holds player focus, or null. It is changed only by
     * onPlayerHostGainFocus and onPlayerHostDestroy.
     */
    private IPlayerHostPage mFocusPlayerHost;
    private final AtomicBoolean mIsFinishing = new AtomicBoolean(false);


    private CVPlayer(final Builder p_builder) {
        mContext = p_builder.context;
        mEventDispatcher = EventDispatcher.getInstance();
        // Every collaborator from the Builder is put into the holder before the controllers,
        // encoder and store are created. Those objects receive the holder, and the encoder reads
        // its processor from it on the next lines.
        mPlayerComponentsHolder = new PlayerComponentsHolder(this, this);
        mPlayerComponentsHolder.setINetTestCallBack(p_builder.netTestCallBack);
        mPlayerComponentsHolder.setIVideoRecordDB(p_builder.iVideoRecordDB);
        mPlayerComponentsHolder.setLocalFileProcessor(p_builder.localFileProcessor);
        mPlayerComponentsHolder.setIErrorReporter(p_builder.errorReporter);
        mPlayerComponentsHolder.setIObtainUserInfo(p_builder.obtainUserInfo);
        mPlayerComponentsHolder.setSubtitleTextGetter(p_builder.subtitleTextGetter);
        mPlayerViewController = new PlayerViewController(this, mPlayerComponentsHolder);
        mPlayerViewEventReceiver = new PlayerViewEventReceiver(mPlayerViewController);
        mMediaPlayerController = new PlayerController(this, bundle, mPlayerComponentsHolder);
        mPlayerEventReceiver = new PlayerEventReceiver(mMediaPlayerController, Looper.getMainLooper());

        mPlayerListenerInfo = new PlayerListenerInfo();
        mPlayerListenerInfoEventReceiver = new PlayerListenerInfoEventReceiver(mPlayerListenerInfo);
        localFileEncoder = new LocalFileEncoder(mPlayerComponentsHolder.getLocalFileProcessor());
        mPlayerStateStore = new PlayerStateStore(mPlayerComponentsHolder,
                this,
                mPlayerEventReceiver,
                mPlayerViewEventReceiver,
                mPlayerListenerInfoEventReceiver,
                localFileEncoder);

        // The store is registered only after all receivers it aggregates exist. Then
        // holder.onCreate runs last, once the whole graph is wired.
        mEventDispatcher.registerEventStore(mPlayerStateStore);
        mPlayerComponentsHolder.onCreate();

    }

    /**
     * 获取自己的实例
     */
    public static CVPlayer getInstance(@NonNull final Context context) {
        // This method never creates an instance. If setInstance has not been called, or shutDown
        // has cleared it, the call throws NullPointerException instead of returning null.
        if (instance == null) {
            synchronized (CVPlayer.class) {
                if (instance == null) {
                    throw new NullPointerException("must set instance first!!");
                }
            }
        }
        return instance;
    }

    /**
     * Joins video ids in iteration order, each followed by a comma. For example, ids "a" and "b"
     * give "a,b,". A null or empty collection gives "", so null and empty lists compare as equal.
     */
    private String getVideoIds(final Collection<? extends ICVPlayerInfo> viewPlayInfoList) {
        final StringBuilder builder = new StringBuilder();
        if (viewPlayInfoList == null || viewPlayInfoList.isEmpty()) {
            return builder.toString();
        }

        for (final ICVPlayerInfo playerInfo : viewPlayInfoList) {
            builder.append(playerInfo.getVideoId()).append(",");
        }
        return builder.toString();
    }

    /**
     * These keys must be written into the shared bundle. They are not tied to a single instance.
     */
    public static void initSDkInfo(final String sdkId, final String sdkKey) {
        bundle.putString("bokecc.sdkId", sdkId);
        bundle.putString("bokecc.sdkKey", sdkKey);
    }

    /**
     * instance是否已存在
     */
    public static boolean instanceExists() {
        synchronized (CVPlayer.class) {
            return instance != null;
        }
    }

    private boolean playListEquals(final Collection<? extends ICVPlayerInfo> srcList,
                                   final Collection<? extends ICVPlayerInfo> tagList) {
        // The comparison is order-sensitive. A stored list "1,2," and a new list "2,1," differ, so
        // a reordered list counts as a new playlist.
        return TextUtils.equals(getVideoIds(srcList), getVideoIds(tagList));
    }

    /**
     * 设置 instance，用于自由设置CVPlayer单例的地方
     */
    public static void setInstance(CVPlayer instance) {
        // A second call fails until shutDown has cleared the previous instance, so exactly one
        // player can be installed at a time.
        synchronized (CVPlayer.class) {
            if (CVPlayer.instance != null) {
                throw new RuntimeException(" instance already exists");
            }
            CVPlayer.instance = instance;

        }
    }

    /**
     * The flag is raised for the whole teardown and lowered afterwards. The release steps run only
     * while a singleton is installed, so a second call after the instance is cleared does nothing.
     */
    private void shutDown() {
        mIsFinishing.set(true);
        synchronized (CVPlayer.class) {
            if (instance != null) {
                // 所有需要回收内存的地方在这里执行回收
                mEventDispatcher.onDestroy();
                mPlayerEventReceiver.onDestroy();
                mPlayerListenerInfo.onDestroy();
                mPlayerComponentsHolder.onDestroy();
                // Local video files are encoded after the dispatcher, receivers and holder are
                // destroyed. Then the slot is cleared, so later getInstance calls throw until a
                // new player is installed.
                localFileEncoder.encodeVideoFiles();
                instance = null;
                PlayerLog.d(TAG, "destroy cvplayer instance");
            }

        }
        mIsFinishing.set(false);
    }

    /* ====================================对外接口================================================ */

    public CVPlayer addOnPlayInfoChangeListener(final PlayerListenerInfo.OnPlayInfoChangeListener onVideoChangeListener) {
        mPlayerListenerInfo.addOnPlayInfoChangeListener(onVideoChangeListener);
        return this;
    }

    @Deprecated
    public CVPlayer addOnVideoProgressListener(final PlayerListenerInfo.OnPlayerProgressListener onPlayListener) {
        mPlayerListenerInfo.addOnVideoProgressListener(onPlayListener);
        return this;
    }

    public CVPlayer addOnVideoProgressListener2(final PlayerListenerInfo.OnPlayerProgressListener2 onPlayListener) {
        mPlayerListenerInfo.addOnVideoProgressListener2(onPlayListener);
        return this;
    }


    public CVPlayer addPlayerEventListener(final PlayerListenerInfo.OnPlayerEventListener onPlayerEventListener) {
        mPlayerListenerInfo.addPlayerEventListener(onPlayerEventListener);
        return this;
    }

    /**
     * The chapter name and the stored map are cleared under the class lock. Since playVideo
     * rejects empty chapter names, the next playVideo call cannot match a null name and always
     * rebuilds the list.
     */
    public void clearPlayList() {
        synchronized (CVPlayer.class) {
            mCurrentChapterName = null;
            mPlayerStateStore.getVideoPlayBeanMap().clear();
        }
    }

    /**
     * 创建一个Activity生命的动作生产者，需要提供给依赖该库的程序用于注册和解注册Activity的生命周期
     */
    public ActivityLifeActionGenerator createActivityLifeActionListener() {
        return new ActivityLifeActionGenerator();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public String getEncourageWord() {
        // The fixed prefix is followed by today's play duration from the state store, formatted by
        // PlayerUtil.ms2SHI_FEN.
        return "今天已学习".concat(PlayerUtil.ms2SHI_FEN(mPlayerStateStore.getTodayPlayDuration()));
    }

    @Override
    public PlayerComponentsHolder getPlayerComponentsHolder() {
        return mPlayerComponentsHolder;
    }

    @Override
    public PlayerStateStore getPlayerStateStore() {
        return mPlayerStateStore;
    }

    @Override
    public boolean onBackPress() {
        return mPlayerViewController.onBackPress();
    }

    /**
     * Registering the page keeps the player alive until that page reports onPlayerHostDestroy.
     */
    public void onPlayerHostCreated(@NonNull IPlayerHostPage playerHostPage) {
        mIPlayerHostPageSet.add(playerHostPage);
        // 设置音量为媒体级别的音量
        playerHostPage.getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Order matters here. The page is removed and its focus cleared first, then its views are
     * detached from the view manager, and only then does the empty-set check decide whether the
     * whole player shuts down.
     */
    public void onPlayerHostDestroy(@NonNull IPlayerHostPage playerHostPage) {
        this.mIPlayerHostPageSet.remove(playerHostPage);
        if (mFocusPlayerHost == playerHostPage) {
            mFocusPlayerHost = null;
        }
        mPlayerComponentsHolder.getCVPlayerViewManager().clearTargetHostPlayerView(playerHostPage);
        if (this.mIPlayerHostPageSet.isEmpty()) {
            // 每个View Host页面的销毁都会移除自己，因此mIPlayerHostPageSet为空时，说明所有HostPage都已经销毁。
            shutDown();
        }
    }

    /**
     * 当某个HOST获得焦点时，获取焦点
     */
    public void onPlayerHostGainFocus(@NonNull IPlayerHostPage playerHost) {
        // Calling this again with the focused host is a no-op. On a switch, the old host is told
        // it lost focus before the new host is told it gained focus, and only then is the field
        // updated.
        if (mFocusPlayerHost != playerHost) {
            if (mFocusPlayerHost != null) {
                // 失去焦点的HOST
                mFocusPlayerHost.onVideoPlayerFocusChange(false);
            }
            // 获得焦点的HOST
            playerHost.onVideoPlayerFocusChange(true);

            mFocusPlayerHost = playerHost;
        }
    }

    public void pause() {
        // A new generator is created for each call rather than reusing the field instance. Stop,
        // by contrast, goes straight to the media controller.
        new PlayerViewActionGenerator().pause();
    }

    @Override
    @Deprecated
    public boolean play(String currentId,
                        String chapterName,
                        @NonNull List<? extends CVPlayerInfo> playBeanList) {
        return playVideo(currentId, chapterName, playBeanList);
    }

    @Override
    @UiThread
    public boolean playVideo(final String currentId,
                             @NonNull final String chapterName,
                             @NonNull final List<? extends ICVPlayerInfo> playBeanList) {
        // The checks run in this order: chapter name, video id, list, already playing, and role.
        // Each failure shows a toast and returns false without touching the playlist.
        if (TextUtils.isEmpty(chapterName)) {
            PlayerToastUtil.showToast(mContext, "章节名称不能为空");
            return false;
        } else if (TextUtils.isEmpty(currentId)) {
            PlayerToastUtil.showToast(mContext, "视频id不能为空");
            return false;
        } else if (playBeanList == null || playBeanList.isEmpty()) {
            PlayerToastUtil.showToast(mContext, "播放列表不能为空");
            return false;
        } else if (TextUtils.equals(currentId, mPlayerStateStore.getCurrentPlayerInfoId()) && mPlayerStateStore.isPlaying()) {
            PlayerToastUtil.showToast(mContext, mContext.getString(R.string.cv_current_video_is_playing));
            return false;
        } else {
            for (ICVPlayerInfo playBean : playBeanList) {
                // Only entries whose id matches currentId are checked. A role type of -1 on such
                // an entry blocks playback, while other entries may carry -1 freely.
                if (TextUtils.equals(currentId, playBean.getVideoId())) {
                    // 视频可以播放，但是根据权限管理没有权限播放
                    if (playBean.getRoleType() == -1) {
                        PlayerToastUtil.showToast(mContext, mContext.getString(R.string.cv_no_play_role));
                        return false;
                    }
                }
            }

            // 1、如果是相同章节，那么不更新列表信息
            if (!(TextUtils.equals(mCurrentChapterName, chapterName)
                    && mPlayerStateStore.getVideoPlayBeanMap().values().size() == playBeanList.size()
                    && playListEquals(mPlayerStateStore.getVideoPlayBeanMap().values(), playBeanList))) {

                // 2、不同章节或者播放列表长度不同或者播放列表中某个播放元素不同，那么需要更新播放列表
                mCurrentChapterName = chapterName;

                // 2.1、内部用转换为CVPlayerInfo
                List<CVPlayerInfo> playerInfos = new ArrayList<>();
                // Each caller object is wrapped in a CVPlayerInfo. The library works with its own
                // type, so callers can pass any ICVPlayerInfo implementation.
                for (final ICVPlayerInfo playerInfo : playBeanList) {
                    CVPlayerInfo info = new CVPlayerInfo(playerInfo);
                    playerInfos.add(info);
                }

                mPlayerViewActionGenerator.resetPlayInfoList(chapterName, playerInfos);
            }

            // 3、播放相关视频
            mPlayerViewActionGenerator.play(currentId, null);
        }

        // True means the request passed validation and was dispatched. It does not mean playback
        // has started.
        return true;
    }

    public CVPlayer removeOnPlayInfoChangeListener(final PlayerListenerInfo.OnPlayInfoChangeListener onVideoChangeListener) {
        mPlayerListenerInfo.removeOnPlayInfoChangeListener(onVideoChangeListener);
        return this;
    }

    @Deprecated
    public CVPlayer removeOnVideoProgressListener(final PlayerListenerInfo.OnPlayerProgressListener onPlayListener) {
        mPlayerListenerInfo.removeVideoProgressListener(onPlayListener);
        return this;
    }

    public CVPlayer removeOnVideoProgressListener2(final PlayerListenerInfo.OnPlayerProgressListener2 onPlayListener) {
        mPlayerListenerInfo.removeVideoProgressListener(onPlayListener);
        return this;
    }


    public CVPlayer removePlayerEventListener(final PlayerListenerInfo.OnPlayerEventListener onPlayerEventListener) {
        mPlayerListenerInfo.removePlayerEventListener(onPlayerEventListener);
        return this;
    }

    public void resume() {
        new PlayerViewActionGenerator().resume();
    }

    /**
     * Replacing the processor here updates only the holder. The LocalFileEncoder was given the
     * holder's processor during construction.
     */
    public CVPlayer setLocalFileProcessor(final ILocalFileProcessor localFileProcessor) {
        mPlayerComponentsHolder.setLocalFileProcessor(localFileProcessor);
        return this;
    }

    public CVPlayer setNetTestProcessor(INetTestCallBack netTestCallBack) {
        mPlayerComponentsHolder.setINetTestCallBack(netTestCallBack);
        return this;
    }

    /**
     * 设置是否响应播放声音的事件
     */
    public void setNoticeVoiceEventEnable(boolean enable) {
        mPlayerComponentsHolder.setNoticeVoiceEventEnable(enable);
    }

    /**
     * 设置播放器的View，其playerHost必须已设置且id不能为空
     *
     * @param bindContextView 播放器需要添加到的布局View
     */
    public CVPlayer setVideoView(final IPlayerView bindContextView) {
        // Both checks throw before any state changes. The host page is then added to the live set,
        // so its later onPlayerHostDestroy is counted toward shutdown.
        if (bindContextView.getPlayerHost() == null) {
            throw new RuntimeException("iPlayerView need set playerHost at first");
        }
        if (TextUtils.isEmpty(bindContextView.getPlayerHost().getPlayerHostPageId())) {
            throw new RuntimeException("playerHost id can't be empty");
        }
        mIPlayerHostPageSet.add(bindContextView.getPlayerHost());
        mPlayerComponentsHolder.setIPlayerView(bindContextView);
        return this;
    }

    /**
     * 设置是否响应WindowFocus事件
     */
    public void setWindowFocusEventEnable(boolean enable) {
        mPlayerStateStore.setWindowFocusEventEnable(enable);
    }

    public void stop() {
        this.mMediaPlayerController.stop();
    }

    /* ====================================内部类================================================== */

    public static class Builder {
        private final Context context;
        private IVideoRecordDB iVideoRecordDB;
        private IErrorReporter errorReporter;
        private ILocalFileProcessor localFileProcessor;
        private INetTestCallBack netTestCallBack;
        private IObtainUserInfo obtainUserInfo;
        private ISubtitleTextGetter subtitleTextGetter;

        public Builder(Context p_context) {
            this.context = p_context;
        }

        private void assertNotNull(Class p_clazz, Object p_target) {
            if (p_target == null) {
                throw new NullPointerException(p_clazz.getName() + " is null");
            }
        }

        /**
         * Every one of the six collaborators and the context is mandatory. The first missing one,
         * in the order checked, raises NullPointerException naming its interface. Building does
         * not install the singleton; callers must pass the result to setInstance.
         */
        public CVPlayer build() {
            assertNotNull(Context.class, context);
            assertNotNull(IVideoRecordDB.class, iVideoRecordDB);
            assertNotNull(IErrorReporter.class, errorReporter);
            assertNotNull(ILocalFileProcessor.class, localFileProcessor);
            assertNotNull(INetTestCallBack.class, netTestCallBack);
            assertNotNull(IObtainUserInfo.class, obtainUserInfo);
            assertNotNull(ISubtitleTextGetter.class, subtitleTextGetter);

            return new CVPlayer(this);
        }

        public Builder errorReporter(IErrorReporter p_errorReporter) {
            this.errorReporter = p_errorReporter;
            return this;
        }

        public Builder localFileProcessor(ILocalFileProcessor p_localFileProcessor) {
            this.localFileProcessor = p_localFileProcessor;
            return this;
        }

        public Builder netTestCallBack(INetTestCallBack p_netTestCallBack) {
            this.netTestCallBack = p_netTestCallBack;
            return this;
        }

        public Builder obtainUserInfo(IObtainUserInfo p_obtainUserInfo) {
            this.obtainUserInfo = p_obtainUserInfo;
            return this;
        }

        public Builder subtitleGetter(ISubtitleTextGetter p_subtitleGetter) {
            this.subtitleTextGetter = p_subtitleGetter;
            return this;
        }

        public Builder videoRecordDb(IVideoRecordDB p_videoRecordDb) {
            this.iVideoRecordDB = p_videoRecordDb;
            return this;
        }
    }

}
