/*
 * Static helpers that read and write the app's local SQLite question data through
 * ContextSQLiteTemplate, which runs queries with a RowMapper and writes with a DbWriteOperation.
 * Question loaders first obtain a comma-separated list of question ids from a chapter, note,
 * favorite, wrong-set or rank source, then pass it to queryTopics. queryTopics joins DataBaseTest
 * with the user's saved answer for one TopicMode, plus notes, favorites and wrong-set state, and
 * returns rows ordered by orderClause. Answer writers insert or replace TopicAnswer rows keyed by
 * question, sub-question and mode, and store HasSync as the text "true" or "false", which the
 * unsynced-answer queries compare against. DoTopicInfo rows hold progress JSON per user, mode and
 * zone, and readers return the row with the newest UpdateTime.
 */
package com.tellenix.data.topic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tellenix.bean.AnswerBean;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.bean.topicInfo.HasChapterTopicInfo;
import com.tellenix.callback.ZoneIdProvider;
import com.tellenix.db.ContextSQLiteTemplate;
import com.tellenix.db.DbAdapter;
import com.tellenix.db.rowmapper.TopicEntityRowMapper;
import com.tellenix.db.table.TestNumberTable;
import com.tellenix.db.SQLiteTemplate.DbWriteOperation;
import com.tellenix.db.SQLiteTemplate.RowMapper;
import com.tellenix.enumerate.GatherTopicSource;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.enumerate.TopicNetRankType;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.LogUtil;

import hugo.weaving.DebugLog;

import java.util.List;

public class TopicDataOperator {
    /**
     * Shared ORDER BY text for queryTopics, built once in the static block as
     * "DataBaseTest.QuestionType ASC, DataBaseTest.QuestionId ASC, DataBaseTest.SubQuestionId
     * ASC", so questions come back grouped by type, then by id and sub-id.
     */
    public static String orderClause;
    public static final String TAG = "TopicDataOperator";

    static {
        orderClause = "DataBaseTest" + "."
                + "QuestionType" +
                " ASC, " +
                "DataBaseTest" + "."
                + "QuestionId" +
                " ASC, " +
                "DataBaseTest" + "."
                + "SubQuestionId" +
                " ASC";
    }

    /**
     * Counts DataBaseTest rows whose QuestionId appears in the comma-separated questionIds. An
     * empty or null string returns 0 without a query, and a null query result also becomes 0.
     */
    public static int countTopics(Context context, String questionIds) {
        int count = 0;
        if (!TextUtils.isEmpty(questionIds)) {
            // The ids are passed through toIdList so that only parsed numbers reach the IN list;
            // for example "5, x,9" becomes "QuestionId IN (5,9)".
            String selection = "QuestionId IN (" + toIdList(questionIds) + ")";
            Integer result = new ContextSQLiteTemplate(context).queryForObject(new RowMapper<Integer>() {
                public Integer readRow(Cursor cursor, int index) {
                    return cursor.getInt(0);
                }

                @Override
                public Integer mapRow(Cursor cursor, int index) {
                    return readRow(cursor, index);
                }
            }, "DataBaseTest", new String[]{" count(*) "}, selection, null, null, null, null, null);
            count = result == null ? 0 : result;
        }
        return count;
    }

    /**
     * Unboxes a possibly null query result, for example intOrDefault(null, 0) returns 0.
     * countJoinedTopics relies on it.
     */
    public static int intOrDefault(Integer intTemp, int defaultValue) {
        return null != intTemp ? intTemp : defaultValue;
    }

    /**
     * Turns a comma-separated id string into a numeric SQL list. Each piece is trimmed, blanks are
     * skipped, and pieces that Long.parseLong rejects are logged and dropped. For example " 12,
     * ,abc,7" yields "12,7". A null input yields "NULL", so "IN (NULL)" matches no row.
     */
    private static String toIdList(String ids) {
        if (ids == null) {
            return "NULL";
        }
        StringBuilder builder = new StringBuilder();
        for (String id : ids.split(",")) {
            String trimmed = id.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            try {
                long value = Long.parseLong(trimmed);
                // A comma is written only before the second and later accepted values, so skipped
                // pieces never leave empty slots such as "12,,7".
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(value);
            } catch (NumberFormatException e) {
                LogUtil.logInfo(TAG, e);
            }
        }
        return builder.toString();
    }

