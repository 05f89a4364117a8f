/*
 * Opens one SQLite database per product type, naming each file by a product prefix plus a shared
 * name and caching the helpers in a map so each product reuses one instance. On a fresh install
 * onCreate builds every table. On upgrade, onUpgrade copies wrong-set data, drops old tables, runs
 * table creation again and rebuilds the topic table through a temporary copy. A separate import
 * path attaches an external .db file, copies its DataBaseTest question table in, then derives the
 * per-chapter TestNumber summary from it, each step holding the shared static lock.
 */
package com.tellenix.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.tellenix.db.table.TestNumberTable;
import com.tellenix.db.table.DoTopicTable;
import com.tellenix.db.table.MyFavoriteTable;
import com.tellenix.db.table.LogTable;
import com.tellenix.db.table.MyNoteTable;
import com.tellenix.db.table.QuestionTable;
import com.tellenix.db.table.RankTable;
import com.tellenix.db.table.TopicAnswerTable;
import com.tellenix.db.table.UserInfoTable;
import com.tellenix.db.table.UserInfoUploadTable;
import com.tellenix.db.table.WrongSetTable;
import com.tellenix.contract.AppComponent;
import com.tellenix.global.AppProductManager;
import com.tellenix.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.Validate;

public class AppDatabaseHelper extends SQLiteOpenHelper {

    public static final String TAG = "DBHelper";
    public static final String DB_NAME = "EVERSTAR_DB";
    private static final boolean DEBUG = false;
    private static final int VERSION_5 = 5;
    private static final int VERSION_20 = 20;
    private static final int VERSION_21 = 21;
    private static final int VERSION_24 = 24;
    private static final int VERSION_25 = 25;
    /**
     * Raising this makes onUpgrade run on existing installs; the VERSION_* thresholds there decide
     * which migration steps run for a given old version.
     */
    private static final int DATABASE_VERSION = VERSION_25;
    /**
     * Serializes importDatabase and updateTestNumberTable, which both drop and rebuild tables;
     * being public, other code can hold it around the same work.
     */
    public static final Lock LOCK = new ReentrantLock();
    /**
     * Keyed by product type, not by file name; one helper per product.
     */
    private static final Map<String, AppDatabaseHelper> INSTANCES = new ConcurrentHashMap<>();

    /**
     * Opens at DATABASE_VERSION with the default cursor factory.
     */
    private AppDatabaseHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    private AppDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private AppDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Deprecated
    public static AppDatabaseHelper getInstance() {
        // Takes the context from the app-wide component, then follows the same product lookup as
        // the Context overload.
        return getInstance(AppComponent.getInstance().getContext());
    }

    public static AppDatabaseHelper getInstance(@NonNull Context context) {
        Validate.notNull(context);
        // The current product decides which database file is opened, so switching products
        // switches databases.
        return getInstance(context, AppProductManager.getInstance(context).getCurrentAppProduct2().getProductType());
    }

    public static AppDatabaseHelper getInstance(@NonNull Context context, @NonNull String productType) {
        String dbName = AppProductManager.getPrefix(productType) + DB_NAME;
        Validate.notNull(context);
        Validate.notNull(productType);
        // A ConcurrentHashMap alone would not stop two threads from both seeing null and both
        // constructing a helper; the class monitor makes the check and put atomic and is shared
        // with clearInstances.
        synchronized (AppDatabaseHelper.class) {
            if (INSTANCES.get(productType) == null) {
                AppDatabaseHelper databaseHelper = new AppDatabaseHelper(context, dbName);
                // Set before the database is first opened, so connections use rollback journaling
                // rather than write-ahead logging.
                databaseHelper.setWriteAheadLoggingEnabled(false);
                INSTANCES.put(productType, databaseHelper);
            }
        }
        return INSTANCES.get(productType);
    }

    private void createTables(SQLiteDatabase db) {
// 创建收藏表
        execSql(db, MyFavoriteTable.createTableSql());
// 创建错题集
        execSql(db, WrongSetTable.createTableSql());
// 创建笔记
        execSql(db, MyNoteTable.createTableSql());
        // 创建章节
        execSql(db, TestNumberTable.createTableSql());
        execSql(db, LogTable.createTableSql());
        // 创建个人资料表
        execSql(db, UserInfoTable.createTableSql());
        // 创建题目
        execSql(db, QuestionTable.createTableSql());
        // 创建排名表
        execSql(db, RankTable.createTableSql());
        execSql(db, TopicAnswerTable.createTableSql());
        execSql(db, UserInfoUploadTable.createTableSql());
        // IF NOT EXISTS lets this statement run again from onUpgrade without failing on an
        // existing Message table.
        String createTableMessage = "CREATE TABLE IF NOT EXISTS Message (_id INTEGER PRIMARY KEY,url TEXT,insertTime TEXT,readCount INTEGER,info TEXT,type INTEGER,messagePush TEXT )";
        execSql(db, createTableMessage);
    }

    private static void execSql(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    /**
     * Changes a table's schema while keeping its rows: only the columns in fields are copied, so
     * fields must be a comma-separated list valid in both the old and the new schema. Example:
     * DoTopicInfo is renamed DoTopicInfo_temp, recreated from createSql, refilled, and the temp
     * table dropped.
     */
    public static void rebuildTable(SQLiteDatabase dba, String tableName, String createSql, String fields) {
        Log.d(TAG, "记录下");
        // All steps share one transaction; if any throws, the error is printed,
        // setTransactionSuccessful is skipped and endTransaction rolls back, leaving the original
        // table under its old name.
        dba.beginTransaction();
        try {
            // 设置原表为临时表表
            String tempTableName = tableName + "_temp";
            dba.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tempTableName);
            // 新建数据库表
            execSql(dba, createSql);
            // 迁移数据
            String sql = "INSERT INTO " + tableName + " (" + fields + ")  SELECT " + fields + " FROM " + tempTableName;
            dba.execSQL(sql);
            // 删除临时表
            dba.execSQL("DROP TABLE IF EXISTS " + tempTableName);
            dba.setTransactionSuccessful();
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            dba.endTransaction();
        }
    }

