/*
 * Opens one SQLite database per product through a lazily created singleton whose file name comes
 * from the current product. resetDbName closes and drops that singleton so the next getInstance
 * reads the product's name again. Both methods lock the class, so a reset cannot interleave with a
 * creation.
 */
package com.tellenix.video.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tellenix.global.AppProductManager;

/**
 * 视频数据库：下载信息表 downloadinfo 和播放记录表 VideoPlayInfo，每个产品一个数据库
 */
public class VideoDbOpenHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static VideoDbOpenHelper instance;

    private VideoDbOpenHelper(Context context, String name) {
        // Version 1 with an empty onUpgrade, so a schema change needs both the number and the
        // upgrade code changed.
        super(context, name, null, DATABASE_VERSION);
    }

    public static VideoDbOpenHelper getInstance(Context context) {
        synchronized (VideoDbOpenHelper.class) {
            if (instance == null) {
                // The application context is kept so the long-lived singleton does not hold the
                // caller's context.
                instance = new VideoDbOpenHelper(context.getApplicationContext(),
                        AppProductManager.getInstance(context).getCurrentAppProduct2().getVideoDbName());
            }
            return instance;
        }
    }

    /**
     * 切换产品后调用，下次 getInstance 打开新产品的数据库
     */
    public static void resetDbName() {
        synchronized (VideoDbOpenHelper.class) {
            if (instance != null) {
                // Closes the old product's database before forgetting it, and a null instance is
                // skipped.
                instance.close();
            }
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // videoId is UNIQUE, so the table holds at most one row per video.
        db.execSQL("CREATE TABLE IF NOT EXISTS downloadinfo (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "videoId VARCHAR UNIQUE, title VARCHAR, progress INTEGER, progressText VARCHAR, status INTEGER, "
                + "FileSize LONG, ImageUrl VARCHAR, UpdateTime LONG, Duration LONG)");
        db.execSQL(Table_VideoPlayInfo.getCreateTableSqlNew());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
