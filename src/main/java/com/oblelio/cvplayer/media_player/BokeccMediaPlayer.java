/*
 * Wraps the Bokecc speed media player so a source is chosen through setLocalFilePath for a file or
 * setOnLinePlayVideoId for an online id. setOnLinePlayVideoId passes the id, together with the sdk
 * id and key given to the constructor, to setVideoPlayInfo. Both raw setDataSource overloads
 * throw, so setLocalFilePath is the way in for local files; it reaches the parent's setDataSource
 * directly. mBackUpPlay tracks the backup-line flag so toggleNetWorkLine can flip it, and stop()
 * puts it back to false.
 */
package com.oblelio.cvplayer.media_player;

import android.content.Context;

import com.bokecc.sdk.mobile.play.DWSpeedMediaPlayer;
import com.bokecc.sdk.mobile.util.HttpUtil;

import java.io.FileDescriptor;
import java.io.IOException;

public class BokeccMediaPlayer extends DWSpeedMediaPlayer {

    private final Context mContext;
    private final String mBokeccSdkId;
    private final String mBokeccSdkKey;

    /**
     * Mirrors the flag last passed to setBackupPlay so toggleNetWorkLine can read it back; stop()
     * resets it to false.
     */
    private boolean mBackUpPlay;

    public BokeccMediaPlayer(Context context, String sdkId, String sdkKey) {

        super(context);
        // LOG_LEVEL is a static field of HttpUtil, so building any instance switches detailed HTTP
        // logging on for every HttpUtil user in the process.
        HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;

        mContext = context;
        mBokeccSdkId = sdkId;
        mBokeccSdkKey = sdkKey;
    }

    public boolean isBackUpPlay() {
        return mBackUpPlay;
    }


    @Override
    public void prepare() throws IllegalStateException, IOException {
        super.prepare();
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        super.prepareAsync();
    }

    @Override
    public void setBackupPlay(boolean isBackupPlay) throws NullPointerException {
        mBackUpPlay=isBackupPlay;
        super.setBackupPlay(isBackupPlay);
    }

    /**
     * 不能使用这个方法
     */
    @Override
    @Deprecated
    public final void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        throw new RuntimeException(" 这个方法不能使用，请使用 setLocalFilePath() 方法");
    }

    /**
     * 不能使用这个方法
     */
    @Override
    @Deprecated
    public final void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        throw new RuntimeException(" 这个方法不能使用，请使用 setLocalFilePath() 方法");
    }

    @Override
    public void setDefinition(Context context, int definition) throws IOException {
        super.setDefinition(context, definition);
    }

    /**
     * 播放本地视频
     */
    public final void setLocalFilePath(String filePath) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Passes a null id through setVideoPlayInfo first, so an online id set earlier is replaced
        // before the local path is handed to the parent.
        setOnLinePlayVideoId(null);
        super.setDataSource(filePath);
    }


    /**
     * 播放在线视频
     */
    public void setOnLinePlayVideoId(String onLineVideoId) {
        setVideoPlayInfo(onLineVideoId, mBokeccSdkId, mBokeccSdkKey, mContext);
    }

    /**
     * 这个方法不能随便调用,目前只允许内部调用
     */
    @Override
    public void setVideoPlayInfo(String vid, String userId, String readToken, Context context) {
        super.setVideoPlayInfo(vid, userId, readToken, context);
    }


    @Override
    public void stop() {
        super.stop();
        // Reset after the parent stops, so the first toggleNetWorkLine after a stop always
        // requests the backup line (true).
        mBackUpPlay=false;
    }

    /**
     * 切换到另一路线
     */
    public void toggleNetWorkLine() throws NullPointerException {
        // Reads the recorded flag rather than asking the parent: with mBackUpPlay false this calls
        // setBackupPlay(true), which stores true and forwards it to the parent.
        setBackupPlay(!isBackUpPlay());
    }
}
