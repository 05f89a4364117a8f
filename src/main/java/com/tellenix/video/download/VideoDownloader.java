/*
 * Downloads one video with resume support. queryUrl asks the play-info service for the address of
 * the chosen definition. download then streams that address into a temporary file, renames it to
 * the final name, marks the shared VideoDownloadInfo finished and encrypts the file. Another
 * thread may call stop at any time, which makes download return false and leaves the partial file
 * for a later resume.
 */
package com.tellenix.video.download;

import android.support.v4.util.Pair;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.bokecc.sdk.mobile.util.HttpUtil;
import com.tellenix.contract.AppComponent;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.video.util.MediaEncrypt;
import com.tellenix.video.util.VideoUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载一个视频：向视频服务查询该清晰度的地址，断点续传到 {视频id}.mp4.tmp，完成后改名并加密。
 * 在调用线程上同步执行，由 VideoDownloadManager 放在下载线程中运行。
 */
public class VideoDownloader {
    /**
     * 可选的下载清晰度：清晰度代码和名称
     */
    @SuppressWarnings("unchecked")
    public static final Pair<Integer, String>[] DEFINITIONS_PAIRS = new Pair[]{
            new Pair<>(DWMediaPlayer.NORMAL_DEFINITION, "清晰"),
            new Pair<>(DWMediaPlayer.HIGH_DEFINITION, "高清")
    };

    /**
     * Endpoint queried by queryUrl; its response lists the video's qualities and the play
     * addresses of each.
     */
    private static final String PLAY_INFO_URL = "http://p.bokecc.com/servlet/app/playinfo";

    /**
     * Invoked on the downloading thread after each chunk is written, always with the same info
     * object.
     */
    interface Callback {
        void onProgress(VideoDownloadInfo info);
    }

    private final VideoDownloadInfo info;
    private volatile boolean stopped;
    /**
     * Volatile so that stop, running on another thread, sees the connection that download is
     * currently using.
     */
    private volatile HttpURLConnection activeConnection;

    VideoDownloader(VideoDownloadInfo info) {
        this.info = info;
    }

    VideoDownloadInfo getInfo() {
        return info;
    }

    /**
     * 暂停或取消：断开当前连接，下载线程随即停止
     */
    void stop() {
        // The flag is set before disconnecting, so the IOException that disconnect causes in the
        // read loop is treated as a stop and not as a network error.
        stopped = true;
        HttpURLConnection c = activeConnection;
        if (c != null) {
            c.disconnect();
        }
    }

    boolean isStopped() {
        return stopped;
    }

    static File tempFile(String videoId) {
        return new File(VideoUtil.getVideoPath(), videoId + ".mp4.tmp");
    }

    /**
     * @return 下载完成 true；被停止 false；失败时抛出异常，异常中带错误类型
     */
    boolean download(Callback callback) throws DreamwinException {
        String url = queryUrl();
        File temp = tempFile(info.getVideoId());
        // Creates the video directory on first use; the FileOutputStream below needs it to exist.
        temp.getParentFile().mkdirs();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(30 * 1000);
            activeConnection = connection;
            // Covers a stop that arrived before activeConnection was set, when stop had no
            // connection to disconnect.
            if (stopped) {
                return false;
            }
            // Resumes from the bytes already on disk: a 1000-byte temporary file sends Range
            // bytes=1000-.
            long downloaded = temp.length();
            if (downloaded > 0) {
                connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new DreamwinException(ErrorCode.INVALID_REQUEST, "HTTP " + code);
            }
            // A 200 means the server ignored Range and sent the whole file, so the count restarts
            // at 0 and the file is overwritten instead of appended to.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                downloaded = 0;
            }
            long length = connection.getContentLength();
            // Total is the resumed offset plus the remaining length: 1000 on disk and 4000
            // returned gives 5000. An unknown length (-1) stores 0, which turns off the progress
            // updates below.
            info.setFileSize(length < 0 ? 0 : downloaded + length);
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[16 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (stopped) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    downloaded += n;
                    info.setCurrentFileSize(downloaded);
                    if (info.getFileSize() > 0) {
                        // Percent of the total, e.g. 2500 of 5000 bytes gives 50.
                        info.setProgress((int) (downloaded * 100 / info.getFileSize()));
                    }
                    callback.onProgress(info);
                }
                // A disconnect during the last read can end the stream early, so a stopped
                // download must not reach the rename.
                if (stopped) {
                    return false;
                }
            }
        } catch (IOException e) {
            // The read that disconnect interrupts lands here; it counts as a stop, and the partial
            // file stays on disk for resuming.
            if (stopped) {
                return false;
            }
            throw new DreamwinException(ErrorCode.NETWORK_ERROR, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        File target = VideoUtil.getVideoFileById(info.getVideoId());
        // Renaming happens only after a complete read. If it fails, the result is a processing
        // error and the temporary file remains.
        if (!temp.renameTo(target)) {
            throw new DreamwinException(ErrorCode.PROCESS_FAIL, "rename " + temp);
        }
        // Sizes are re-read from the final file, so a download with an unknown content length
        // still ends with correct values.
        info.setFileSize(target.length());
        info.setCurrentFileSize(target.length());
        info.setProgress(100);
        info.setPath(target.getAbsolutePath());
        info.setDownloadStatus(DownloadStatus.Finished);
        //下载好的文件保存为加密的
        MediaEncrypt.encodeVideoFileById(info.getVideoId());
        return true;
    }

    /**
     * 该视频所选清晰度的下载地址；没有该清晰度时取第一个
     */
    private String queryUrl() throws DreamwinException {
        Map<String, String> params = new HashMap<>();
        params.put("videoid", info.getVideoId());
        // userid carries the play API key from the app static config; the secret and the server
        // time are passed to HttpUtil.getResult with these parameters.
        params.put("userid", AppComponent.getInstance().getAppStaticConfig().getBokeccPlayApiKey());
        try {
            String result = HttpUtil.getResult(PLAY_INFO_URL, params,
                    AppComponent.getInstance().getAppStaticConfig().getBokeccPlayApiSecret(), HttpUtil.getServerTime(true));
            if (result == null) {
                throw new DreamwinException(ErrorCode.NETWORK_ERROR, "play info");
            }
            JSONObject response = new JSONObject(result).getJSONObject("response");
            // optInt also returns 0 when result is missing, so a missing field counts as an
            // invalid video too.
            if (response.optInt("result") == 0) {
                throw new DreamwinException(ErrorCode.INVALID_REQUEST, "video " + info.getVideoId());
            }
            JSONArray qualities = response.getJSONArray("qualities");
            // Defaults to the first quality. The loop does not break, so when several entries
            // match, the last one wins. An empty array throws JSONException, which is reported as
            // PROCESS_FAIL.
            JSONObject chosen = qualities.getJSONObject(0);
            for (int i = 0; i < qualities.length(); i++) {
                if (qualities.getJSONObject(i).getInt("quality") == info.getDefinition()) {
                    chosen = qualities.getJSONObject(i);
                }
            }
            return chosen.getJSONArray("copies").getJSONObject(0).getString("playurl");
        } catch (JSONException e) {
            throw new DreamwinException(ErrorCode.PROCESS_FAIL, e.toString());
        }
    }
}
