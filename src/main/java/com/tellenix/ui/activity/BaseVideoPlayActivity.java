/*
 * Hosts the shared CVPlayer video player inside an activity and keeps the player informed of this
 * page's lifecycle. The first page created builds the single player, giving it callbacks for
 * local-file encoding, error reporting, network tests, user info, play-record storage and
 * subtitles. Every page then registers itself as a host and as a play-info listener. While the
 * page has player focus, play-info changes are copied into videoId, chapterName and playInfos, and
 * those values are replayed when focus returns. Play records written through the player collect in
 * a static set, which is broadcast and cleared when a page is destroyed.
 */
package com.tellenix.ui.activity;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.URLUtil;

import com.oblelio.cvplayer.CVPlayer;
import com.oblelio.cvplayer.action_generator.ActivityLifeActionGenerator;
import com.oblelio.cvplayer.entity.CVPlayerInfo;
import com.oblelio.cvplayer.event_receiver.PlayerListenerInfo;
import com.oblelio.cvplayer.interfaces.ICVPlayerInfo;
import com.oblelio.cvplayer.interfaces.ICVPlayerInfoRecord;
import com.oblelio.cvplayer.interfaces.ILocalFileProcessor;
import com.oblelio.cvplayer.interfaces.INetTestCallBack;
import com.oblelio.cvplayer.interfaces.IObtainUserInfo;
import com.oblelio.cvplayer.interfaces.IPlayerHostPage;
import com.oblelio.cvplayer.interfaces.IVideoRecordDB;
import com.oblelio.cvplayer.playerview.CVSmallWindowPlayerView;
import com.oblelio.cvplayer.subtitle.ILoadSubtitleCallback;
import com.oblelio.cvplayer.subtitle.ISubtitleTextGetter;
import com.tellenix.contract.AppComponent;
import com.tellenix.global.UserInfoManager;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.video.VideoErrorReporter;
import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.model.VideoPlayInfoBean;
import com.tellenix.video.util.MediaEncrypt;
import com.tellenix.video.util.VideoInfoDownloader;
import com.tellenix.video.util.VideoSubtitleDownloader;
import com.tellenix.video.util.VideoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 视频播放页面基类。
 */
public abstract class BaseVideoPlayActivity extends TrackedActivity implements IPlayerHostPage {

    /**
     * One generator per page; onPause and onResume are the only methods that feed it.
     */
    private final ActivityLifeActionGenerator lifeActionGenerator = new ActivityLifeActionGenerator();
    /**
     * Static, so it spans all pages: putPlayInfo2DB adds each record it writes, and the onDestroy
     * of whichever page ends next broadcasts and clears the whole set.
     */
    private static final Set<VideoPlayInfoBean> recordedPlayInfos = new HashSet<>();
    /**
     * The last video, chapter and play list seen while this page had focus, replayed by
     * onVideoPlayerFocusChange. videoId and chapterName survive recreation through
     * onSaveInstanceState; playInfos does not.
     */
    private String videoId;
    private String chapterName;
    private List<? extends ICVPlayerInfo> playInfos;
    /**
     * Set only by onVideoPlayerFocusChange, and it decides whether playInfoListener records
     * changes.
     */
    private boolean hostFocused;

    /**
     * Runs on every construction, before onCreate, so the player SDK has its API key and secret
     * from the static app config before any player is built or used.
     */
    public BaseVideoPlayActivity() {
        CVPlayer.initSDkInfo(AppComponent.getInstance().getAppStaticConfig().getBokeccPlayApiKey(), AppComponent.getInstance().getAppStaticConfig().getBokeccPlayApiSecret());
    }

