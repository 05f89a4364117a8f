/*
 * Static helpers over the app's SQLite database: user tables (favorites, notes, an upload queue,
 * per-chapter question lists, net rank lists), the DataBaseTest question bank copied in from a
 * resource database file, and formatting of answer text. Writes either hold DB_LOCK directly or go
 * through ContextSQLiteTemplate.writeDb, while most reads open the database without the lock.
 * Adding or deleting a favorite or note also queues a record in UserInfoUpload through
 * insertUserInfoUpload; queryAllUploadUserInfo returns that queue and deleteUserInfoUpload clears
 * parts of it. DataBaseTest must be filled by attachResourceDb before rebuildTestNumber and the
 * joins in queryQuestionIdsByType can return rows. Most failures are only logged, and the method
 * then returns its default value.
 */
package com.tellenix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tellenix.db.rowmapper.TopicEntityRowMapper;
import com.tellenix.db.rowmapper.UploadUserInfoRowMapper;
import com.tellenix.db.table.MyFavoriteTable;
import com.tellenix.db.table.MyNoteTable;
import com.tellenix.db.table.TestNumberTable;
import com.tellenix.db.table.TopicAnswerTable;
import com.tellenix.db.table.WrongSetTable;
import com.tellenix.db.table.UserInfoTable;
import com.tellenix.db.table.UserInfoUploadTable;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.db.FavoriteTopicInfo;
import com.tellenix.bean.db.MyContentInfo;
import com.tellenix.bean.db.UploadUserInfo;
import com.tellenix.topic.data.TopicViewFactory;
import com.tellenix.enumerate.GatherTopicSource;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.enumerate.TopicNetRankType;
import com.tellenix.global.AppProduct;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.LogUtil;
import com.tellenix.data.topic.TopicDataOperator;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.apache.commons.lang3.StringUtils;

/**
 * @description 提供封装基本的数据库操作
 */
public class DbAdapter {
    //数据库锁，对数据库的读写操作需持有该锁
    public static final Lock DB_LOCK = AppDatabaseHelper.LOCK;
    public static final String LOG_TAG = "DBAdapter";

