/*
 * Holds the names and SQL for the VideoPlayInfo table, and the helpers that move it from the old
 * layout to the new one. The old layout has VideoId alone unique and no sync column; the new one
 * is keyed by ChapterId plus VideoId and adds HasSync2Server. One upgrade path rebuilds the table
 * in a single transaction with updateTableStructure. The other runs the addColumn_ statements and
 * then fillColumns_ChapterId7UnitId, which copies the ids out of each stored bean. The class keeps
 * no state and only builds strings or runs statements on the database it is given.
 */
package com.tellenix.video.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tellenix.util.LogUtil;
import com.tellenix.video.model.VideoPlayInfoBean;

public final class Table_VideoPlayInfo {

    public static final String TableName = "VideoPlayInfo";
    // Column Names
    public static final String UpdateTime = "UpdateTime";
    public static final String ChapterId = "ChapterId";
    public static final String UnitId = "UnitId";
    public static final String PriceId = "PriceId";
    public static final String VideoId = "VideoId";
    public static final String HasSync2Server ="HasSync2Server";
    public static final String VideoInfoBean = "VideoInfoBean";

    /**
     * Old layout: the UNIQUE VideoId allows one row per video, whatever its chapter.
     */
    @Deprecated
    public static String getCreateTableSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(TableName).append(" ( ")
                .append(UpdateTime).append(" LONG , ")
                .append(PriceId).append(" VARCHAR , ")
                .append(UnitId).append(" VARCHAR , ")
                .append(ChapterId).append(" VARCHAR , ")
                .append(VideoId).append(" VARCHAR UNIQUE, ")
                .append(VideoInfoBean).append(" VARCHAR )");


        return builder.toString();
    }

    /**
     * 加入了字段HasSync2Server,字段Boolean类型
     *
     * @see #HasSync2Server
     */
    public static String getCreateTableSqlNew() {
        // The composite key lets one VideoId appear under different chapters. SQLite gives the
        // declared type "Boolean" NUMERIC affinity, so the flag is stored as a number.
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(TableName).append(" ( ")
                .append(UpdateTime).append(" LONG , ")
                .append(PriceId).append(" VARCHAR , ")
                .append(UnitId).append(" VARCHAR , ")
                .append(ChapterId).append(" VARCHAR , ")
                .append(VideoId).append(" VARCHAR , ")
                .append(HasSync2Server).append(" Boolean ,")
                .append(VideoInfoBean).append(" VARCHAR  ,").append(" PRIMARY KEY")
                .append(" ( ").append(ChapterId).append(" , ").append(VideoId).append(" ) ")
                .append(" ) ");
        return builder.toString();
    }



    /**
     * 更新表结构,并且伴随数据更新
     */
    public static void updateTableStructure(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            String tableVideoPlayInfoTemp = "VideoPlayInfoTemp";
            // The later INSERT copies SELECT * by position into six named columns, so the old
            // table must have exactly these six columns in this order. A seventh column makes the
            // insert throw.
            db.execSQL(" CREATE TEMP TABLE " + tableVideoPlayInfoTemp + " AS SELECT * FROM " + TableName);
            db.execSQL("DROP TABLE " + TableName);
            db.execSQL(getCreateTableSqlNew());
            // HasSync2Server is not copied, so it is null on every migrated row.
            db.execSQL("INSERT INTO  " + TableName
                    + "(" + UpdateTime + "," + PriceId + "," + UnitId + "," + ChapterId + "," + VideoId
                    + "," + VideoInfoBean + ") "
                    + "SELECT * FROM " + tableVideoPlayInfoTemp);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            // The exception is logged and not rethrown. Without setTransactionSuccessful,
            // endTransaction rolls back the drop and the create, which leaves the original table
            // in place.
            LogUtil.logInfo(TableName+" updateTableStructure",ex);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Only returns the statement; the caller must run it, and existing rows get null in the new
     * column.
     */
    public static final String addColumn_HasSync2Server() {
        StringBuilder builder = new StringBuilder();
        builder.append("ALTER TABLE ").append(TableName).append(" ADD COLUMN ")
                .append(HasSync2Server).append(" Boolean ");
        return builder.toString();
    }
    public static final String addColumn_UnitId() {
        StringBuilder builder = new StringBuilder();
        builder.append("ALTER TABLE  ").append(TableName).append(" ADD COLUMN ")
                .append(UnitId).append(" VARCHAR ");
        return builder.toString();
    }

    public static final String addColumn_ChapterId() {
        StringBuilder builder = new StringBuilder();
        builder.append("ALTER TABLE  ").append(TableName).append(" ADD COLUMN ")
                .append(ChapterId).append(" VARCHAR ");
        return builder.toString();

    }

    /**
     * 填充UnitId和ChapterId字段
     */
    public static final void fillColumns_ChapterId7UnitId(SQLiteDatabase db) {
        Cursor cursor = null;
        int count = 0;
        try {
            // Parses each stored bean and writes its UnitId and ChapterId into the columns of the
            // rows that share its VideoId.
            cursor = db.rawQuery(" SELECT " + VideoInfoBean + " FROM " + TableName, null);
            while (cursor.moveToNext()) {
                // A row whose bean fails to parse or update is logged and skipped, and the loop
                // goes on.
                try {
                    VideoPlayInfoBean videoPlayInfoBean = VideoPlayInfoBean.objectFromData(cursor
                            .getString(0));
                    String unitId = videoPlayInfoBean.getUnitId();
                    String chapterId = videoPlayInfoBean.getChapterId();
                    ContentValues updateValues = new ContentValues();
                    updateValues.put(UnitId, unitId);
                    updateValues.put(ChapterId, chapterId);
                    // Rows are matched by VideoId only, so every row with that id gets this bean's
                    // ids. The return value is the number of rows changed; for example, three
                    // beans that each match one row give a count of 3. CONFLICT_REPLACE deletes
                    // any row that would break a unique key.
                    count += db.updateWithOnConflict(TableName, updateValues, VideoId + " = ?",
                            new String[]{videoPlayInfoBean.getVideoId()},
                            SQLiteDatabase.CONFLICT_REPLACE);
                } catch (Exception ex) {
                    LogUtil.logInfo(TableName, ex);
                }
            }
        } catch (Exception ex) {
            LogUtil.logInfo(TableName, ex);
        }finally {
            // Runs even after a failure, so the cursor is always closed and the count so far is
            // logged.
            if(cursor!=null){
                cursor.close();
            }
            Log.i(TableName,"fillColumns_ChapterId7UnitId count:"+count);
        }

    }

}