    /**
     * Chooses the small-window height mode from the screen height in dp, which is heightPixels /
     * density. Example: 2400 px at density 3.0 is 800 dp, above 700, so fixed-video mode is used;
     * 1920 px at 3.0 is 640 dp, which gives 16:9. The value goes into a static field, so it
     * applies to every small-window view created afterwards.
     */
    private void adaptSmallWindowHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float height = dm.heightPixels;
        if (height / dm.density > 700) {
            CVSmallWindowPlayerView.DEFAULT_HEIGHT_RADIO_TYPE = CVSmallWindowPlayerView.HEIGHT_RADIO_TYPE_FIX_VIDEO;
        } else {
            CVSmallWindowPlayerView.DEFAULT_HEIGHT_RADIO_TYPE = CVSmallWindowPlayerView.HEIGHT_RADIO_TYPE_SIXTEEN_NINE;
        }
    }

    @Nullable
    public String getCurrentPlayerInfoId() {
        // Reads the id from the player's state store; it may be null, as annotated.
        return getPlayer().getPlayerStateStore().getCurrentPlayerInfoId();
    }

    /**
     * Fetches the shared player through CVPlayer.getInstance on each call rather than caching it
     * in a field.
     */
    public CVPlayer getPlayer() {
        return CVPlayer.getInstance(this);
    }

    public boolean isHostFocused() {
        return hostFocused;
    }

    /**
     * Two host pages are equal when their host page ids match, whether or not the other object is
     * this class. hashCode uses the same id, so the two stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IPlayerHostPage) {
            return TextUtils.equals(this.getPlayerHostPageId(), ((IPlayerHostPage) obj).getPlayerHostPageId());
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public int hashCode() {
        // A null host page id would throw here.
        return getPlayerHostPageId().hashCode();
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to consume back, and normal back navigation runs only
        // when the player reports it did not consume it.
        if (!getPlayer().onBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCloseHostPageButtonClick() {
        // Calls the activity's own back handling directly, so the player's onBackPress check is
        // skipped for the close button.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys match the ones written in onSaveInstanceState; on first launch both fields
        // stay null.
        if (savedInstanceState != null) {
            videoId = savedInstanceState.getString("currentVideoId");
            chapterName = savedInstanceState.getString("chapterName");
        }

        // The player is a shared instance built by the first page only. Later pages reuse it, so
        // these callbacks belong to the page that built it; recordedPlayInfos is shared by all pages.
        if (!CVPlayer.instanceExists()) {
            CVPlayer.Builder builder = new CVPlayer.Builder(this)
                    .localFileProcessor(new ILocalFileProcessor() {
                        @Override
                        public boolean doDecodeLocalVideoFile(String path) {
                            // Decoding and encoding of local files are handed to MediaEncrypt by
                            // path, and its boolean result goes back to the player unchanged.
                            return MediaEncrypt.decodeVideoFileById(path);
                        }

                        @Override
                        public boolean doEncodeLocalVideoFile(String path) {
                            return MediaEncrypt.encodeVideoFileById(path);
                        }

                        @Override
                        @Nullable
                        public String getLocalVideoFilePath(String videoId) {
                            // Resolves a downloaded file's path for the video id, consulting the
                            // database; the result may be null.
                            return VideoUtil.getVideoFilePathAndQueryDb(videoId, mActivity);
                        }
                    })
                    .errorReporter(new VideoErrorReporter(this))
                    .netTestCallBack(new INetTestCallBack() {
                        @Override
                        public void test(@NonNull String videoId, @Nullable String error) {
                            // The error text is ignored; the network test page opens with the
                            // video id alone.
                            NetWorkTestActivity.start(mActivity, videoId);
                        }
                    })
                    .obtainUserInfo(new IObtainUserInfo() {
                        @Override
                        public long getUserId() {
                            // Looked up on each call rather than stored, so changes to the user
                            // are picked up.
                            return UserInfoManager.getInstance(getApplicationContext()).getUserId();
                        }

                        @Override
                        public String getUserName() {
                            return UserInfoManager.getInstance(getApplicationContext()).getUsername2();
                        }
                    })
                    .videoRecordDb(new IVideoRecordDB() {

                        @Nullable
                        @Override
                        public ICVPlayerInfoRecord getPlayInfoFromDB(ICVPlayerInfo iCVPlayerInfo) {
                            // Looks up the saved record by the info's low-level id and video id;
                            // the result is null when nothing is stored.
                            return VideoDBManager
                                    .getInstance(getApplicationContext())
                                    .queryVideoPlayInfo(iCVPlayerInfo.getLevelLowId(), iCVPlayerInfo.getVideoId());
                        }

                        @Override
                        public boolean putPlayInfo2DB(CVPlayerInfo cvPlayerInfo) {
                            // Each record is added to recordedPlayInfos before the database write,
                            // so onDestroy broadcasts it even if the write returns false.
                            final VideoPlayInfoBean videoPlayInfoBean = VideoPlayInfoBean.build(cvPlayerInfo);
                            recordedPlayInfos.add(videoPlayInfoBean);
                            return VideoDBManager.getInstance(getApplicationContext()).updateOrInsertVideoPlayInfo(videoPlayInfoBean);
                        }
                    })
                    .subtitleGetter(new ISubtitleTextGetter() {
                        @Override
                        public void getSubtitle(@NonNull final String videoId, @Nullable String videoUrl, @NonNull final ILoadSubtitleCallback loadSubtitleCallback) {
                            // Only http or https URLs start a subtitle download; for any other
                            // URL, or null, this returns without calling the callback.
                            if (URLUtil.isNetworkUrl(videoUrl)) {
                                VideoSubtitleDownloader.getInstance(getApplicationContext())
                                        .loadSubtitle(videoId, videoUrl, new VideoSubtitleDownloader.Listener() {
                                            @Override
                                            public void onCancel(String videoId) {

                                            }

                                            @Override
                                            public void onComplete(String subtitle, String filePath) {
                                                // On success the subtitle text goes to the player,
                                                // keyed by the requested video id; the file path is
                                                // not used.
                                                loadSubtitleCallback.onLoadSuccess(videoId, subtitle);
                                                Log.e(TAG, "加载字幕成功" + videoId);
                                            }

                                            @Override
                                            public void onFail(String message) {
                                                // The failure message is dropped, and the player
                                                // receives a bare failure.
                                                loadSubtitleCallback.onLoadFail();
                                                Log.e(TAG, "加载字幕失败" + videoId);
                                            }
                                        });
                            }
                        }
                    });


            // Stored as the shared instance, so later pages skip this block.
            CVPlayer.setInstance(builder.build());
        }
        adaptSmallWindowHeight();
        // Runs on every creation, including pages that reuse an existing player, and is paired
        // with onPlayerHostDestroy in onDestroy.
        CVPlayer.getInstance(this).onPlayerHostCreated(this);
        // Paired with the removal in onDestroy.
        CVPlayer.getInstance(this).addOnPlayInfoChangeListener(playInfoListener);
    }

    /**
     * Keeps updates only while this page holds player focus; changes that arrive while it is
     * unfocused are ignored. The list is copied out of the state store map's values, so later map
     * changes do not alter playInfos. levelId is not used.
     */
    PlayerListenerInfo.OnPlayInfoChangeListener playInfoListener = new PlayerListenerInfo.OnPlayInfoChangeListener() {
        @Override
        public void onPlayInfoChange(int levelId, String currentVideoId) {
            if (isHostFocused()) {
                videoId = currentVideoId;
                chapterName = getPlayer().getPlayerStateStore().getChapterName();
                playInfos = new ArrayList<>(getPlayer().getPlayerStateStore().getVideoPlayBeanMap().values());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before the player is told that this host is destroyed.
        CVPlayer.getInstance(this).removeOnPlayInfoChangeListener(playInfoListener);
        CVPlayer.getInstance(this).onPlayerHostDestroy(this);
        VideoInfoDownloader.getInstance(this).shutdown();

        // Because the set is static, this flushes records written by any page. The set is copied
        // into a list first and then cleared, so the next page starts empty.
        if (!recordedPlayInfos.isEmpty()) {
            VideoDBManager.getInstance(getApplicationContext()).sendMessageVideoPlayInfoChange(Arrays.asList(recordedPlayInfos.toArray(new VideoPlayInfoBean[0])));
            recordedPlayInfos.clear();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        lifeActionGenerator.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the player that this page is in front, on every resume.
        CVPlayer.getInstance(this).onPlayerHostGainFocus(this);
        lifeActionGenerator.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // playInfos is not saved, so after recreation the replay in onVideoPlayerFocusChange waits
        // until playInfoListener refills it.
        outState.putString("currentVideoId", videoId);
        outState.putString("chapterName", chapterName);
    }

    /**
     * Overrides must call super, because hostFocused decides whether playInfoListener records
     * anything. On gaining focus, the saved video replays only when both videoId and playInfos are
     * non-empty; losing focus just clears the flag.
     */
    @Override
    @CallSuper
    public void onVideoPlayerFocusChange(boolean focused) {
        hostFocused = focused;
        if (focused) {
            if (!TextUtils.isEmpty(videoId)) {
                if (!CollectionUtils2.isEmpty(playInfos))
                    playVideo(videoId, chapterName, playInfos);
            }
        }
    }

    /**
     * play and playVideo both forward to the same player method. This one takes concrete
     * CVPlayerInfo items and returns the player's success flag.
     */
    @Override
    public boolean play(String currentVideoId, String chapterName, List<? extends CVPlayerInfo> playInfoList) {
        return getPlayer().playVideo(currentVideoId, chapterName, playInfoList);
    }

    @Override
    public boolean playVideo(String currentVideoId, String chapterName, List<? extends ICVPlayerInfo> playInfoList) {
        return getPlayer().playVideo(currentVideoId, chapterName, playInfoList);
    }
}
