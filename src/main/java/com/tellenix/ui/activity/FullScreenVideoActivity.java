/*
 * Plays a chapter's videos full screen in a CVFullScreenPlayerView. onCreate reads the video id
 * and chapter name from the intent and converts the video list into CVPlayerInfo entries. After
 * super.onCreate it sets the player view as content and starts playback at that video id. The list
 * comes from the Serializable "video_list" extra that start writes, or else from a Parcelable
 * "videos" list of PlayerInfo, which PlayerInfoWrapper adapts to ICVPlayerInfo.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblelio.cvplayer.entity.CVPlayerInfo;
import com.oblelio.cvplayer.interfaces.ICVPlayerInfo;
import com.oblelio.cvplayer.playerview.CVFullScreenPlayerView;
import com.tellenix.contract.IPageNavigator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;

@Route(path = "/course/full_screen_play", name = "全屏播放视频", extras = 2)
public class FullScreenVideoActivity extends BaseVideoPlayActivity {
    public static final String TAG = "FullScreenVideoActivity";

    @Autowired(name = "video_id", required = true)
    String videoId2;
    @Autowired(name = "chapter_name", required = true)
    String chapterName2;
    @Autowired(name = "videos", required = true)
    ArrayList<IPageNavigator.PlayerInfo> videos;


    /**
     * Stores the list under "video_list" as a Serializable, the key onCreate checks first, so its
     * elements must themselves be Serializable for the extra to be written.
     */
    public static void start(@NonNull Context context, @NonNull String videoId, @NonNull String chapterName, @NonNull ArrayList<? extends ICVPlayerInfo> videos) {
        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        intent.putExtra("video_id", videoId);
        intent.putExtra("chapter_name", chapterName);
        intent.putExtra("video_list", videos);
        context.startActivity(intent);
    }


    @Override
    public void onVideoPlayerFocusChange(boolean hasFocus) {
        super.onVideoPlayerFocusChange(hasFocus);
    }

    @NonNull
    @Override
    public String getPlayerHostPageId() {
        // Joins the class name and the chapter name with a colon, for example
        // "FullScreenVideoActivity:Chapter 3".
        return "FullScreenVideoActivity" + ":" + chapterName2;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These reads overwrite any earlier values, so the intent extras decide the id and chapter
        // name used for playback.
        videoId2 = getIntent().getStringExtra("video_id");
        chapterName2 = getIntent().getStringExtra("chapter_name");
        ArrayList<ICVPlayerInfo>
                serializableVideos = (ArrayList<ICVPlayerInfo>) getIntent().getSerializableExtra("video_list");

        List<CVPlayerInfo> tempVideoList = new ArrayList<>();
        if (serializableVideos != null) {
            for (ICVPlayerInfo playerInfo : serializableVideos) {
                tempVideoList.add(new CVPlayerInfo(playerInfo));
            }
        } else {
            // Falls back to the Parcelable "videos" list when no "video_list" extra is present. If
            // both are absent, the list stays empty.
            ArrayList<IPageNavigator.PlayerInfo> parcelableVideos = getIntent()
                    .getParcelableArrayListExtra("videos");
            if (parcelableVideos != null) {
                for (IPageNavigator.PlayerInfo playerInfo : parcelableVideos) {
                    tempVideoList.add(new CVPlayerInfo(new PlayerInfoWrapper(playerInfo)));
                }
            }
        }


        // getPlayer is first used only after super.onCreate has run.
        super.onCreate(savedInstanceState);
        final CVFullScreenPlayerView cvPlayerView = new CVFullScreenPlayerView(this, this);

        this.setContentView(cvPlayerView);
        getPlayer().setVideoView(cvPlayerView);
        getPlayer().setWindowFocusEventEnable(true);

        getPlayer().playVideo(videoId2, chapterName2, tempVideoList);
    }


    /**
     * Adapts a PlayerInfo to ICVPlayerInfo for CVPlayerInfo. The id, title and chapter id are
     * passed through, with the chapter id used as both the low and the middle level id. The top
     * level id, subtitle url and extra data are null, and the limit position and role type are 0.
     */
    private static class PlayerInfoWrapper implements ICVPlayerInfo {
        private final IPageNavigator.PlayerInfo playerInfo;

        private PlayerInfoWrapper(IPageNavigator.PlayerInfo playerInfo) {
            // Throws NullPointerException on null, so a null element in the Parcelable list makes
            // onCreate fail.
            Validate.notNull(playerInfo);
            this.playerInfo = playerInfo;
        }

        @Override
        public Bundle getData() {
            return null;
        }

        @Override
        public String getVideoId() {
            return playerInfo.getVideoId();
        }

        @NonNull
        @Override
        public String getLevelLowId() {
            return playerInfo.getChapterId();
        }

        @NonNull
        @Override
        public String getLevelMiddleId() {
            return playerInfo.getChapterId();
        }

        @Nullable
        @Override
        public String getLevelTopId() {
            return null;
        }

        @Override
        public String getTitle() {
            return playerInfo.getTitle();
        }

        @Nullable
        @Override
        public String getSubtitleDownloadUrl() {
            return null;
        }

        @Override
        public long getLimitWatchPosition() {
            return 0;
        }

        @Override
        public int getRoleType() {
            return 0;
        }
    }
}
