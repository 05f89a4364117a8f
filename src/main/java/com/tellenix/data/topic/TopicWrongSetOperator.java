/*
 * Reads and writes the local TopicWrongSet table of wrong-question records. Each record is keyed
 * by QuestionId and carries a status_queue whose last character is the current state, plus Deleted
 * and HasSync flags. Local edits are written with HasSync=0 (insertTopicWrong, updateSyncState),
 * which is what queryUnsyncedItems and queryUnsyncedDeletedIds select. markSynced sets HasSync
 * back to 1 for a list of ids. syncWrongTopics applies a server list in three ordered steps, each
 * writing HasSync=1. The read queries join DataBaseTest on QuestionId and share buildWhereClause,
 * which hides rows with Deleted=1.
 */
package com.tellenix.data.topic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.tellenix.bean.db.TopicWrongBean;
import com.tellenix.bean.response.TopicWrongResponse;
import com.tellenix.db.ContextSQLiteTemplate;
import com.tellenix.db.SQLiteTemplate;
import com.tellenix.util.CollectionUtils2;

import hugo.weaving.DebugLog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TopicWrongSetOperator {

    public static final String TAG = "TopicWrongSetOperator";

    /**
     * 查询错题的QuestionIds，以逗号分隔
     */
    @Nullable
    public static String queryQuestionIds(int mainTestItem, int state) {
        // group_concat returns all matching ids as one comma-joined string, e.g. ids 12 and 40
        // give "12,40". When nothing matches it yields SQL NULL, which the mapper reads back as
        // null.
        String sql = "SELECT group_concat(TopicWrongSet.QuestionId)" +
                " FROM " + "TopicWrongSet" + " JOIN " + "DataBaseTest" +
                " ON " + "TopicWrongSet" + "." + "QuestionId"
                + "=" + "DataBaseTest" + "." + "QuestionId" +
                buildWhereClause(mainTestItem, state);
        String questionsIds = new ContextSQLiteTemplate().queryForObject(new SQLiteTemplate.RowMapper<String>() {

            @Override
            public String mapRow(Cursor cursor, int rowNum) {
                return cursor.getString(0);
            }
        }, sql);

        return questionsIds;
    }

    /**
     * 设备未同步删除ids
     */
    public static List<String> queryUnsyncedDeletedIds() {
        // Picks rows that are marked Deleted=1 but still have HasSync=0, reading each QuestionId
        // from column 0 as a string.
        ContextSQLiteTemplate template = new ContextSQLiteTemplate();
        return template.queryForList(new SQLiteTemplate.RowMapper<String>() {

            @Override
            public String mapRow(Cursor cursor, int rowNum) {
                return cursor.getString(0);
            }
        }, "SELECT " + "QuestionId" + " FROM " + "TopicWrongSet" +
                " WHERE " + "Deleted" + "=1 AND " + "HasSync" + "=0", null);
    }

    /**
     * 插入一个错题记录
     */
    public static boolean insertTopicWrong(final TopicWrongBean bean) {
        // REPLACE inserts the row. If a table constraint conflicts with an existing row, SQLite
        // first removes that row, so the stored record starts again with Deleted=0 and HasSync=0.
        long id = new ContextSQLiteTemplate().writeDb(new SQLiteTemplate.DbWriteOperation()

        {
            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                ContentValues cv = new ContentValues();
                cv.put("QuestionId", bean.getQuestionId()); //题目的QuestionId
                cv.put("status_queue", bean.getStatusQueue());//状态队列信息
                cv.put("TopicSessionId", bean.getCurrentSessionId());//会话id
                cv.put("CreateTime", bean.getCreateTime());//创建时间，毫秒数
                cv.put("Deleted", 0); //是否删除
                cv.put("HasSync", 0); //是否同步到服务器
                return db.replace("TopicWrongSet", null, cv);
            }
        });

        // replace returns the new row id, or -1 on error; a result of 0 is also taken as failure
        // here.
        return id != 0 && id != -1;
    }

    /**
     * 将数据库中不在questionIds中的记录deleted置1,并且标示已经经过同步
     */
    public static long markDeletedExcept(final String questionIds) {
        long count = new ContextSQLiteTemplate().writeDb(new SQLiteTemplate.DbWriteOperation() {

            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                ContentValues values = new ContentValues();
                values.put("Deleted", 1);
                values.put("HasSync", 1);
                // Every row whose QuestionId is not in the list gets Deleted=1 and HasSync=1. The
                // ids are placed into the SQL text, so questionIds must be a comma-separated list
                // of numbers such as "5,7". The returned value is the update's affected-row count.
                return db.update("TopicWrongSet", values, "QuestionId" + " NOT IN (" + questionIds + ")", null);
            }
        });
        return count;
    }

    public static boolean deleteAll() {
        return new ContextSQLiteTemplate().writeDb(new SQLiteTemplate.DbWriteOperation() {

            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                // A null where clause removes every row. The method reports true only when at
                // least one row went away, so an empty table gives false.
                return db.delete("TopicWrongSet", null, null);
            }
        }) != 0;
    }

    @DebugLog
    public static long syncWrongTopics(List<TopicWrongResponse.TopicWrongItem> topicWrongItems) {

        long syncNum = 0;
        // A null list changes nothing and counts 0. An empty list is not stopped here: it joins to
        // "", SQLite accepts NOT IN (), so every local row is marked deleted, while steps 2 and 3
        // return 0.
        if (topicWrongItems == null) return syncNum;
        // step1
        // 当在服务器的列表中找不到，本地数据库存在时，表明该项已删除，把有删除标志，并做上已同步。
        List<String> ids = new ArrayList<>();
        for (TopicWrongResponse.TopicWrongItem item : topicWrongItems) {
            ids.add(String.valueOf(item.id));
        }
        // The order matters. Marking runs first and updateExistingItems then sets Deleted=0 again
        // for every id the server still lists; insertion runs last so OR IGNORE can skip rows that
        // already exist. Example: server {5,7}, local {5,9}: step 1 marks 9, step 2 updates 5,
        // step 3 adds 7.
        syncNum += markDeletedExcept(StringUtils.join(ids, ','));

        // step2
        // 修改现有的记录,HasSync=1,表示无需再同步到服务器
        syncNum += updateExistingItems(topicWrongItems);

        // step3
        // 添加不存在的记录,HasSync=1,表示无需再同步到服务器
        syncNum += insertMissingItems(topicWrongItems);
        return syncNum;
    }

    public static long insertMissingItems(final List<TopicWrongResponse.TopicWrongItem> topicWrongItems) {
        // When CollectionUtils2.isEmpty holds, no write happens and 0 is returned.
        if (CollectionUtils2.isEmpty(topicWrongItems)) {
            return 0;
        }
        long result = new ContextSQLiteTemplate().writeDb(new SQLiteTemplate.DbWriteOperation() {
            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                int insertCount = 0;
                SQLiteStatement ps = null;
                try {
                    // All inserts share one transaction. If any step throws,
                    // setTransactionSuccessful is skipped and endTransaction in finally rolls the
                    // batch back.
                    db.beginTransaction();
                    List<String> colums = Arrays.asList("QuestionId", "CreateTime", "status_queue", "HasSync", "Deleted");
                    // 该字符串形如：INSERT OR IGNORE INTO table(column0，column1，column2)VALUES(?，?，?)
                    String sql = MessageFormat.format("INSERT OR IGNORE INTO {0} ({1}) VALUES ({2})", "TopicWrongSet", StringUtils.join(colums, ","), StringUtils.repeat("?", ",", colums.size()));
                    // Compiled once and reused for every item; closed in finally.
                    ps = db.compileStatement(sql);
                    for (TopicWrongResponse.TopicWrongItem item : topicWrongItems) {
                        ps.clearBindings();
                        ps.bindLong(1, item.id);
                        // CreateTime is the local time of this sync in milliseconds, not a value
                        // from the server.
                        ps.bindLong(2, System.currentTimeMillis());
                        // The new status_queue is just the server state, so its last character is
                        // that state.
                        ps.bindLong(3, item.state);
                        ps.bindLong(4, 1);
                        ps.bindLong(5, 0);
                        // executeInsert returns -1 when no row was inserted, which includes rows
                        // skipped by OR IGNORE, so only new rows are counted.
                        long ret = ps.executeInsert();
                        if (ret != -1) {
                            insertCount++;
                        }
                    }

                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                    if (ps != null) {
                        ps.close();
                    }
                }
                return insertCount;
            }
        });
        return result;
    }

    public static long updateExistingItems(final List<TopicWrongResponse.TopicWrongItem> topicWrongItems) {

        if (CollectionUtils2.isEmpty(topicWrongItems)) {
            return 0;
        }

        long result = new ContextSQLiteTemplate().writeDb(new SQLiteTemplate.DbWriteOperation() {
            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                int updateCount = 0;
                SQLiteStatement ps = null;
                try {
                    db.beginTransaction();
                    // The SET keeps only the last character of the stored status_queue and appends
                    // the server state: a queue "0121" with state 0 becomes "10". Deleted=0 undoes
                    // a mark made by markDeletedExcept in the same sync.
                    String localStatusColumn = "status_queue";
                    //服务器中存在的记录，恢复为未删除并标记为已同步
                    String sql = "UPDATE  OR IGNORE " + "TopicWrongSet" + " SET "
                            + MessageFormat.format("{0}=substr({0},length({0}),1)||?", localStatusColumn)
                            + "," + "HasSync" + "=1, " + "Deleted" + " =0 "
                            + " WHERE " + "QuestionId" + "=?";


                    ps = db.compileStatement(sql);
                    for (TopicWrongResponse.TopicWrongItem item : topicWrongItems) {
                        // Both parameters are rebound on each pass, so no clearBindings is needed.
                        // Ids with no local row update 0 rows and are not counted.
                        ps.bindLong(1, item.state);
                        ps.bindLong(2, item.id);
                        if (ps.executeUpdateDelete() > 0) {
                            updateCount++;
                        }
                    }

                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                    if (ps != null) {
                        ps.close();
                    }
                }

                return updateCount;
            }
        });
        return result;
    }


    @NonNull
    @VisibleForTesting
    @CheckResult
    public static String buildWhereClause(int mainTestItem, int state) {
        // MessageFormat prints numbers with locale grouping (1234 as "1,234"), which is why
        // mainTestItem is passed below as a String; the literal 0 here prints as "0".
        String where = MessageFormat.format(" WHERE {0}={1} ", "TopicWrongSet" + "." + "Deleted", 0);
        // A mainTestItem of 0 or less means no item filter.
        if (mainTestItem > 0) {
            where += MessageFormat.format(" AND {0}.{1}={2} ", "DataBaseTest", "MainTestItem", String.valueOf(mainTestItem));
        }
        // A negative state means no state filter. Otherwise only the last character of
        // status_queue is compared, so only single-digit states can match. Example: (3, 1) gives "
        // WHERE TopicWrongSet.Deleted=0  AND DataBaseTest.MainTestItem=3 AND
        // substr(status_queue,length(status_queue),1)='1'".
        if (state >= 0) {
            where += "AND substr(status_queue,length(status_queue),1)='" + state + "'";
        }
        return where;
    }

    /**
     * 获取未同步且未删除的错题记录，state取status_queue的最后一位
     * substr()第二个参数是从1开始的
     */
    public static List<TopicWrongResponse.TopicWrongItem> queryUnsyncedItems() {
        // Example: a row with status_queue "0121" yields state 1; getInt on the one-character text
        // turns it into its number.
        String selection = "SELECT " +
                "QuestionId" + ","
                + MessageFormat.format(" substr({0}, length({0}),1)  AS {0}", "status_queue")
                + " FROM " + "TopicWrongSet"
                + " WHERE " + "HasSync" + " = 0"
                + " AND " + "Deleted" + " = 0";

        List<TopicWrongResponse.TopicWrongItem> topics = new ContextSQLiteTemplate().queryForList(new SQLiteTemplate.RowMapper<TopicWrongResponse.TopicWrongItem>() {
            @Override
            public TopicWrongResponse.TopicWrongItem mapRow(Cursor cursor, int rowNum) {
                return new TopicWrongResponse.TopicWrongItem(
                        cursor.getInt(cursor.getColumnIndex("QuestionId")),
                        cursor.getInt(cursor.getColumnIndex("status_queue")));
            }
        }, selection, null);
        return topics;
    }

    /**
     * 更新同步状态
     */
    public static long updateSyncState(@Nullable final String questionIds, final boolean deleted) {
        return new ContextSQLiteTemplate().writeDb(new SQLiteTemplate.DbWriteOperation() {
            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                ContentValues values = new ContentValues();
                values.put("HasSync", 0);
                values.put("Deleted", deleted ? 1 : 0);
                // An empty or null questionIds leaves the where clause null, which updates every
                // row in the table. HasSync is reset to 0 so the change is selected again as
                // unsynced.
                String whereClause = StringUtils.isEmpty(questionIds) ? null : "QuestionId" + " IN (" + questionIds + ")";
                return db.update("TopicWrongSet", values, whereClause, null);
            }
        });
    }

    /**
     * 标示同步成功
     */
    public static long markSynced(final String questionIds) {
        long count = new ContextSQLiteTemplate().writeDb(new SQLiteTemplate.DbWriteOperation() {

            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                ContentValues values = new ContentValues();
                values.put("HasSync", 1);
                // Only HasSync changes and Deleted is kept, so deletions that are marked synced
                // stay hidden from buildWhereClause queries. questionIds is placed into the SQL as
                // a comma-separated list.
                return db.update("TopicWrongSet", values, "QuestionId" + " IN (" + questionIds + ")", null);
            }
        });
        return count;
    }

    public static long countTopicWrong(int mainTestItem, int state) {
        // Uses the same join and buildWhereClause filters as queryQuestionIds, so both agree on
        // which rows count.
        String sql = "SELECT COUNT(*) " +
                "FROM " + "TopicWrongSet" + " INNER JOIN " + "DataBaseTest" + " ON " + "TopicWrongSet" + "." + "QuestionId" + "=" + "DataBaseTest" + "." + "QuestionId" +
                buildWhereClause(mainTestItem, state);
        Long count = new ContextSQLiteTemplate().queryForObject(new SQLiteTemplate.RowMapper<Long>() {
            @Override
            public Long mapRow(Cursor cursor, int rowNum) {
                return cursor.getLong(0);
            }
        }, sql);
        // A null from the template is reported as 0.
        return count == null ? 0 : count;
    }
}