    /**
     * 插入测试网成绩名次
     * 当插入行所在的表中已存在相同主键的行时，则先删除原有的行，然后插入当前行
     *
     * @return 插入行的rowID
     */
    public static long insertTestNetRank(Context context, TopicNetRankType infoTable, String testNumberList) {
        // Writes one TestNetRank row holding the rank type's id and the given list, and returns
        // the row ID that writeDb passes back.
        SQLiteTemplate.DbWriteOperation dbWriteOperation = new SQLiteTemplate.DbWriteOperation() {
            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                ContentValues cv = new ContentValues();
                cv.put("InfoTable", infoTable.getId());
                cv.put("TestNumberList", testNumberList);
                // CONFLICT_REPLACE deletes any row that collides on a unique key before inserting,
                // so calling again with the same key keeps only the newest list.
                return db.insertWithOnConflict("TestNetRank", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
        };
        return new ContextSQLiteTemplate(context).writeDb(dbWriteOperation);
    }

    /**
     * Writes all queued upload records in one transaction and returns the sum of the row IDs that
     * the inserts returned.
     */
    public static long saveUserInfoUploads(Context context, final List<UploadUserInfo> uploadUserInfos) {
        // Returns 0 without opening the database when CollectionUtils2.isEmpty reports the list
        // empty.
        if (CollectionUtils2.isEmpty(uploadUserInfos)) return 0;
        SQLiteTemplate.DbWriteOperation dbWriteOperation = new SQLiteTemplate.DbWriteOperation() {
            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                // Adds up the row IDs, not a count: inserts that return row IDs 4 and 5 give 9,
                // and a failed insert adds -1.
                long insertSum = 0;
                try {
                    db.beginTransaction();
                    for (UploadUserInfo uploadUserInfo : uploadUserInfos) {
                        ContentValues values = new ContentValues();
                        values.put("QuestionId", uploadUserInfo.testid);
                        values.put("InfoTable", uploadUserInfo.tableinfo);
                        values.put("OperFlag", uploadUserInfo.operflag);
                        values.put("MyNote", uploadUserInfo.mynote);
                        // Each record replaces any existing row that collides with it on a unique
                        // key in UserInfoUpload.
                        long insertId = db.insertWithOnConflict("UserInfoUpload", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        insertSum += insertId;
                    }
                    // If any insert throws, this line is skipped and endTransaction rolls back
                    // every row of the batch, yet the sum built so far is still returned.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    LogUtil.logInfo("insertOrUpdateUserInfoUpload", e);
                } finally {
                    db.endTransaction();
                }
                return insertSum;
            }
        };
        return new ContextSQLiteTemplate(context).writeDb(dbWriteOperation);
    }

    /**
     * Reads a string column by name; a name missing from the cursor gives index -1.
     */
    private static String getStringColumn(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    /**
     * 题目的答案
     *
     * @return uiType为2时返回解析，其它情况返回由选项和选项值组成的字符串，用";"分隔
     */
    public static String buildAnswerText(TopicEntity topicEntity) {
        // Builds the answer text: the analysis for analysis-type questions, otherwise each correct
        // option as "letter.option" joined with "; ".
        String rightAnswer;
        int uiType = topicEntity.getUiType();
        switch (uiType) {
            case TopicEntity.TOPIC_UI_TYPE_ANALYZE:
                rightAnswer = topicEntity.getAnalysis();
                break;
            default: {
                List<String> listOfAnswer = new ArrayList<String>(); //格式为：答案选项.选项值
                // The loop runs only while a right answer exists, so an empty right answer yields
                // an empty string from the join below.
                for (int i = 0; !TextUtils.isEmpty(topicEntity.getRightAnswer()) && i < topicEntity.getOptions().size(); i++) {
                    String letter = TopicViewFactory.LETTERS[i];
                    // An option counts as correct when its letter appears anywhere in the right
                    // answer, so if the answer holds the first and third letters, the result is
                    // those two letters, each followed by '.' and its option text.
                    if (topicEntity.getRightAnswer().contains(letter)) {
                        listOfAnswer.add(letter + '.' + topicEntity.getOptions().get(i));
                    }
                }
                rightAnswer = StringUtils.join(listOfAnswer, "; ");
                break;
            }
        }
        return rightAnswer;
    }

    /**
     * Decodes a string of digit pairs into bytes and reads them as UTF-8; both digits go through
     * mapHexDigit before each pair becomes one byte.
     */
    public static String hexDecode(String s) {
        String retStr = "";
        try {
            if (s != null) {
                // The buffer holds length/2 bytes, so with an odd length the last character is
                // dropped; null input returns an empty string.
                byte[] b = new byte[s.length() / 2];
                int i = 0, j = 0;
                // The second test alone bounds the loop and guarantees that charAt(i + 1) is in
                // range.
                while (i < s.length() && i < s.length() - 1) {
                    char c = s.charAt(i);
                    char c1 = mapHexDigit(c);
                    c = s.charAt(i + 1);
                    c = mapHexDigit(c);
                    b[j] = (byte) hexPairValue(c1, c);
                    i += 2;
                    j++;
                }
                // An UnsupportedEncodingException is caught below and the method returns an empty
                // string.
                retStr = new String(b, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            retStr = "";
        }

        return retStr;
    }

    /**
     * Swaps one digit for another using the fixed table below, with upper and lower case letters
     * treated alike; '0' and any character outside the table become '0'.
     */
    private static char mapHexDigit(char digit) {
        char ch = digit;
        if (digit == '1') ch = '2';
        else if (digit == '2') ch = '6';
        else if (digit == '3') ch = '1';
        else if (digit == '4') ch = 'D';
        else if (digit == '5') ch = '7';
        else if (digit == '6') ch = '5';
        else if (digit == '7') ch = 'A';
        else if (digit == '8') ch = 'F';
        else if (digit == '9') ch = '4';
        else if (digit == 'A' || digit == 'a') ch = 'E';
        else if (digit == 'B' || digit == 'b') ch = '9';
        else if (digit == 'C' || digit == 'c') ch = 'C';
        else if (digit == 'D' || digit == 'd') ch = '8';
        else if (digit == 'E' || digit == 'e') ch = 'B';
        else if (digit == 'F' || digit == 'f') ch = '3';
        else ch = '0';
        return ch;
    }

    /**
     * Returns left * 16 + right as hex values, e.g. 'F' and '3' give 15 * 16 + 3 = 243; a
     * character that is not a hex digit adds 0.
     */
    private static int hexPairValue(char left, char right) {
        int l = 0;
        if (left >= '0' && left <= '9')
            l = (left - '0') * 16;
        else if (left >= 'a' && left <= 'f')
            l = (left - 'a' + 10) * 16;
        else if (left >= 'A' && left <= 'F')
            l = (left - 'A' + 10) * 16;
        if (right >= '0' && right <= '9')
            l += right - '0';
        else if (right >= 'a' && right <= 'f')
            l += right - 'a' + 10;
        else if (right >= 'A' && right <= 'F')
            l += right - 'A' + 10;
        return l;
    }

    /**
     * Formats a right answer by question kind: "V" picks entries from the '@'-separated text in a,
     * "E" returns selfAnswer, "F" maps A or B to a fixed label, and any other kind picks among a
     * to e. Each picked option is followed by ";".
     */
    @Deprecated
    public static String formatAnswer(String questionKind, String rightAnswer
            , String a, String b, String c, String d, String e, String selfAnswer) {
        String f_rightAnswer = "";
        if (questionKind.compareTo("V") == 0) {
            String[] choice = a.split("@");
            for (int i = 0; i < rightAnswer.length(); i++) {
                // The index is offset by one, so entry 0 of the split is skipped: with a = "q@x@y"
                // and right answer "B", the result is "y;".
                f_rightAnswer += choice[rightAnswer.charAt(i) - 'A' + 1];
                f_rightAnswer += ";";
            }
        } else if (questionKind.compareTo("E") == 0) {
            f_rightAnswer = selfAnswer;
        } else if (questionKind.compareTo("F") == 0) {
            // Any right answer other than exactly "A" or "B" leaves the result empty.
            if (rightAnswer.compareTo("A") == 0) {
                f_rightAnswer = "A." + "对";
            } else if (rightAnswer.compareTo("B") == 0) {
                f_rightAnswer = "B." + "错";
            }
        } else {
            for (int i = 0; i < rightAnswer.length(); i++) {
                // Any letter other than A to D selects e, so "AZ" gives a + ";" + e + ";".
                String selection = (rightAnswer.charAt(i) == 'A' ? a : rightAnswer.charAt(i) == 'B' ? b : rightAnswer.charAt(i) == 'C' ? c
                        : rightAnswer.charAt(i) == 'D' ? d : e);
                f_rightAnswer += selection;
                f_rightAnswer += ";";
            }
        }
        return f_rightAnswer;
    }

    /**
     * @return 获取所有的需要上传到服务器的用户个人信息列表
     */
    public static List<UploadUserInfo> queryAllUploadUserInfo() {
        // Reads every row of UserInfoUpload with no filter or order and maps each row through
        // UploadUserInfoRowMapper.
        ContextSQLiteTemplate dbReader = new ContextSQLiteTemplate();
        return dbReader.queryForList(new UploadUserInfoRowMapper(), "UserInfoUpload", null, null, null, null, null, null, null);
    }

    public static List<FavoriteTopicInfo> queryFavoriteTopics(int mainItem, int operFlag, String testNumberList) {
        // Gathers matching question IDs, loads those topics through TopicDataOperator, and keeps
        // ID, subjects and built answer text for each topic, in the order queryTopics returns
        // them.
        List<TopicEntity> topicEntities = TopicDataOperator.queryTopics(queryQuestionIdsByType(mainItem, operFlag, testNumberList), TopicMode.ExtractMode,
                GatherTopicSource.All, 0, null);

        List<FavoriteTopicInfo> favoriteTopicInfos = new ArrayList<>();
        for (TopicEntity topicEntity : topicEntities) {
            FavoriteTopicInfo favoriteTopicInfo = new FavoriteTopicInfo();
            favoriteTopicInfos.add(favoriteTopicInfo);

            favoriteTopicInfo.setTestID(topicEntity.getQuestionId());
            favoriteTopicInfo.setCommonSubject(topicEntity.getCommonSubject());
            favoriteTopicInfo.setTestSubject(topicEntity.getTestSubject());
            // The answer comes from buildAnswerText, so choice questions show option text rather
            // than bare letters.
            favoriteTopicInfo.setTestAnswer(buildAnswerText(topicEntity));
        }
        return favoriteTopicInfos;
    }

    /**
     * Maps every cursor row to a FavoriteTopicInfo and always closes the cursor; the answer stored
     * is the raw right answer, not the text from buildAnswerText.
     */
    @Deprecated
    private static List<FavoriteTopicInfo> readFavoriteTopics(Cursor cursor) {
        List<FavoriteTopicInfo> favoriteTopicInfos = new ArrayList<FavoriteTopicInfo>();
        try {
            TopicEntityRowMapper topicEntityRowMapper = new TopicEntityRowMapper(0L);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TopicEntity topicEntity = topicEntityRowMapper.mapRow(cursor, cursor.getPosition());
                FavoriteTopicInfo favoriteTopicInfo = new FavoriteTopicInfo();
                favoriteTopicInfos.add(favoriteTopicInfo);

                favoriteTopicInfo.setTestID(topicEntity.getQuestionId());
                favoriteTopicInfo.setCommonSubject(topicEntity.getCommonSubject());
                favoriteTopicInfo.setTestSubject(topicEntity.getTestSubject());
                favoriteTopicInfo.setTestAnswer(topicEntity.getRightAnswer());

                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return favoriteTopicInfos;
    }

    /*
     * 主题::根据操作标识删除题目的笔记或收藏
     *
     * @param operFlag 2 我的笔记，其它为我的收藏
     */
    public static void deleteByOperType(Context context, int testid, int operFlag) {
        // operFlag 2 deletes the note and queues an upload record; any other value deletes the
        // favorite, which also queues one.
        if (operFlag == 2) {
            deleteNote(context, testid, true);
        } else {
            deleteFavorite(context, testid);
        }
    }

    /*
     * 主题::从产品资源库中复制DataBaseTest表到产品数据库，并建立索引
     *
     * @param product 产品
     * （资源库：[产品SD卡目录] + "Resource" + 文件分隔符 + [产品类型] + ".db"）
     */
    public static void attachResourceDb(Context context, AppProduct product) {
        SQLiteDatabase db = null;
        try {
            // The lock is held from before the database opens until the end, covering the attach,
            // copy, detach and index steps.
            DB_LOCK.lock();
            // Opens the database for the given product type rather than the default instance used
            // by most other methods.
            db = AppDatabaseHelper.getInstance(context, product.getProductType()).getWritableDatabase();
            // The resource file path is [product SD folder] + "Resource" + separator + [product
            // type] + ".db". Any failure is only logged.
            String sql = "attach database '" + product.getFolderInSd() + "Resource" + File.separator + product.getProductType() + ".db" + "' as mydb";
            db.execSQL(sql);

            // The copy fails if DataBaseTest already exists, so it is dropped first. Dropping it
            // also drops QuestionSubIndex, so recreating that index later does not collide. Drop
            // and copy share one transaction, so a failed copy keeps the old DataBaseTest.
            // CREATE TABLE ... AS SELECT copies rows and column names only, not indexes or
            // constraints, which is why the index is rebuilt below.
            db.beginTransaction();
            try {
                db.execSQL("DROP TABLE IF EXISTS DataBaseTest");
                db.execSQL("create table DataBaseTest as select * from mydb.DataBaseTest");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            // Detach runs before the index is built, so the index lands on the local copy.
            sql = "detach database mydb";
            db.execSQL(sql);

            sql = "create index QuestionSubIndex on DataBaseTest(QuestionId,SubQuestionId)";
            db.execSQL(sql);

            LogUtil.logDebug(LOG_TAG, "attachDb: success" + ",productType" + product.getProductType());

        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);
            // Detaching on failure keeps the alias mydb free, so a later attach under the same
            // name does not fail; errors from this detach are ignored.
            if (db != null) {
                try {
                    db.execSQL("detach database mydb");
                } catch (Exception ignored) {
                }
            }
        } finally {
            DB_LOCK.unlock();
        }
    }

    /*
     * 主题::批量插入收藏的题目ID
     */
    public static void insertFavorites(String[] topicIds) {
        // Inserts every ID into MyFavorite in one transaction through one reused compiled
        // statement.
        if (topicIds == null) return;
        SQLiteDatabase db = null;
        try {
            DB_LOCK.lock();
            // Uses the default database instance, so no context is needed.
            db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.beginTransaction();
            SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO MyFavorite (QuestionId) VALUES(?)");
            for (int i = 0; i < topicIds.length; i++) {
                // An ID that is not a number throws NumberFormatException; the transaction then
                // ends without success and none of the batch is kept.
                statement.bindLong(1, Long.parseLong(topicIds[i]));
                statement.executeInsert();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);
        } finally {
            // db stays null when opening the database throws, so endTransaction is only called
            // once there is a database.
            if (db != null) db.endTransaction();
            DB_LOCK.unlock();
        }
    }

    /*
     * 主题::删除我的收藏
     *
     * @param testid
     * 题目的id
     */
    public static boolean deleteFavorite(Context context, int testid) {
        // Deletes the favorite row, queues a delete record for upload, and returns true even when
        // the delete failed.
        String whereClause = "QuestionId=" + testid;
        try {
            DB_LOCK.lock();
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.delete("MyFavorite", whereClause, null);

        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);
        } finally {
            DB_LOCK.unlock();
        }

        // The upload record is queued after DB_LOCK is released, whether or not the delete
        // succeeded.
        UploadUserInfo uploadUserInfo = new UploadUserInfo();
        uploadUserInfo.testid = testid;
        uploadUserInfo.tableinfo = 1;
        uploadUserInfo.operflag = 2;//删除
        uploadUserInfo.mynote = "";

        insertUserInfoUpload(null, uploadUserInfo);

        return true;
    }

    /*
     * 主题::保存章节的测试题目号
     *
     * @param chartperId
     * 章节ID
     *
     * @param questionListId
     * 测试题目的id表
     */
    public static boolean saveTestNumberList(Context context, int chartperId, String questionListId) {
        // Removes one trailing and one leading comma, so ",12,15,20," becomes "12,15,20".
        if (questionListId.endsWith(","))//去掉最后面的逗号
        {
            questionListId = questionListId.substring(0, questionListId.length() - 1);
        }

        if (questionListId.startsWith(",")) {
            questionListId = questionListId.substring(1);
        }

        ContentValues values = new ContentValues();

        String[] questionArray = questionListId.split(",");
        values.clear();
        values.put("TestNumberList", questionListId);
        // The count is the number of comma-separated parts: "12,15,20" gives 3, and an empty
        // string still gives 1.
        int count = questionArray.length;
        values.put("AllTestNum", count);

        Cursor cursor = null;
        try {
            DB_LOCK.lock();
            SQLiteDatabase db = AppDatabaseHelper.getInstance(context).getWritableDatabase();

            String[] columns = new String[1];
            columns[0] = "TestNumberList";

            String wherestring = TestNumberTable.CHAPTER_ID + "=" + chartperId;
            cursor = db.query("TestNumber", columns, wherestring, null, null, null, null);
            /*
             * 如果游标指向了数据，那么更新这个章节的记录
             */
            if (cursor != null)
                cursor.moveToFirst();

            // An existing row for the chapter is updated in place; otherwise a new row is inserted
            // that also carries the chapter ID.
            if (cursor != null && cursor.getCount() != 0) {
                db.update("TestNumber", values, wherestring, null);
            } else/*
             * 游标没有指向数据，那么执行的是插入操作
             */ {
                // The values are rebuilt because the insert also needs the chapter ID column,
                // which the update sets through its where clause.
                values.clear();
                values.put(TestNumberTable.CHAPTER_ID, chartperId);
                values.put("TestNumberList", questionListId);
                values.put("AllTestNum", count);
                db.insert("TestNumber", null, values);
            }

        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);
        } finally {
            if (cursor != null) cursor.close();
            DB_LOCK.unlock();
        }

        return true;
    }

    /*
     * 主题::删除我的笔记
     *
     * @param testid
     * 题目的id
     */
    public static boolean deleteNote(@Nullable Context context, int testid, boolean isNeedUpload) {
        // Deletes the note row for the question and, only when isNeedUpload is true, queues an
        // upload record; the context is not used.
        String whereClause = "QuestionId=" + testid;
        try {
            DB_LOCK.lock();
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.delete("MyNote", whereClause, null);
        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);
        } finally {
            DB_LOCK.unlock();
        }
        // Sent with the same leading values as saveNote's record, but 2 instead of 1 as the third
        // argument and an empty note.
        if (isNeedUpload) {
            insertUserInfoUpload(null, new UploadUserInfo(testid, 2,
                    2, "", System.currentTimeMillis()));
        }
        return true;
    }

    /*
     * 主题::保存我的笔记
     *
     * @param topicCollectionInfo
     * 收集的主题信息
     *
     * @return 返回是否保存成功
     */
    public static boolean saveNote(Context context, FavoriteTopicInfo topicCollectionInfo) {
        // Upserts the note with the current time, then queues an upload record holding the note
        // text; returns true for any non-null input, even if the write failed.
        if (topicCollectionInfo == null) return false;

        ContentValues values = new ContentValues();
        values.put("QuestionId", topicCollectionInfo.testid);
        values.put("MyNote", topicCollectionInfo.testnote);
        values.put("MainTestItem", topicCollectionInfo.mainitem);
        values.put("TimeDate", System.currentTimeMillis());
        UploadUserInfo uploadUserInfo = new UploadUserInfo(topicCollectionInfo.testid, 2,
                1, topicCollectionInfo.testnote, System.currentTimeMillis());

        Cursor cursor = null;
        try {
            DB_LOCK.lock();
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            String strWhere = "QuestionId=" + topicCollectionInfo.testid;

            String[] columns = new String[1];
            columns[0] = "MyNote";

            // An existing row for the question decides between update and insert; the update also
            // overwrites MainTestItem and TimeDate.
            cursor = db.query("MyNote", columns, strWhere, null, null, null, null);
            if (cursor.getCount() != 0) {
                db.update("MyNote", values, strWhere, null);
            } else {
                db.insert("MyNote", null, values);
            }
        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);
        } finally {
            if (cursor != null) cursor.close();
            DB_LOCK.unlock();
        }
        // Queued after DB_LOCK is released, even when the note write failed.
        insertUserInfoUpload(null, uploadUserInfo);

        return true;
    }

    /*
     * 主题::添加我的收藏
     */
    public static boolean addFavorite(Context context, FavoriteTopicInfo topicCollectionInfo, boolean needUploadUserInfo) {
        // Inserts the favorite only when no row for the question exists; an existing row is left
        // as it is, including its MainTestItem.
        if (topicCollectionInfo == null) return false;

        boolean bNew = false;
        ContentValues values = new ContentValues();
        values.clear();
        values.put("QuestionId", topicCollectionInfo.testid);
        values.put("MainTestItem", topicCollectionInfo.mainitem);

        Cursor cursor = null;
        try {
            DB_LOCK.lock();
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            String cWhere = "QuestionId=" + topicCollectionInfo.testid;

            String[] columns = new String[1];
            columns[0] = "QuestionId";

            cursor = db.query("MyFavorite", columns, cWhere, null, null, null, null);
            if (cursor != null) cursor.moveToFirst();
            // bNew is set only by a real insert, so adding an existing favorite queues nothing.
            if (cursor != null && cursor.getCount() == 0) {
                db.insert("MyFavorite", null, values);
                bNew = true;
            }
        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);
        } finally {
            if (cursor != null) cursor.close();
            DB_LOCK.unlock();
        }

        // A new favorite is queued for upload only when the caller asks for it, using table 1 and
        // flag 1, while deleteFavorite uses flag 2.
        if (bNew && needUploadUserInfo) {
            UploadUserInfo uploadUserInfo = new UploadUserInfo();
            uploadUserInfo.testid = topicCollectionInfo.testid;
            uploadUserInfo.tableinfo = 1;
            uploadUserInfo.operflag = 1;
            uploadUserInfo.mynote = "";

            insertUserInfoUpload(null, uploadUserInfo);
        }
        return true;
    }

