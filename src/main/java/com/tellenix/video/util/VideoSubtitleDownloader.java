/*
 * Loads a subtitle on one background thread, from the cached file when it exists and otherwise
 * from the network, then reports the result on the main thread. mPending maps each video id to its
 * latest listener. loadSubtitle replaces and cancels the previous listener, and a posted result is
 * delivered only if its own listener is still the one in the map.
 */
package com.tellenix.video.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tellenix.util.NetUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载视频字幕，保存在缓存目录 subtitle/{视频id}.srt，已下载过的直接读取文件。
 * 同一视频新的请求会取消还没有回调的旧请求（旧的回调 onCancel）。
 */
public class VideoSubtitleDownloader {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static VideoSubtitleDownloader instance;

    private final Context mContext;
    /**
     * A single thread runs the load tasks one at a time, in submission order.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Not synchronized; the posted callbacks read and change it on the main thread, so
     * loadSubtitle also belongs on the main thread.
     */
    private final Map<String, Listener> mPending = new HashMap<>();

    private VideoSubtitleDownloader(Context context) {
        // The application context is kept, so the process-wide instance does not hold on to an
        // activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized VideoSubtitleDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new VideoSubtitleDownloader(context);
        }
        return instance;
    }

    public void loadSubtitle(final String videoId, final String url, final Listener listener) {
        // The previous listener for this id is cancelled at once. Its own task still runs, but its
        // result is later dropped by the identity check in the callback.
        Listener old = mPending.put(videoId, listener);
        if (old != null) {
            old.onCancel(videoId);
        }
        final File file = new File(new File(mContext.getCacheDir(), "subtitle"), videoId + ".srt");
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    // A cached file is reused as it is, with no expiry.
                    if (file.isFile()) {
                        text = read(file);
                    } else {
                        text = NetUtil.getInstance(mContext).request(NetUtil.CacheType.NetFirst, url);
                        // Empty results are not cached, so a later call fetches from the network
                        // again.
                        if (!TextUtils.isEmpty(text)) {
                            write(file, text);
                        }
                    }
                } catch (IOException e) {
                    // A failed read or write, including a write after a successful fetch, is
                    // reported as onFail.
                    text = null;
                }
                final String subtitle = text;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the newest listener is served: if A was registered and then B, A's
                        // result finds B here and is discarded, while B's result is delivered.
                        if (mPending.get(videoId) != listener) {
                            return;
                        }
                        // Removed before the callback, so a later request for the same id does not
                        // cancel a listener that has already completed.
                        mPending.remove(videoId);
                        if (TextUtils.isEmpty(subtitle)) {
                            listener.onFail("字幕下载失败");
                        } else {
                            listener.onComplete(subtitle, file.getAbsolutePath());
                        }
                    }
                });
            }
        });
    }

    private static String read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized to the file length. The loop ends at end of stream or when the
            // buffer is full, and decoding uses only the bytes actually read.
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            for (int n; offset < bytes.length && (n = in.read(bytes, offset, bytes.length - offset)) > 0; ) {
                offset += n;
            }
            return new String(bytes, 0, offset, UTF_8);
        }
    }

    private static void write(File file, String text) throws IOException {
        // Creates the subtitle directory on the first write.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(UTF_8));
        }
    }

    public interface Listener {
        void onCancel(String videoId);

        void onComplete(String subtitle, String filePath);

        void onFail(String message);
    }
}
