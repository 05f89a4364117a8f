/*
 * Each instance looks up the current video database helper at construction and shares
 * VideoDBManager.LOCK with other users of that lock.
 */
package com.tellenix.video.db;

import com.tellenix.contract.AppComponent;
import com.tellenix.db.SQLiteTemplate;

/**
 * 绑定到视频数据库和 VideoDBManager.LOCK 的 SQLiteTemplate
 */
class VideoSQLiteTemplate extends SQLiteTemplate {
    VideoSQLiteTemplate() {
        super(VideoDbOpenHelper.getInstance(AppComponent.getInstance().getContext()), VideoDBManager.LOCK);
    }
}