    public static boolean importDatabase(Context context, String productType, File file) {
        try {
            LOCK.lock();
            if (!file.exists()) {
                throw new FileNotFoundException(file.getAbsolutePath() + " not find");
            }
            if (!file.getName().endsWith(".db")) {
                throw new IllegalArgumentException(file.getAbsolutePath() + " not a db file");
            }
            SQLiteDatabase db = AppDatabaseHelper.getInstance(context, productType).getWritableDatabase();
            // SQLite rejects ATTACH and DETACH inside an open transaction, so attaching happens
            // before beginTransaction and detaching after endTransaction.
            db.execSQL("ATTACH DATABASE '" + file.getAbsolutePath() + "' as mydb");
            try {
                db.beginTransaction();
                try {
                    // Replaces the local question table wholesale; CREATE TABLE AS copies columns
                    // and rows but no indexes, hence the index built after detaching.
                    db.execSQL("DROP TABLE IF EXISTS DataBaseTest");
                    db.execSQL("CREATE TABLE DataBaseTest AS SELECT * FROM mydb.DataBaseTest");
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } finally {
                // In a finally so the attachment is released even when the copy fails.
                db.execSQL("DETACH database mydb");
            }
            // Runs after the copy has committed; if it throws, the method returns false although
            // the new rows remain.
            db.execSQL("CREATE INDEX QuestionSubIndex on DataBaseTest(QuestionId,SubQuestionId)");
            LogUtil.logDebug(TAG, "copyDb: success,productType" + productType);
            return true;
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
            return false;
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * Closes each cached helper and empties the map, so the next getInstance for any product
     * builds a fresh helper and reopens its file.
     */
    public static void clearInstances() {
        synchronized (AppDatabaseHelper.class) {
            for (AppDatabaseHelper helper : INSTANCES.values()) {
                helper.close();
            }
            INSTANCES.clear();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // createTables leaves out the DoTopicTable schema; on upgrade that table is produced by
        // rebuildTable instead.
        createTables(db);
        execSql(db, DoTopicTable.createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade: " + oldVersion + "--- " + newVersion);

        // Runs before any table is dropped; an old version below 21 passes both this check and the
        // next, e.g. 20 copies first, then drops.
        if (oldVersion < VERSION_24) {
            LogUtil.logInfo(TAG, "copyWrongSetFromOldTable:" + WrongSetTable.copyWrongSetFromOldTable(db));
        }

        if (oldVersion < VERSION_21) {
            dropTable(db, "MyFavorite");
            dropTable(db, "MyNote");
            dropTable(db, "UserInfoUpload");
            dropTable(db, "TestNetRank");
            dropTable(db, "EverStarLog");
        }

        // Runs on every upgrade regardless of old version, following the drops above.
        createTables(db);

        // Example: upgrading from 24 skips both blocks above except table creation and rebuilds
        // DoTopicInfo; upgrading from 25 skips this block too.
        if (oldVersion < VERSION_25) {
            Log.d(TAG, "onUpgrade: 升级了");
            rebuildTable(db, "DoTopicInfo", DoTopicTable.createTableSql(),
                    DoTopicTable.getColumns());
        }
    }

    private void dropTable(SQLiteDatabase db, String tableName) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    /**
     * 重建TestNumber表：按章节汇总题号列表和题目总数
     */
    public static boolean updateTestNumberTable(Context context, String productType) {
        try {
            LOCK.lock();
            SQLiteDatabase db = AppDatabaseHelper.getInstance(context, productType).getWritableDatabase();
            // Dropped first because CREATE TABLE AS fails if the table already exists; the summary
            // is always rebuilt from the current DataBaseTest rows.
            db.execSQL("DROP TABLE IF EXISTS TestNumber");
            // Yields one row per non-null ChartperId: the chapter id under
            // TestNumberTable.CHAPTER_ID, a comma-joined list of its QuestionIds and their count.
            // Example: chapter 3 with questions 10 and 11 gives TestNumberList "10,11" and
            // AllTestNum 2.
            String createTestNumberSql = new StringBuilder()
                    .append("CREATE TABLE TestNumber as select ")
                    .append("ChartperId").append(" as ")
                    .append(TestNumberTable.CHAPTER_ID)
                    .append(",group_concat( ")
                    .append("QuestionId")
                    .append(" ) as TestNumberList , count(*) as AllTestNum from ")
                    .append("DataBaseTest")
                    .append(" where ")
                    .append("ChartperId")
                    .append(" is not null group by ")
                    .append("ChartperId")
                    .toString();
            db.execSQL(createTestNumberSql);
            return true;
        } catch (Exception e) {
            LogUtil.logInfo("UpdateTestNumCount", e);
            return false;
        } finally {
            LOCK.unlock();
        }
    }

    public static boolean importDatabaseAndBuildTestNumber(
            Context context, String productType, File file) {
        // The && short-circuits, so TestNumber is only rebuilt after a successful import; each
        // call takes and releases the lock on its own, so it is not held across both.
        return importDatabase(context, productType, file)
                && updateTestNumberTable(context, productType);
    }

}
