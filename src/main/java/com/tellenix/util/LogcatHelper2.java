/*
 * Captures this process's logcat output into a daily file under destDir/Log on a background
 * thread. getInstance creates one helper; its constructor records the pid, creates the log
 * directory and starts a background sweep of files older than three days. start lazily builds a
 * LogcatThread that runs a logcat command, keeps lines containing the pid and prefixes each with a
 * timestamp. stop sets a flag that the thread checks between lines. includeAll only affects a
 * thread created after it is set.
 */
package com.tellenix.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志收集
 */

public class LogcatHelper2 {
    public static final String TAG = "ESLogcatHelper";
    private static LogcatHelper2 instance = null;
    private LogcatThread logcatThread = null;
    /**
     * 日志存储目录
     */
    public static final String DIR_NAME = "Log";

    /**
     * 是否记录所有级别的日志
     */
    private boolean includeAll = false;

    /**
     * 保存日志的目录
     */
    private final File logDir;
    /**
     * 进程id
     */
    private int pid;

    private LogcatHelper2(Context context, String destDir) {

        // The pid is the filter string, since logcat lines carry the process id in their header.
        this.pid = android.os.Process.myPid();

        logDir = new File(destDir, DIR_NAME);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        deleteExpiredLogs();
    }

    /**
     * Double-checked lazy singleton; the context and destDir of the first call win and later
     * arguments are ignored.
     */
    public static LogcatHelper2 getInstance(Context context, String destDir) {
        if (instance == null) {
            synchronized (LogcatHelper2.class) {
                if (instance == null) {
                    instance = new LogcatHelper2(context, destDir);
                }
            }
        }
        return instance;
    }

    /**
     * 删除所有超过三天的日志
     */
    private void deleteExpiredLogs() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File[] files = logDir.listFiles();
                    // The sweep runs only when more than one file exists, so a lone log file is
                    // kept whatever its age.
                    if (files != null && files.length > 1) {
                        for (File file : files) {
                            // Three days in ms: 3*24*60*60*1000 = 259,200,000, which fits in an
                            // int.
                            long iSafe = 3 * 24 * 60 * 60 * 1000;
                            if (System.currentTimeMillis() - file.lastModified() > iSafe) {
                                file.delete();
                                LogUtil.logInfo(TAG, "日志文件超过三天被删除:" + file.getName());
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.logInfo(TAG, e);
                }
            }
        }).start();
    }

    /**
     * 是否记录所有级别的日志
     *
     * @param includeAll {@code true} 记录所有的级别日志,{@code false}只记录错误和消息日志
     */
    public LogcatHelper2 setIncludeAll(boolean includeAll) {
        this.includeAll = includeAll;
        return this;
    }

    /**
     * 开始记录日志
     *
     * @see #stop()
     */
    public void start() {
        try {
            // A thread is built only when none is held; stop clears the reference so the next
            // start builds a new one, since a Thread cannot be started twice. The isAlive check
            // avoids starting a running thread again.
            if (logcatThread == null) {
                logcatThread = new LogcatThread(String.valueOf(pid), logDir.getAbsolutePath(), includeAll);
            }
            if (!logcatThread.isAlive()) {
                logcatThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束记录日志
     *
     * @see #start()
     */
    public void stop() {
        if (null != logcatThread) {
            // The thread sees the flag only after its next readLine returns, so it can stay
            // blocked until logcat emits another line.
            logcatThread.requestStop();
            logcatThread = null;
        }
    }

    /**
     * 日志收集器
     */
    private static class LogcatThread extends Thread {

        private BufferedReader reader = null;//读取器
        private Process process;
        private volatile boolean running = true;
        String command = null;//记录的基本命令
        //写入的文件
        private FileOutputStream outputStream = null;
        //需要过滤的tag
        private String filterTag;

        public LogcatThread(String tag, String outputFile, boolean includeAll) {
            this.filterTag = tag;

            try {

                // One file per calendar day; opening without append truncates an existing file for
                // the same day. If opening fails, outputStream stays null and lines are read but
                // not written.
                outputStream = new FileOutputStream(new File(outputFile, new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log"));

            } catch (FileNotFoundException ex) {
                LogUtil.logError(TAG, ex + "");
            }

            //不记录所有级别时只记录E错误和I消息级别的日志
            if (includeAll) {
                // Both commands search for the pid wrapped in parentheses.
                command = "logcat | grep \"(" + filterTag + ")\"";
            } else {
                command = "logcat *:e *:i | grep \"(" + filterTag + ")\"";
            }
        }

        public boolean isRunning() {
            return running;
        }

        /**
         * 结束记录日志,只是中断了while循环
         */
        public void requestStop() {
            running = false;
        }

        @Override
        public void run() {
            try {
                process = Runtime.getRuntime().exec(command);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);


                while (true && running) {
                    String line = reader.readLine();
                    // null means logcat's output ended; running is checked again so a stop during
                    // the blocking read ends the loop before writing.
                    if (line == null || !running) {
                        break;
                    }

                    if (line.length() == 0) {
                        continue;
                    }

                    // Only lines containing the pid are written, each stamped with the time of
                    // capture rather than logcat's own time.
                    if (outputStream != null && line.contains(filterTag)) {
                        line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                                .format(new Date()) + "  " + line + "\n";
                        outputStream.write(line.getBytes());
                    }
                }

            } catch (IOException ex) {
                LogUtil.logError(TAG, ex + "");
            } finally {
                // Runs whether the loop ended by stop, end of stream or IOException: the process
                // is destroyed, the reader and file closed.
                if (process != null) {
                    process.destroy();
                    process = null;

                }
                if (reader != null) {
                    try {

                        reader.close();
                        reader = null;
                    } catch (IOException ex) {
                        Log.e(TAG, ex + "");
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ex) {
                        Log.e(TAG, ex + "");
                    }
                    outputStream = null;
                }
            }
        }
    }
}
