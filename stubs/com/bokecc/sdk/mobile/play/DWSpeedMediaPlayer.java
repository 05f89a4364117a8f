// Stand-in for the BokeCC video SDK's DWSpeedMediaPlayer (SDK not served). A video id is looked up
// on the video service's play-info address (stubs/hosts points it at the local stand-in server),
// which lists the definitions of the video, each with its play URLs (main line, backup line); the
// chosen one is played on android.media.MediaPlayer. A null video id plays the data source given.
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.bokecc.sdk.mobile.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DWSpeedMediaPlayer extends DWMediaPlayer {
    static final String PLAY_INFO_URL = "http://p.bokecc.com/servlet/app/playinfo";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String videoId;
    private String userId;
    private String apiKey;
    /** definition code → its play URLs, in the order the service lists them */
    private Map<Integer, JSONArray> playUrls;
    private String playInfoVideoId;
    private final Map<String, Integer> definitions = new LinkedHashMap<>();
    private int defaultDefinition = HIGH_DEFINITION;
    private int definitionCode;
    private boolean backupPlay;
    private boolean autoPlay = true;
    private long seekAtStart;
    private float speed = 1.0f;
    private int request;

    public DWSpeedMediaPlayer(Context context) {
        super(context);
    }

    /** vid null: the next data source is a local file. */
    public void setVideoPlayInfo(String vid, String userId, String readToken, Context context) {
        this.videoId = vid;
        this.userId = userId;
        this.apiKey = readToken;
    }

    public void setDefaultDefinition(int definition) {
        defaultDefinition = definition;
    }

    public void setDefinition(Context context, int definition) throws IOException {
        defaultDefinition = definition;
        prepareAsync();
    }

    public Map<String, Integer> getDefinitions() {
        return videoId == null ? null : definitions;
    }

    public int getDefinitionCode() {
        return definitionCode;
    }

    public void setBackupPlay(boolean isBackupPlay) throws NullPointerException {
        backupPlay = isBackupPlay;
    }

    /** Pitch-kept speed change of the native engine; the android player keeps pitch itself. */
    public void enableSoundTouch() {
    }

    public void unablePreparedAutoPlay() {
        autoPlay = false;
    }

    /** Frame dropping of the native renderer; nothing to set on the android player. */
    public void frameDrop() {
    }

    /** Hardware decoding of the native engine; the android player always decodes in hardware. */
    public void setHardwareDecodeEnable(boolean enable) {
    }

    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
        if (getPlayer().isPlaying()) {
            applySpeed();
        }
    }

    /** Where playback starts once prepared, in ms. */
    public void seekAtStart(long position) {
        seekAtStart = position;
    }

    public void resetAllListeners() {
        mOnPreparedListener = null;
        mOnErrorListener = null;
        mOnVideoSizeChangedListener = null;
        mOnInfoListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
    }

    @Override
    public void reset() {
        request++;
        seekAtStart = 0;
        super.reset();
    }

    /**
     * For a video id: asks the service for its play info (off the main thread, once per video),
     * then plays the URL of the chosen definition and line; failures come back as onError with an
     * ErrorCode value.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        if (videoId == null) {
            super.prepareAsync();
            return;
        }
        final String vid = videoId;
        final int thisRequest = ++request;
        if (vid.equals(playInfoVideoId)) {
            playChosenUrl(thisRequest);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("videoid", vid);
                params.put("userid", userId == null ? "" : userId);
                String answer;
                try {
                    answer = HttpUtil.getResult(PLAY_INFO_URL, params, apiKey, HttpUtil.getServerTime(true));
                } catch (JSONException e) {
                    answer = null;
                }
                final String result = answer;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (thisRequest == request) {
                            onPlayInfo(vid, result, thisRequest);
                        }
                    }
                });
            }
        }, "dw-playinfo").start();
    }

    private void onPlayInfo(String vid, String result, int thisRequest) {
        if (result == null) {
            notifyError(ErrorCode.NETWORK_ERROR.Value(), 0);
            return;
        }
        try {
            JSONObject response = new JSONObject(result).getJSONObject("response");
            if (response.optInt("result") == 0) {
                notifyError(ErrorCode.INVALID_REQUEST.Value(), 0);
                return;
            }
            JSONArray qualities = response.getJSONArray("qualities");
            Map<Integer, JSONArray> urls = new LinkedHashMap<>();
            definitions.clear();
            for (int i = 0; i < qualities.length(); i++) {
                JSONObject quality = qualities.getJSONObject(i);
                urls.put(quality.getInt("quality"), quality.getJSONArray("copies"));
                definitions.put(quality.getString("desp"), quality.getInt("quality"));
            }
            if (urls.isEmpty()) {
                notifyError(ErrorCode.INVALID_REQUEST.Value(), 0);
                return;
            }
            playUrls = urls;
            playInfoVideoId = vid;
        } catch (JSONException e) {
            notifyError(ErrorCode.PROCESS_FAIL.Value(), 0);
            return;
        }
        playChosenUrl(thisRequest);
    }

    /** The default definition if the video has it, else its first; backup line if asked and listed. */
    private void playChosenUrl(int thisRequest) {
        definitionCode = playUrls.containsKey(defaultDefinition) ? defaultDefinition : playUrls.keySet().iterator().next();
        JSONArray copies = playUrls.get(definitionCode);
        try {
            String url = copies.getJSONObject(backupPlay && copies.length() > 1 ? 1 : 0).getString("playurl");
            super.reset();
            super.setDataSource(url);
            super.prepareAsync();
        } catch (JSONException e) {
            notifyError(ErrorCode.PROCESS_FAIL.Value(), 0);
        } catch (IOException | RuntimeException e) {
            notifyError(ErrorCode.NETWORK_ERROR.Value(), 0);
        }
    }

    @Override
    protected void onPlayerPrepared() {
        if (seekAtStart > 0) {
            seekTo(seekAtStart);
            seekAtStart = 0;
        }
        super.onPlayerPrepared();
        if (autoPlay) {
            start();
        }
    }

    /** The speed is set once playing: on the android player a speed set earlier would start it. */
    @Override
    public void start() throws IllegalStateException {
        super.start();
        applySpeed();
    }

    private void applySpeed() {
        getPlayer().setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }
}
