/*
 * Installs a process-wide uncaught exception handler that saves a crash report and may schedule a
 * relaunch. getInstance builds one instance on the main thread, which registers activity tracking
 * and prunes old logs; start then installs the handler. On a crash, handleException gathers
 * version, device and stack text, lets ICrashCallback edit it, writes it to the callback's
 * directory and may schedule a relaunch. The handler from setExceptionHandler then runs, and after
 * a two-second pause every tracked activity is finished.
 */
package com.tellenix.contract.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.
 */
public class CrashHandler {
    private static final String TAG = "crash_handler";

    /**
     * The constructor stores only the application context, so this static instance holds no
     * activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static CrashHandler instance;
    /**
     * Minute-level timestamp used in log file names.
     */
    private final DateFormat formatter = new SimpleDateFormat("yyMMdd_HH:mm",
            Locale.getDefault());
    /**
     * Records each activity created after construction so that all of them can be finished on a
     * crash.
     */
    private final ActivityManager activityManager = new ActivityManager();
    private final Context context;
    private final ICrashCallback iConfig;
    /**
     * Optional chained handler, read at crash time, so it may be set before or after start.
     */
    private Thread.UncaughtExceptionHandler exceptionHandler;

    /**
     * Throws unless called on the main thread. The context passed in must itself be the
     * Application, since it is cast before the activity callbacks are registered.
     */
    private CrashHandler(Context context, ICrashCallback iConfig) {
        this.context = context.getApplicationContext();
        this.iConfig = iConfig;
        Validate.notNull(this.iConfig);
        if (Looper.myLooper()!=Looper.getMainLooper()){
          throw new RuntimeException("must be main thread");
        }

        //初始化activity数据
        ((Application)context).registerActivityLifecycleCallbacks(activityManager);

        // Pruning runs on its own thread so construction does not wait on disk.
        clearUseLessLogFile();
    }

    private void clearUseLessLogFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    File[] files = iConfig.getCrashLogDir().listFiles();
                    // A null listing, as for a missing directory, or a directory holding one file
                    // is left alone. Otherwise each file last modified over three days ago is
                    // deleted: a four-day-old file goes, a two-day-old one stays.
                    if (files != null && files.length > 1) {
                        for (File file : files) {
                            if (System.currentTimeMillis() - file.lastModified() >
                                    TimeUnit.DAYS.toMillis(3)) {
                                file.delete();
                                Log.i(TAG, "日志文件超过三天被删除:" + file.getName());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including one thrown by the callback, is printed and ends
                    // pruning.
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance(Context context, ICrashCallback callback) {
        // Later calls return the first instance and ignore their context and callback.
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler(context, callback);
                }
            }
        }

        return instance;
    }

