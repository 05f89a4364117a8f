/*
 * Turns each input stream emitted by a source into progress updates while copying that stream into
 * one target file. download flat-maps each stream to a FileWriteOnSubscribe that runs on the io
 * scheduler, writes the file chunk by chunk and emits a ProgressInfo per chunk. Those updates are
 * sampled once per second and buffered for slow consumers. The class is used through compose,
 * which calls call and through it download.
 */
package com.tellenix.func.storage;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * <p>描述：将输入流写入目标文件，并发出写入进度</p>
 */

public class DownloadTransformer implements Observable.Transformer<InputStream, DownloadTransformer.ProgressInfo> {


    /**
     * Every stream from the source is written to this same file.
     */
    private final File targetFile;

    public DownloadTransformer(File targetFile) {
        this.targetFile = targetFile;
    }

    public Observable<DownloadTransformer.ProgressInfo> download(Observable<InputStream> source) {
        return source.flatMap(new Func1<InputStream, Observable<ProgressInfo>>() {
            @Override
            public Observable<DownloadTransformer.ProgressInfo> call(InputStream inputStream) {
                // Subscribing, and so the blocking copy, happens on an io thread rather than on
                // the caller's thread.
                return Observable.create(new FileWriteOnSubscribe(inputStream))
                        .subscribeOn(Schedulers.io())
                        // 每秒采样一次进度
                        .sample(1, TimeUnit.SECONDS)
                        //背压
                        .onBackpressureBuffer();
            }
        });
    }

    /**
     * A progress snapshot holding the bytes written so far, the expected total, a percentage, and
     * a tag that the writer sets to the file's absolute path.
     */
    public static class ProgressInfo {
        public long total;

        public long current;
        public float progress;


        public ProgressInfo(long current, long total) {
            this(current, total, null);
        }

        public ProgressInfo(long current, long total, String tag) {
            this.total = total;
            this.current = current;
            //百分比，保留一位小数
            this.progress = ((int) (current * 1000f / total)) / 10f;
            this.tag = tag;
        }

        public String tag;

        @Override
        public String toString() {
            return "ProgressInfo{" +
                    "total=" + total +
                    ", current=" + current +
                    ", progress=" + progress +
                    ", tag='" + tag + '\'' +
                    '}';
        }
    }

    /**
     * An inner class, so that it can reach the enclosing targetFile.
     */
    private class FileWriteOnSubscribe implements Observable.OnSubscribe<ProgressInfo> {
        private final InputStream input;

        private FileWriteOnSubscribe(InputStream input) {
            this.input = input;
        }

        /**
         * Closes each non-null stream and prints any IOException instead of throwing it, so one
         * failed close does not skip the others.
         */
        private void closeQuietly(Closeable... closeable) {
            for (Closeable aClosable : closeable) {
                if (aClosable != null) {
                    try {
                        aClosable.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        public void writeTo(Subscriber<? super ProgressInfo> subscriber) {

            // Missing parent directories are created first, so the output stream can open the
            // file.
            if (targetFile.getParentFile() != null && !targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
            }

            FileOutputStream output = null;
            try {

                // The total is read once from available() before copying and is not updated during
                // the copy.
                long total = input.available();
                // Opening the file this way replaces any earlier contents.
                output = new FileOutputStream(targetFile);

                long current = 0;

                byte[] buffer = new byte[4098];

                int readSize;
                // Each chunk is written and then reported as a progress event tagged with the file
                // path. Events stop once the subscriber has gone, but the copy itself continues to
                // the end of the stream.
                while ((readSize = input.read(buffer)) != -1) {
                    current += readSize;
                    output.write(buffer, 0, readSize);

                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(new ProgressInfo(current, total, targetFile.getAbsolutePath()));
                    }
                }
                output.flush();

                if (!subscriber.isUnsubscribed()) {
                    // Completion follows the flush, so subscribers see it only after all bytes
                    // have been passed to the file.
                    subscriber.onCompleted();
                }

            } catch (Exception e) {
                // Any exception, including a failure to open the file, becomes onError unless the
                // subscriber has already unsubscribed.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                }
            } finally {
                // Both the input stream and the file stream are closed on every exit path.
                closeQuietly(input, output);
            }
        }

        @Override
        public void call(Subscriber<? super ProgressInfo> subscriber) {
            writeTo(subscriber);
        }
    }

    /**
     * The compose entry point, which delegates to download.
     */
    @Override
    public Observable<ProgressInfo> call(Observable<InputStream> inputStreamObservable) {
        return download(inputStreamObservable);
    }

}
