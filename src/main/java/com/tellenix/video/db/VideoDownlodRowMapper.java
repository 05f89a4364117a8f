/*
 * Maps a downloadinfo row back to its model.
 */
package com.tellenix.video.db;

import android.database.Cursor;

import com.tellenix.db.SQLiteTemplate;
import com.tellenix.video.model.VideoDownloadInfo;

/**
 * downloadinfo 表的一行：整个对象以json保存在 progressText 列，id 取自 id 列
 */
class VideoDownlodRowMapper implements SQLiteTemplate.RowMapper<VideoDownloadInfo> {
    @Override
    public VideoDownloadInfo mapRow(Cursor rs, int rowNum) {
        // objectFromData may give null, so the row then maps to null and the id is not set.
        VideoDownloadInfo info = VideoDownloadInfo.objectFromData(rs.getString(rs.getColumnIndex("progressText")));
        if (info != null) {
            // The id comes from the row rather than the stored JSON, so the database key wins.
            info.setId(rs.getInt(rs.getColumnIndex("id")));
        }
        return info;
    }
}