    /**
     * 获取手机基本信息
     */
    private String getMobileInfo() {
        StringBuffer sb = new StringBuffer();
        // 通过反射获取系统的硬件信息
        try {
            // Each declared field of Build is read as a static value and written as name=value on
            // its own line. An exception ends the loop but keeps the lines gathered so far.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                // 暴力反射 ,获取私有的信息
                field.setAccessible(true);
                String name = field.getName();
                String value = field.get(null).toString();
                sb.append(name + "=" + value);
                sb.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * 获取版本号信息
     */
    private String getVersionInfo() {
        try {

            StringBuffer sb = new StringBuffer();
            // 参数1 包名  参数2 额外的信息  这里是设置获取activities的action
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName prints as the text null. A failed lookup or a null
                // PackageInfo falls through to the fixed unknown-version string.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                sb.append("软件包名: " + context.getPackageName()).append("\n");
                sb.append("\n");
                sb.append("versionName: " + versionName).append("\n");
                sb.append("versionCode: " + versionCode).append("\n");
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "版本号未知";
    }

    /**
     * 获取系统未捕捉的错误信息
     */
    private String getErrorInfo(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        //打印错误信息
        throwable.printStackTrace(pw);
        // Closing flushes the writer so the whole trace is in the returned string.
        pw.close();

        return writer.toString();
    }

    /**
     * 获取手机型号，sdk版本，和系统版本号
     */
    private String getHandSetInfo() {
        StringBuffer sb = new StringBuffer();
        // Model, SDK level and release, each followed by a comma, on one line.
        sb.append("手机型号:" + Build.MODEL).append(",");
        sb.append("SDK版本:" + Build.VERSION.SDK_INT).append(",");
        sb.append("系统版本:" + Build.VERSION.RELEASE).append(",");
        return sb.toString();
    }

    /**
     * 保存错误信息到文件中
     */
    private String saveCrashInfo2File(String crashLog, File crashDir) {
        FileOutputStream fos = null;
        String fileName = null;
        try {
            long time = System.currentTimeMillis();
            // The current epoch milliseconds follow the minute stamp, so two logs written within
            // the same minute get distinct names.
            fileName = "crash_" + formatter.format(new Date()) + "_" + time + ".log";
            File file = new File(crashDir, fileName);
            File fileParent = file.getParentFile();
            // The log directory is created if it does not exist yet.
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }

            fos = new FileOutputStream(file);
            // The string is encoded with the platform default charset.
            fos.write(crashLog.getBytes());
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when writing failed; the stream has been closed in the finally block either
        // way.
        return null;
    }

    public CrashHandler setExceptionHandler(Thread.UncaughtExceptionHandler exceptionHandler) {
        // Returns this so the call can be chained with start.
        this.exceptionHandler = exceptionHandler;
        return this;
    }

    /**
     * 自定义错误处理,收集错误信息并保存到文件.
     */
    private void handleException(Thread thread, Throwable ex) {
        //e.printStackTrace():
        // 内部调用Throwable.PrintStackTrace,默认向System.err（错误输出流）
        // 终端的红色字体就为该输出流
        ex.printStackTrace();
        Log.e("crash", Log.getStackTraceString(ex));

        // Read before the new log is written, because writing a file into the directory updates
        // its modification time. This keeps the previous log's time for restartApp.
        long time = iConfig.getCrashLogDir().lastModified();
        StringBuilder builder = new StringBuilder(getCrashLog(ex));
        // The callback may append to or edit the report before it is saved.
        iConfig.handleCrashInfo(builder);
        saveCrashInfo2File(builder.toString(), iConfig.getCrashLogDir());

        // If the directory was last modified 12 seconds ago, 12000 is not over 20000, so no
        // relaunch is scheduled. A missing directory reports 0, which leaves the gap far over
        // 20000, so a relaunch is scheduled.
        restartApp(time);
    }

    /**
     * 获取手机和app的基本信息
     */
    private String getCrashLog(Throwable ex) {
        // Report order is the version block, the handset line, a newline, all Build fields, a
        // newline, then the stack trace.
        String versioninfo = getVersionInfo();
        String mobile = getMobileInfo();
        String msg = getErrorInfo(ex);
        String hand = getHandSetInfo();
        String crashInfo = "手机型号" + mobile;
        return versioninfo + hand + "\n" + crashInfo + "\n" + msg;
    }

    /**
     * 重启app
     */
    private void restartApp(long lastModifyTime) {
        //距上次写入崩溃日志超过20秒才重启
        if (System.currentTimeMillis() - lastModifyTime > 20000) {
            //重新打开一个启动页面
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context
                    .getPackageName())
                    .setAction(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)//清除task里所用的旧activity
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)//设置一个新的任务栈
                    .addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // The one-shot pending intent opens the launcher activity in a new task that clears
            // the old activities.
            PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 5000, restartIntent); // 5秒钟后重启应用

        }
    }

    public void start() {
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // Own handling runs first so the report is saved before the chained handler, whose
                // exceptions are caught and printed. The thread then sleeps two seconds, finishes
                // tracked activities and calls onTerminate on the Application.
                handleException(thread, ex);
                try {
                    if (exceptionHandler != null) {
                        exceptionHandler.uncaughtException(thread, ex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //暂停2秒
                SystemClock.sleep(2000);
                // 退出程序
                activityManager.finishAll();
                ((Application)(context.getApplicationContext())).onTerminate();

            }
        });
    }

    /**
     * Supplies the log directory, read at construction for pruning and at each crash. It also
     * receives the report builder just before it is saved.
     */
    public interface ICrashCallback {
        File getCrashLogDir();
        void handleCrashInfo(StringBuilder builder);
    }

    /**
     * 用于管理activity
     */
    private static class ActivityManager implements Application.ActivityLifecycleCallbacks {
        /**
         * Weak references let finished activities be collected; entries are not removed when an
         * activity is destroyed.
         */
        private final List<WeakReference<Activity>> activityList = new ArrayList<>();

        public void finishAll() {
            for (WeakReference<Activity> activityWeakReference : activityList) {
               // Skips activities already collected or already finishing.
               if (activityWeakReference.get()!=null&&!activityWeakReference.get().isFinishing()){
                  activityWeakReference.get().finish();
               }
            }
        }


        // 创建 activity 时调用
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Only creation is recorded; the other callbacks do nothing.
            activityList.add(new WeakReference<>(activity));
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    }
}