    /**
     * Returns every QuestionId of the named table joined by group_concat into one comma-separated
     * string, the form that queryTopics expects. The table name is concatenated, so callers pass
     * fixed table names.
     */
    private static String getQuestionIdList(Context context, String tablename) {
        return new ContextSQLiteTemplate(context).queryForObject(new RowMapper<String>() {
            public String readRow(Cursor cursor, int index) {
                return cursor.getString(0);
            }

            @Override
            public String mapRow(Cursor cursor, int index) {
                return readRow(cursor, index);
            }
        }, tablename, new String[]{"group_concat(QuestionId)"}, null, null, null, null, null, null);
    }

    /**
     * Writes only the entities flagged by isHasModify, all in one transaction. An exception rolls
     * back the whole batch and returns 0. An empty zone id is stored as "0". Otherwise the returned
     * value counts the modified entities seen.
     */
    private static long saveAnswersWithZone(Context context, String zoneId, List<TopicEntity> answers, TopicMode mode, boolean hasSync) {
        long result = 0;
        if (!CollectionUtils2.isEmpty(answers)) {
            result = new ContextSQLiteTemplate().writeDb(new DbWriteOperation() {
                @Override
                public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                    // The counter is incremented before execute for each flagged entity. Any
                    // exception resets it to 0, so the caller sees either the full count or 0.
                    long result = 0;
                    StringBuilder builder = new StringBuilder();
                    builder.append("INSERT OR REPLACE INTO " + "TopicAnswer" + " ( " +
                            "QuestionId" + "," +
                            "SubQuestionId" + "," +
                            "TopicMode" + "," +
                            "UpdateTime" + "," +
                            "UserAnswer" + "," +
                            "ZoneId" + "," +
                            "HasSync" + " ) ");
                    builder.append(" VALUES ");
                    builder.append(" (?,?,?,?,?,?,?)");
                    SQLiteStatement statement = null;
                    try {
                        // The statement is compiled once and rebound for each flagged entity.
                        // Every one of the seven slots is rebound on each pass, so no value
                        // carries over from the previous row.
                        db.beginTransaction();
                        statement = db.compileStatement(builder.toString());
                        for (TopicEntity item : answers) {
                            if (item.isHasModify()) {
                                statement.bindLong(1, item.getQuestionId());
                                statement.bindLong(2, item.getSubQuestionId());
                                statement.bindLong(3, mode.getLocalId());
                                statement.bindLong(4, System.currentTimeMillis());
                                statement.bindString(5, item.getUserAnswer());
                                statement.bindString(6, TextUtils.isEmpty(zoneId) ? "0" : zoneId);
                                // hasSync is stored as the text "true" or "false", the form
                                // matched by the HasSync = 'false' filters in getUnsyncedAnswers
                                // and countUnsyncedAnswers.
                                statement.bindString(7, hasSync + "");
                                ++result;
                                statement.execute();
                            }
                        }
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        LogUtil.logInfo(TAG,  e);
                        result = 0;
                    } finally {
                        if (statement != null) {
                            statement.close();
                        }
                        // endTransaction without a prior setTransactionSuccessful rolls back every
                        // row written in the loop. This is what makes a failure discard the whole
                        // batch.
                        db.endTransaction();
                    }
                    return result;
                }
            });
            LogUtil.logDebug("baseSaveAnswer", "lines:" + result);
        }
        return result;
    }

    /**
     * @param answers 代表答案的集合
     */
    public static long saveAnswersForZoneProvider(Context context, List<TopicEntity> answers, @Nullable ZoneIdProvider zoneIdProvider, @NonNull TopicMode mode) {
        long result;
        if (null != zoneIdProvider && !TextUtils.isEmpty(zoneIdProvider.getZoneId())) {
            result = saveAnswersWithZone(context, zoneIdProvider.getZoneId(), answers, mode, false);
        } else {
            result = saveModifiedAnswers(context, answers, mode, false);
        }
        return result;
    }

    /**
     * 保存来自服务器的答案数据
     */
    public static long saveServiceAnswers(Context context, List<AnswerBean> answers, TopicMode modeType, String zoneId) {
        long result = 0;
        if (!CollectionUtils2.isEmpty(answers)) {
            result = new ContextSQLiteTemplate(null).writeDb(new DbWriteOperation() {
                @Override
                public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("INSERT OR REPLACE INTO ").append("TopicAnswer").append(" ( ")
                            .append("QuestionId").append(",")
                            .append("SubQuestionId").append(",")
                            .append("TopicMode").append(",")
                            .append("UpdateTime").append(",")
                            .append("UserAnswer").append(",")
                            .append("ZoneId").append(",")
                            .append("HasSync").append(" ) ")
                            .append(" VALUES ")
                            .append(" (?,?,?,?,?,?,?").append(" )");

                    // The statement is compiled before the try, so the finally block can close it
                    // without a null check. It is reused for every bean.
                    SQLiteStatement statement = db.compileStatement(builder.toString());
                    try {
                        db.beginTransaction();
                        for (AnswerBean bean : answers) {
                            // Ids arrive as strings and are parsed with Integer.valueOf. A
                            // non-numeric id throws inside the try, which rolls back the whole
                            // batch and returns 0.
                            statement.bindLong(1, Integer.valueOf(bean.getQuestionId()));
                            statement.bindLong(2, Integer.valueOf(bean.getQuestionBId()));
                            statement.bindLong(3, modeType.getLocalId());
                            statement.bindLong(4, System.currentTimeMillis());
                            // A null answer is stored as an empty string, because bindString does
                            // not accept null.
                            statement.bindString(5, bean.getAnsow() == null ? "" : bean.getAnsow());
                            // Stored under the zone the answers were fetched for; an empty zone id
                            // is stored as "0".
                            statement.bindString(6, TextUtils.isEmpty(zoneId) ? "0" : zoneId);
                            statement.bindString(7, "true");
                            statement.execute();
                            LogUtil.logDebug(TAG, "updateUserAnswersFromService:" + bean.toString());
                        }
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        LogUtil.logInfo(TAG,  e);
                        return 0;
                    } finally {
                        statement.close();
                        db.endTransaction();
                    }
                    // On success the count is the list size, since each bean produced exactly one
                    // execute.
                    return answers.size();
                }
            });
        }
        return result;
    }

    /**
     * Public entry for saving flagged entities without a zone. It simply delegates to
     * saveModifiedAnswers.
     */
    public static long saveTopicEntities(Context context, List<TopicEntity> answers, TopicMode mode, boolean hasSync) {
        return saveModifiedAnswers(context, answers, mode, hasSync);
    }

    @DebugLog
    public static long deleteDoTopicInfo(@NonNull TopicMode mode) {
        return new ContextSQLiteTemplate().deleteByField("DoTopicInfo", "TopicMode",
                String.valueOf(mode.getLocalId()));
    }

    /**
     * Reads the most recently updated Exam or Practice progress for one user in one zone, and
     * parses its JSON into HasChapterTopicInfo. It returns null when no row matches.
     */
    public static HasChapterTopicInfo getLatestExamPracticeInfo(Context context, String userId, String zoneId) {
        HasChapterTopicInfo result = null;
        // The two mode ids are inlined as integers, while userId and zoneId are bound as the two ?
        // arguments in that order.
        String selection = "UserId=? AND ZoneId = ? AND (TopicMode = " +
                TopicMode.Exam.getLocalId() + " OR TopicMode = " + TopicMode.Practice.getLocalId() + " )";
        String jsonStr = new ContextSQLiteTemplate(context).queryForObject(new RowMapper<String>() {
            public String readRow(Cursor cursor, int index) {
                return cursor.getString(0);
            }

            @Override
            public String mapRow(Cursor cursor, int index) {
                return readRow(cursor, index);
            }
        }, "DoTopicInfo", new String[]{"DoTopicInfoBean"}, selection, new String[]{userId, zoneId},
                null, null, " UpdateTime DESC", " 1");
        if (null != jsonStr) {
            result = HasChapterTopicInfo.objectFromData(jsonStr);
        }
        return result;
    }

    /**
     * Reads the TestNumberList stored in TestNetRank for this rank type, matching InfoTable
     * against the type's id written as text. The column is read by name rather than by position.
     */
    private static String getTestNumberList(Context context, TopicNetRankType rankType) {
        String tableName = "TestNetRank";
        String selection = "InfoTable=?";
        return new ContextSQLiteTemplate().queryForObject(new RowMapper<String>() {
            public String readRow(Cursor cursor, int index) {
                return cursor.getString(cursor.getColumnIndex("TestNumberList"));
            }

            @Override
            public String mapRow(Cursor cursor, int index) {
                return readRow(cursor, index);
            }
        }, tableName, new String[]{"TestNumberList"},
                selection, new String[]{rankType.getId() + ""}, null, null, null, null);
    }

    /**
     * Returns the raw DoTopicInfoBean JSON of the user's newest row for this mode across all
     * zones, or whatever the template returns when no row exists.
     */
    public static String getLatestDoTopicInfoJson(Context context, String userId, TopicMode mode) {
        String tableName = "DoTopicInfo";
        String selection = "UserId=? AND TopicMode =? ";
        return new ContextSQLiteTemplate().queryForObject(new RowMapper<String>() {
            public String readRow(Cursor cursor, int index) {
                return cursor.getString(0);
            }

            @Override
            public String mapRow(Cursor cursor, int index) {
                return readRow(cursor, index);
            }
        }, tableName, new String[]{"DoTopicInfoBean"}, selection, new String[]{userId, mode.getLocalId() + ""},
                null, null, " UpdateTime DESC", " 1");
    }

    /**
     * Same as getLatestDoTopicInfoJson but limited to one zone. ZoneId is also selected, but the
     * mapper reads only column 0, the JSON.
     */
    public static String getLatestDoTopicInfoJsonInZone(Context context, String userId, TopicMode mode, String zoneId) {
        String tableName = "DoTopicInfo";
        String selection = "TopicMode =? AND ZoneId =? AND UserId =? ";
        return new ContextSQLiteTemplate().queryForObject(new RowMapper<String>() {
            public String readRow(Cursor cursor, int index) {
                return cursor.getString(0);
            }

            @Override
            public String mapRow(Cursor cursor, int index) {
                return readRow(cursor, index);
            }
        }, tableName, new String[]{"DoTopicInfoBean", "ZoneId"}, selection, new String[]{mode.getLocalId() + "", zoneId, userId},
                null, null, " UpdateTime DESC", " 1");
    }

    /**
     * The wrong-set ids for this main test item and status feed queryTopics. zoneId is passed
     * through as the zone filter.
     */
    public static List<TopicEntity> loadRedoWrongTopics(int mainTestItem, int status, long sessionId, String zoneId) {
        String questionIds = TopicWrongSetOperator.queryQuestionIds(mainTestItem, status);
        // GatherTopicSource.from(mainTestItem) is handed to queryTopics as the source filter, so
        // the result is limited to that main test item unless the source is All.
        return queryTopics(questionIds, TopicMode.RedoWrong, GatherTopicSource.from(mainTestItem), sessionId, zoneId);
    }

    /**
     * Lists the TopicAnswer rows not yet sent to the server as AnswerBean objects. Columns are
     * read by name, and the integer TopicMode is turned into text for setKstype.
     */
    public static List<AnswerBean> getUnsyncedAnswers(Context context) {
        RowMapper<AnswerBean> rowMapper = new RowMapper<AnswerBean>() {
            public AnswerBean readRow(Cursor cursor, int index) {
                AnswerBean bean = new AnswerBean();
                final String QuestionId = "QuestionId";
                bean.setQuestionId(cursor.getString(cursor.getColumnIndex(QuestionId)));
                final String SubQuestionId = "SubQuestionId";
                bean.setQuestionBId(cursor.getString(cursor.getColumnIndex(SubQuestionId)));
                final String UserAnswer = "UserAnswer";
                bean.setAnsow(cursor.getString(cursor.getColumnIndex(UserAnswer)));
                final String UpdateTime = "UpdateTime";
                bean.setUpdateTime(cursor.getLong(cursor.getColumnIndex(UpdateTime)));
                final String TopicMode = "TopicMode";
                bean.setKstype(cursor.getInt(cursor.getColumnIndex(TopicMode)) + "");
                return bean;
            }

            @Override
            public AnswerBean mapRow(Cursor cursor, int index) {
                return readRow(cursor, index);
            }
        };
        //只选出 TopicMode 不大于 Exam 的未同步答案
        String selection = " SELECT TopicAnswer.*  FROM TopicAnswer WHERE TopicAnswer.HasSync = 'false' AND TopicMode <= " + TopicMode.Exam.getLocalId();
        return new ContextSQLiteTemplate(context).queryForList(rowMapper, selection, null);
    }

    /**
     * Uses the chapter's stored test-number list as the id source. No source filter and no zone
     * are applied.
     */
    public static List<TopicEntity> loadTopicsForChapter(Context context, int chapterId, TopicMode mode, long sessionId) {
        String testNumberList = DbAdapter.queryTestNumberList(context, chapterId);
        return loadTopicsByIds(context, testNumberList, mode, sessionId);
    }

    /**
     * Loads every question that has a row in MyNote, joined to answers saved under the LookUpNotes
     * mode.
     */
    public static List<TopicEntity> loadNoteTopics(Context context, GatherTopicSource topicType, long sessionId) {
        String userNoteIdList = getQuestionIdList(context, "MyNote");
        return queryTopics(userNoteIdList, TopicMode.LookUpNotes, topicType, sessionId, null);
    }

    /**
     * Loads the questions listed for a rank type in TestNetRank, joined to ViewRank answers.
     */
    @Deprecated
    public static List<TopicEntity> loadRankTopics(Context context, TopicNetRankType testType, long sessionId) {
        String testNumberList = getTestNumberList(context, testType);
        return loadTopicsByIds(context, testNumberList, TopicMode.ViewRank, sessionId);
    }

    /**
     * Generic loader with no source filter and no zone filter. The context is not passed on,
     * because queryTopics uses a template built without one.
     */
    public static List<TopicEntity> loadTopicsByIds(Context context, String testNumberList, TopicMode topicMode, long sessionId) {
        return queryTopics(testNumberList, topicMode, null, sessionId, null);
    }

    public static List<TopicEntity> loadViewRankTopics(String topicIds, long sessionId) {
        return loadTopicsByIds(null, topicIds, TopicMode.ViewRank, sessionId);
    }

    /**
     * Builds and runs one SELECT over DataBaseTest. It returns one TopicEntity per joined row,
     * with the saved answer, note, favorite flag and wrong-set fields attached. Rows that
     * TopicEntityRowMapper creates are given sessionId.
     */
    public static List<TopicEntity> queryTopics(String topicIds, TopicMode topicMode, GatherTopicSource queryTopicType, long sessionId, @Nullable String zoneId) {
        String tableName = "DataBaseTest";
        // A LEFT JOIN keeps questions that have no saved answer, so UserAnswer is simply null for
        // them. IFNULL makes a question with a null SubQuestionId match an answer stored with
        // sub-id 0.
        String join = " LEFT JOIN TopicAnswer ON DataBaseTest.QuestionId=TopicAnswer.QuestionId AND "
                + " IFNULL (DataBaseTest.SubQuestionId,0)=TopicAnswer.SubQuestionId"
                + " AND TopicMode = " + topicMode.getLocalId();

        if (!TextUtils.isEmpty(zoneId)) {
            // The zone condition goes into the ON clause rather than WHERE. An answer from another
            // zone is therefore not joined, but its question is still returned. sqlEscapeString
            // wraps the value in quotes and doubles embedded quotes, for example a'b becomes
            // 'a''b'.
            join = join + " AND ZoneId = " + DatabaseUtils.sqlEscapeString(zoneId);
        }

        // The wrong-set columns are aliased with a TopicWrongSet_ prefix so they do not collide
        // with same-named columns such as HasSync from TopicAnswer in the result set.
        String refColum = "TopicAnswer.UserAnswer"
                //添加对于MyNote表的 JOIN 语句选出
                + " , MyNote.MyNote"
                //添加对于MyFavorite表的 JOIN 语句选出
                + " , MyFavorite.QuestionId AS MyFavorite"
                //添加对于TopicWrongSet表的 JOIN 语句选出
                + " , TopicWrongSet.TopicSessionId AS TopicWrongSet_TopicSessionId , "
                + "TopicWrongSet.status_queue AS TopicWrongSet_status_queue , "
                + "TopicWrongSet.CreateTime AS TopicWrongSet_CreateTime , "
                + "TopicWrongSet.Deleted AS TopicWrongSet_Deleted , "
                + "TopicWrongSet.HasSync AS TopicWrongSet_HasSync";
        String selection = " WHERE DataBaseTest.QuestionId IN  ( " + toIdList(topicIds) + " )";
        // A null source or GatherTopicSource.All means no MainTestItem restriction. Any other
        // source adds its id as an integer condition.
        if (null != queryTopicType && queryTopicType != GatherTopicSource.All) {
            selection = selection + " AND DataBaseTest.MainTestItem = " + queryTopicType.getId();
        }

        String leftJoinTable = tableName + join +
                " LEFT JOIN MyFavorite ON DataBaseTest.QuestionId=MyFavorite.QuestionId" +
                " LEFT JOIN MyNote ON DataBaseTest.QuestionId=MyNote.QuestionId" +
                " LEFT JOIN TopicWrongSet ON DataBaseTest.QuestionId = TopicWrongSet.QuestionId";
        String sql = " SELECT " + tableName + ".* ,"
                + refColum + " FROM " + leftJoinTable +
                selection + " ORDER BY " + orderClause;
        return new ContextSQLiteTemplate().queryForList(new TopicEntityRowMapper(sessionId), sql, null);
    }

    /**
     * Stores the progress JSON for a user and mode. An empty zone id is saved as the integer 0,
     * and CONFLICT_REPLACE replaces any existing row that conflicts on the table's unique keys.
     */
    public static void saveDoTopicInfo(String userId, DoTopicInfo bean, TopicMode modeType) {
        final ContentValues values = new ContentValues();
        values.put("UpdateTime", System.currentTimeMillis());
        if (!TextUtils.isEmpty(bean.getZoneId())) {
            values.put("ZoneId", bean.getZoneId());
        } else {
            values.put("ZoneId", 0);
        }

        values.put("UserId", userId);
        values.put("TopicMode", modeType.getLocalId());
        values.put("DoTopicInfoBean", bean.toJson());
        new ContextSQLiteTemplate().writeDb(new DbWriteOperation() {
            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                return db.insertWithOnConflict("DoTopicInfo", null, values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    /**
     * Stores a chapter's comma-separated question ids together with their count. Strings that are
     * empty or shorter than 10 characters are rejected with false before any write. Otherwise the
     * method returns true without checking the insert result.
     */
    public static boolean saveTestNumberList(Context context, int chapterId, String testnumberstr) {
        if (TextUtils.isEmpty(testnumberstr) || testnumberstr.length() < 10)
            return false;
        // Only one trailing and one leading comma are removed. For example "1001,1002," becomes
        // "1001,1002", giving AllTestNum 2.
        if (testnumberstr.endsWith(","))
            testnumberstr = testnumberstr.substring(0, testnumberstr.length() - 1);
        if (testnumberstr.startsWith(","))
            testnumberstr = testnumberstr.substring(1);
        final ContentValues values = new ContentValues();
        String[] testnum_list = testnumberstr.split(",");
        values.put(TestNumberTable.CHAPTER_ID, chapterId);
        values.put("TestNumberList", testnumberstr);
        values.put("AllTestNum", testnum_list.length);
        new ContextSQLiteTemplate(context.getApplicationContext()).writeDb(new DbWriteOperation() {
            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                return db.insertWithOnConflict("TestNumber", null, values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
        return true;
    }

    /**
     * Writes a single answer as unsynced, whether or not the entity is flagged as modified. An
     * empty or null zone id is stored as "0".
     */
    public static boolean saveTopicAnswer(TopicEntity topicEntity, @NonNull TopicMode topicMode, @Nullable String zoneId) {
        long result = new ContextSQLiteTemplate().writeDb(new DbWriteOperation() {
            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("QuestionId", topicEntity.getQuestionId());
                contentValues.put("SubQuestionId", topicEntity.getSubQuestionId());
                contentValues.put("TopicMode", topicMode.getLocalId());
                contentValues.put("UpdateTime", System.currentTimeMillis());
                contentValues.put("UserAnswer", topicEntity.getUserAnswer());
                contentValues.put("HasSync", Boolean.FALSE.toString());
                contentValues.put("ZoneId", TextUtils.isEmpty(zoneId) ? "0" : zoneId);
                // replace returns the new row id, or -1 on failure, so the method reports success
                // only for a positive id.
                return db.replace("TopicAnswer", null, contentValues);

            }
        });

        return result > 0;
    }

    /**
     * Counts unsynced answers for one zone and one mode. zoneId is bound as given, so callers pass
     * "0" for answers that were saved without a zone.
     */
    public static int countUnsyncedAnswers(Context context, String zoneId, TopicMode topicMode) {
        final String TABLE_NAME = "TopicAnswer";
        String SELECT = "ZoneId=? AND HasSync = 'false' AND TopicMode = ?";
        String[] params = new String[]{zoneId, topicMode.getLocalId() + ""};

        return new ContextSQLiteTemplate(context).queryForObject(new RowMapper<Integer>() {
            public Integer readRow(Cursor cursor, int index) {
                return cursor.getInt(0);
            }

            @Override
            public Integer mapRow(Cursor cursor, int index) {
                return readRow(cursor, index);
            }
        }, TABLE_NAME, new String[]{"count(*)"}, SELECT, params, null, null, null, null);
    }

    /**
     * Flags every TopicAnswer row as synced, across all zones and modes. The returned value is
     * always 0, not the number of rows changed.
     */
    public static long markAnswersSynced(Context context) {
        return new ContextSQLiteTemplate(context).writeDb(new DbWriteOperation() {
            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                db.execSQL("UPDATE TopicAnswer SET HasSync = 'true'");
                return 0;
            }
        });
    }

    /**
     * 用于清空用户答案，即把每个答案设为 "" 并标记为已修改后保存
     */
    public static long saveEmptiedAnswers(Context context, List<TopicEntity> answers, TopicMode mode, boolean hasSync) {
        long result = 0;
        if (!CollectionUtils2.isEmpty(answers)) {
            for (int i = 0; i < answers.size(); i++) {
                TopicEntity answer = answers.get(i);
                // The entities passed in are changed in place. Setting the modified mark is
                // required because saveModifiedAnswers skips any entity without it.
                answer.setUserAnswerAndMarkModify("");
            }
            result = saveModifiedAnswers(context, answers, mode, hasSync);
        }
        return result;
    }

    @Nullable
    public static HasChapterTopicInfo getLatestExamOrPracticeInfo(Context context, final String userId) {
        HasChapterTopicInfo result = null;
        String jsonStr = new ContextSQLiteTemplate(context).queryForObject(new RowMapper<String>() {
            public String readRow(Cursor cursor, int index) {
                return cursor.getString(0);
            }

            @Override
            public String mapRow(Cursor cursor, int index) {
                return readRow(cursor, index);
            }
        },
                "DoTopicInfo", new String[]{"DoTopicInfoBean"},
                "( " + "TopicMode" + " =? " +
                        " OR " +
                        "TopicMode" + " =? )" + " AND " + "UserId" + " =? ",
                new String[]{TopicMode.Exam.getLocalId() + "", TopicMode.Practice.getLocalId() + "", userId},
                null, null, " UpdateTime DESC", " 1");
        if (null != jsonStr) {
            result = HasChapterTopicInfo.objectFromData(jsonStr);
        }
        return result;
    }

    @Deprecated
    public static List<TopicEntity> loadWrongTopics(Context context, GatherTopicSource topicType, long sessionId) {
        String userWrongIdList = getQuestionIdList(context, "TopicWrongSet");
        return queryTopics(userWrongIdList, TopicMode.RedoWrong, topicType, sessionId, null);
    }

    @Deprecated
    public static void replaceUserId(Context context, final String oldId, final String newId) {

        new ContextSQLiteTemplate(context).writeDb(new DbWriteOperation() {
            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                db.execSQL("UPDATE DoTopicInfo SET UserId = ? WHERE UserId = ?",
                        new Object[]{newId, oldId});
                return 0;
            }
        });

    }

    /**
     * Counts DataBaseTest rows that have a matching QuestionId in BASE_TABLE_NAME, using an inner
     * join. The table name is concatenated into the FROM clause, and a null count becomes 0.
     */
    public static int countJoinedTopics(Context context, String BASE_TABLE_NAME) {
        String TABLE_NAME = "DataBaseTest";
        String join = TABLE_NAME + " INNER JOIN " + BASE_TABLE_NAME + " ON " + TABLE_NAME + ".QuestionId"
                + "=" +
                BASE_TABLE_NAME + ".QuestionId";

        return intOrDefault(new ContextSQLiteTemplate(context).queryForObject(new RowMapper<Integer>() {
            public Integer readRow(Cursor cursor, int index) {
                return cursor.getInt(0);
            }

            @Override
            public Integer mapRow(Cursor cursor, int index) {
                return readRow(cursor, index);
            }
        }, join, new String[]{" count (*)"}, null, null, null, null, null, null), 0);
    }

    /**
     * 保存已经修改的答案
     */
    private static long saveModifiedAnswers(Context context, final List<TopicEntity> answers, final TopicMode mode, final boolean hasSync) {
        long result = 0;
        if (!CollectionUtils2.isEmpty(answers)) {
            result = new ContextSQLiteTemplate().writeDb(new DbWriteOperation() {
                @Override
                public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                    long result = 0;
                    String sql = "INSERT OR REPLACE INTO " + "TopicAnswer" + " ( " +
                            "QuestionId" + "," +
                            "SubQuestionId" + "," +
                            "TopicMode" + "," +
                            "UpdateTime" + "," +
                            "UserAnswer" + "," +
                            "HasSync" + " ) " + " VALUES " + " (?,?,?,?,?,? )";
                    SQLiteStatement statement = null;
                    try {
                        db.beginTransaction();
                        statement = db.compileStatement(sql);
                        for (TopicEntity item : answers) {
                            if (item.isHasModify()) {
                                statement.bindLong(1, item.getQuestionId());
                                statement.bindLong(2, item.getSubQuestionId());
                                statement.bindLong(3, mode.getLocalId());
                                statement.bindLong(4, System.currentTimeMillis());
                                statement.bindString(5, item.getUserAnswer());
                                statement.bindString(6, hasSync + "");
                                ++result;
                                statement.execute();
                            }
                        }
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        LogUtil.logInfo(TAG,  e);
                        result = 0;
                    } finally {
                        if (statement != null) {
                            statement.close();
                        }
                        db.endTransaction();
                    }
                    return result;
                }
            });
            LogUtil.logDebug("baseSaveAnswer", "lines:" + result);
        }
        return result;
    }

    /**
     * Loads every question in MyFavorite, joined to answers saved under the ReviewCollection mode
     * and filtered by the given source.
     */
    public static List<TopicEntity> loadFavoriteTopics(Context context, GatherTopicSource topicType, long sessionId) {
        String userFavoriteIdList = getQuestionIdList(context, "MyFavorite");
        return queryTopics(userFavoriteIdList, TopicMode.ReviewCollection, topicType, sessionId, null);
    }
}