    /*
     * 主题::向上传表中插入个人信息
     *
     * @param uploadUserInfo
     * 个人信息
     */
    public static boolean insertUserInfoUpload(@Nullable Context context, UploadUserInfo uploadUserInfo) {
        // Returns false for null input without touching the database.
        if (uploadUserInfo == null) {
            return false;
        }
        final ContentValues values = new ContentValues();
        values.put("QuestionId", uploadUserInfo.testid);
        values.put("InfoTable", uploadUserInfo.tableinfo);
        values.put("OperFlag", uploadUserInfo.operflag);
        values.put("MyNote", uploadUserInfo.mynote);

        SQLiteTemplate.DbWriteOperation dbWriteOperation = new SQLiteTemplate.DbWriteOperation() {
            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                // Replaces any queued row that collides on a unique key in UserInfoUpload, so one
                // queue entry can supersede an earlier one.
                return db.insertWithOnConflict("UserInfoUpload", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        };

        ContextSQLiteTemplate dbWriter = new ContextSQLiteTemplate();

        // True when writeDb returns a value other than 0 or -1. Context is ignored, and the
        // default template is used.
        long rowId = dbWriter.writeDb(dbWriteOperation);
        return rowId != 0 && rowId != -1;
    }

    /*
     * 主题::根据表名判断表是否存在
     *
     * @param tableName
     * 表名
     */
    public static boolean isTableExists(Context context, String tableName) {
        // Counts sqlite_master entries of type 'table' with the given name; the name is passed as
        // a bound argument. Errors are logged and return false.
        boolean result = false;

        Cursor cursor = null;
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance(context).getReadableDatabase();
            String sql = "select count(*) as c from sqlite_master where type='table' and name=?";
            cursor = db.rawQuery(sql, new String[]{tableName});
            if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                result = true;
            }
        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);
        } finally {
            if (cursor != null) cursor.close();
        }

        return result;
    }

    /*
     * 主题::更新笔记的时间
     *
     * @param questionListId
     * 笔记id列表
     *
     * @param newTime
     * 新时间
     */
    public static boolean updateNoteTime(Context context, String questionListId, Long newTime) {
        // Sets TimeDate on every note whose ID is in the comma-separated list, e.g. "3,7" gives "
        // QuestionID in (3,7)"; always returns true.
        ContentValues values = new ContentValues();
        values.clear();
        values.put("TimeDate", newTime);

        String idString = "(" + questionListId + ")";
        String strWhere = " QuestionID in " + idString;

        try {
            DB_LOCK.lock();
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.update("MyNote", values, strWhere, null);
        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);
        } finally {
            DB_LOCK.unlock();
        }
        return true;
    }


    /*
     * 主题::保存我的笔记
     *
     * @param myNoteInfo
     * 笔记信息
     *
     * @return 返回是否保存成功
     */
    public static boolean saveMyNote(MyContentInfo myNoteInfo) {
        // Writes the note text and time for one question: it updates the row if one exists,
        // otherwise inserts one with MainTestItem 0. Returns false only for null input.
        if (myNoteInfo != null) {
            ContentValues values = new ContentValues();
            values.clear();
            values.put("MyNote", myNoteInfo.content);
            values.put("TimeDate", myNoteInfo.timedate);

            String strWhere = "QuestionId=" + myNoteInfo.testid;

            Cursor cursor = null;
            try {
                DB_LOCK.lock();
                SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();

                String[] columns = new String[1];
                columns[0] = "MyNote";

                cursor = db.query("MyNote", columns, strWhere, null, null, null, null);
                if (cursor != null)
                    cursor.moveToFirst();
                if (cursor != null && cursor.getCount() != 0) {
                    // The update changes only the note and time, so an existing MainTestItem is
                    // kept.
                    db.update("MyNote", values, strWhere, null);
                } else {
                    values.clear();
                    values.put("QuestionId", myNoteInfo.testid);
                    values.put("MyNote", myNoteInfo.content);
                    values.put("TimeDate", myNoteInfo.timedate);
                    values.put("MainTestItem", 0);

                    db.insert("MyNote", null, values);
                }
            } catch (Exception e) {
                LogUtil.logInfo(LOG_TAG, e);
            } finally {
                // The nested finally releases DB_LOCK even if closing the cursor throws.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } finally {
                        DB_LOCK.unlock();
                    }
                } else {
                    DB_LOCK.unlock();
                }
            }
            return true;
        }
        return false;
    }

    /*
     * 主题::得到用户信息
     *
     * @return 返回信息数组
     */
    public static String[] queryUserInfo(Context context) {
        // Returns username, password and user ID from the first UserInfo row at indexes 0, 1 and
        // 2; entries stay null when there is no row or the query fails.
        String[] userInfo = new String[3];

        Cursor cursor = null;
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance(context).getReadableDatabase();
            cursor = db.query("UserInfo", new String[]{UserInfoTable.USERNAME, UserInfoTable.PASSWORD, UserInfoTable.USER_ID}, null, null, null, null, null);
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                userInfo[0] = cursor.getString(cursor.getColumnIndex(UserInfoTable.USERNAME));
                userInfo[1] = cursor.getString(cursor.getColumnIndex(UserInfoTable.PASSWORD));
                userInfo[2] = cursor.getString(cursor.getColumnIndex(UserInfoTable.USER_ID));
            }
        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return userInfo;
    }

    /**
     * Reads an int column by name; a name missing from the cursor gives index -1.
     */
    private static int getIntColumn(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    /*
     * 主题::得到最新的笔记时间
     *
     * @return 返回最新的笔记时间
     */
    public static long queryLastNoteTime(Context context) {
        // Returns the largest TimeDate in MyNote, or 0 if the query fails.
        Cursor cursor = null;

        long tmpTime = 0;
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance(context).getReadableDatabase();
            String sql = "select Max(TimeDate) from MyNote";
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();

            // 读取查询到的每条数据
            while (!cursor.isAfterLast()) {
                // The column is looked up by its expression text "Max(TimeDate)"; the aggregate
                // returns a single row, so the loop reads one value.
                tmpTime = cursor.getLong(cursor.getColumnIndex("Max(TimeDate)"));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return tmpTime;
    }

    /**
     * Makes MyFavorite match the given ID list: it deletes favorites not in the list, then inserts
     * every listed ID. The return adds the deleted row count to the number of listed IDs.
     */
    @DebugLog
    public static long deleteFavoritesNotIn(final String topicIds) {
        long count = 0;
        long result = new ContextSQLiteTemplate().writeDb(new SQLiteTemplate.DbWriteOperation() {
            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                final String sql = "QuestionId NOT IN ({0})";
                // Only normalized numeric IDs from joinTopicIds go into the NOT IN list.
                return db.delete("MyFavorite", MessageFormat.format(sql, joinTopicIds(topicIds)), null);
            }
        });
        // The delete and the inserts run as separate locked steps, not in one transaction; an
        // empty or null list inserts nothing.
        if (!StringUtils.isEmpty(topicIds)) {
            String[] topicIdArray = topicIds.split(",");
            insertFavorites(topicIdArray);
            count += topicIdArray.length;
        }
        // For a table holding 1, 2 and 3 and a list "2,4": 1 and 3 are deleted, giving 2, plus two
        // listed IDs gives 4, assuming writeDb returns the delete count.
        return count + result;
    }

    /**
     * Trims each comma-separated piece, skips empty ones and round-trips the rest through Long, so
     * " 5, ,07" becomes "5,7"; a non-numeric piece throws NumberFormatException.
     */
    private static String joinTopicIds(String topicIds) {
        if (topicIds == null) return null;
        List<String> ids = new ArrayList<String>();
        for (String id : topicIds.split(",")) {
            String trimmed = id.trim();
            if (!trimmed.isEmpty()) ids.add(String.valueOf(Long.parseLong(trimmed)));
        }
        return StringUtils.join(ids, ',');
    }

    /**
     * 主题::根据类型获取试题ID
     *
     * @return 返回逗号分隔的试题ID
     */
    @Nullable
    private static String queryQuestionIdsByType(int mainItem, int operFlag, String questionIds) {
        // Builds a query for the operation type, collects the QuestionId of each row in order, and
        // returns them comma-joined: empty when nothing matches, null when an exception is caught.
        Cursor cursor = null;
        String result = null;
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getReadableDatabase();
            // 在Cursor中获取查询结果
            // 根据查询类型，查询返回结果
            String sql = "";
            // Flag 1 joins favorites and flag 5 joins notes; mainItem 0 takes every item, and
            // other values add a MainTestItem filter to the join condition.
            if (operFlag == 1) {
                if (mainItem == 0)
                    sql = "SELECT * FROM DataBaseTest INNER JOIN MyFavorite ON DataBaseTest.QuestionId=MyFavorite.QuestionId ORDER BY DataBaseTest.QuestionType  ASC, DataBaseTest.QuestionId  ASC";
                else
                    sql = "SELECT * FROM DataBaseTest INNER JOIN MyFavorite ON DataBaseTest.MainTestItem = " + mainItem + " and DataBaseTest.QuestionId=MyFavorite.QuestionId ORDER BY DataBaseTest.QuestionType  ASC, DataBaseTest.QuestionId  ASC";
            } else if (operFlag == 2) {
            } else if (operFlag == 3) {
                // Flags 3 and 4 both run the same query over the caller's comma-separated ID list.
                String qid = "(" + questionIds + ")";
                sql = "SELECT * FROM DataBaseTest WHERE QuestionId in " + qid + " ORDER BY DataBaseTest.QuestionType  ASC, DataBaseTest.QuestionId  ASC";
            } else if (operFlag == 4) {
                String qid = "(" + questionIds + ")";
                sql = "SELECT * FROM DataBaseTest WHERE QuestionId in " + qid + " ORDER BY DataBaseTest.QuestionType  ASC, DataBaseTest.QuestionId  ASC";
            } else if (operFlag == 5) {
                if (mainItem == 0)
                    sql = "SELECT * FROM DataBaseTest INNER JOIN MyNote ON DataBaseTest.QuestionId=MyNote.QuestionId ORDER BY DataBaseTest.QuestionType  ASC, DataBaseTest.QuestionId  ASC";
                else
                    sql = "SELECT * FROM DataBaseTest INNER JOIN MyNote ON DataBaseTest.MainTestItem = " + mainItem + " and DataBaseTest.QuestionId=MyNote.QuestionId ORDER BY DataBaseTest.QuestionType  ASC, DataBaseTest.QuestionId  ASC";
            }
            List<String> questionIdList = new ArrayList<String>();
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            // 读取查询到的每条数据
            while (!cursor.isAfterLast()) {
                // SELECT * over a join returns two QuestionId columns, but the join condition
                // makes them equal, so either one gives the same value.
                int qid = cursor.getInt(cursor.getColumnIndex("QuestionId"));
                questionIdList.add(String.valueOf(qid));
                cursor.moveToNext();
            }
            // Rows come back sorted by QuestionType and then QuestionId, and that order is kept in
            // the joined string.
            result = StringUtils.join(questionIdList, ',');
        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    /*
     * 主题::得到章节的题目ID列表
     *
     * @param chartperId
     * 章节ID
     *
     * @return 返回逗号分隔的题目ID，查询不到时返回空字符串
     */
    public static String queryTestNumberList(Context context, int chartperId) {
        // Returns the chapter's stored comma-separated ID list, or an empty string when the
        // chapter has no row or the query fails.
        Cursor cursor = null;
        String questionlist = "";
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance(context).getReadableDatabase();

            String[] columns = new String[1];
            columns[0] = "TestNumberList";

            // 查询条件：章节ID
            String where = TestNumberTable.CHAPTER_ID + "=" + chartperId;
            cursor = db.query("TestNumber", columns, where, null, null, null, null);

            // 如果游标指向了数据，那么就读取第一行的数据
            if (cursor != null)
                cursor.moveToFirst();

            if (cursor != null && cursor.getCount() != 0) {
                questionlist = cursor.getString(cursor.getColumnIndex("TestNumberList"));
            } else
                questionlist = "";
        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return questionlist;
    }

    /*
     * 主题::重新构建题目编号表
     */
    public static void rebuildTestNumber(Context context, AppProduct product) {
        // Drops and rebuilds TestNumber from DataBaseTest, one row per non-null ChartperId, while
        // holding DB_LOCK.
        SQLiteDatabase db = null;
        try {
            DB_LOCK.lock();
            db = AppDatabaseHelper.getInstance(context, product.getProductType()).getWritableDatabase();

            String sql = "DROP TABLE IF EXISTS TestNumber";
            db.execSQL(sql);

            // group_concat joins the chapter's IDs with commas and count(*) stores how many there
            // are; drop and create run outside a transaction, so a failing create leaves no
            // TestNumber table.
            sql = "create table TestNumber as select ChartperId as " + TestNumberTable.CHAPTER_ID + ",group_concat( QuestionId ) as TestNumberList , count(*) as AllTestNum from DataBaseTest where ChartperId is not null group by ChartperId";
            db.execSQL(sql);

        } catch (Exception e) {
            LogUtil.logInfo("UpdateTestNumCount", e);
        } finally {
            DB_LOCK.unlock();
        }
    }

    /*
     * 主题::清空用户数据
     */
    public static boolean resetUserData() {
        // The lock is taken first; if opening the database throws, the lock is released and the
        // exception rethrown so it is not left held.
        DB_LOCK.lock();
        SQLiteDatabase db;
        try {
            db = AppDatabaseHelper.getInstance().getWritableDatabase();
        } catch (RuntimeException e) {
            DB_LOCK.unlock();
            throw e;
        }
        try {
            // All five user tables are dropped and recreated from their table classes in one
            // transaction, so a failure keeps the old tables and returns false.
            db.beginTransaction();
            db.execSQL("DROP TABLE IF EXISTS " + "TopicWrongSet");
            db.execSQL("DROP TABLE IF EXISTS " + "MyFavorite");
            db.execSQL("DROP TABLE IF EXISTS " + "MyNote");
            db.execSQL("DROP TABLE IF EXISTS " + "UserInfoUpload");
            db.execSQL("DROP TABLE IF EXISTS " + "TopicAnswer");

            db.execSQL(WrongSetTable.createTableSql());
            db.execSQL(MyFavoriteTable.createTableSql());
            db.execSQL(MyNoteTable.createTableSql());
            db.execSQL(UserInfoUploadTable.createTableSql());
            db.execSQL(TopicAnswerTable.createTableSql());
            db.setTransactionSuccessful();
            // This return still runs the finally block, which commits the transaction and releases
            // the lock.
            return true;
        } catch (Exception e) {
            LogUtil.logInfo("DelUserInfoData", e);
            return false;
        } finally {
            db.endTransaction();
            DB_LOCK.unlock();
        }

    }

    /*
     * 主题::根据主测试项目删除笔记或收藏
     */
    public static boolean deleteByMainItem(Context context, int mainItem, int operFlag) {
        // 2 我的笔记 3 我的收藏
        try {
            // operFlag 2 clears notes, 3 clears favorites, and any other value deletes nothing;
            // always returns true.
            DB_LOCK.lock();
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            String where = "MainTestItem = " + mainItem;
            if (operFlag == 1) {
            } else if (operFlag == 2)// 笔记
            {
                // mainItem 0 deletes every row of the table, while other values delete only rows
                // with that MainTestItem.
                if (mainItem == 0)
                    db.delete("MyNote", null, null);
                else
                    db.delete("MyNote", where, null);
            } else if (operFlag == 3)// 收藏
            {
                if (mainItem == 0)
                    db.delete("MyFavorite", null, null);
                else
                    db.delete("MyFavorite", where, null);
            }
        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);
        } finally {
            DB_LOCK.unlock();
        }
        return true;
    }

    /**
     * 获取指定章节的题目数量
     *
     * @param context
     * @param chartperId 章节ID
     */
    public static int getTestNumberCount(Context context, int chartperId) {
        // Reads the chapter's ID list and counts the matching topics through TopicDataOperator.
        return countTestNumbers(context, chartperId);
    }

    /**
     * 判断是否存在数据
     */
    public static boolean hasDataBaseTest(Context context) {
        // Returns true only when count(*) on DataBaseTest is above 0; a null count or any
        // exception, such as a missing table, gives false.
        boolean result = false;
        try {

            ContextSQLiteTemplate dbReader = new ContextSQLiteTemplate();
            Long count = dbReader.queryForObject(new SQLiteTemplate.RowMapper<Long>() {
                @Override
                public Long mapRow(Cursor cursor, int i) {
                    return cursor.getLong(0);
                }
            }, "DataBaseTest", new String[]{"count(*)"}, null, null, null, null, null, null);

            if (count == null || count == 0) {
                result = false;
            } else {
                result = true;
            }
        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);
        }
        return result;

    }

    /**
     * 基于参数infoTable,operFlag，删除uploadUserInfo中相应组合的元素
     */
    public static boolean deleteUserInfoUpload(Context context, int infoTable, int operFlag) {
        // Deletes every queued row matching both values, e.g. (1, 2) matches the records queued by
        // deleteFavorite; always returns true.
        String whereClause = "InfoTable" + "=" + infoTable + " and " + "OperFlag" + "=" + operFlag;
        try {
            DB_LOCK.lock();
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.delete("UserInfoUpload", whereClause, null);
        } catch (Exception e) {
            LogUtil.logInfo(LOG_TAG, e);
        } finally {
            DB_LOCK.unlock();
        }
        return true;
    }

    /**
     * Counts the questions in DataBaseTest with the given MainTestItem, reading the column by its
     * expression name; returns 0 if the query fails.
     */
    public static long countQuestionsInMainItem(Context context, int mainItem) {
        Cursor cursor = null;
        long count = 0;
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getReadableDatabase();
            String sql = "select count(QuestionId) from DataBaseTest Where MainTestItem = " + mainItem;
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            // 读取查询到的每条数据
            while (!cursor.isAfterLast()) {
                count = cursor.getLong(cursor.getColumnIndex("count(QuestionId)"));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            LogUtil.logInfo("GetTestNumByMainTestItem", e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return count;
    }

    /**
     * 获取章节指定的题库题目的数量
     *
     * @param context
     * @param chartperId 章节ID
     */
    private static int countTestNumbers(Context context, int chartperId) {
        // An unknown chapter yields an empty list string, which is passed to countTopics as it is.
        String testNumberList = queryTestNumberList(context, chartperId);//根据chartperId获取逗号分隔的题目ID
        return TopicDataOperator.countTopics(context, testNumberList);
    }
}
