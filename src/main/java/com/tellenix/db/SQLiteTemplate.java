/*
 * Thin wrapper over a SQLiteOpenHelper that runs common inserts, updates, deletes, existence
 * checks and queries, with a configurable primary key column, defaulting to "_id", for the by-id
 * variants. Inserts and replaces go through writeDb, which serializes them either on a Lock given
 * at construction or, without one, by synchronizing on the helper object; deleteByField and
 * updateById write directly without either. Query methods hand cursor rows to a RowMapper and
 * close the cursor in finally, and most of them turn exceptions into a log line plus an empty list
 * or null.
 */
package com.tellenix.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tellenix.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;

public class SQLiteTemplate {
    private static String TAG = "SQLiteTemplate";

    /**
     * The only source of database handles; getDb asks it for a writable or readable database on
     * each call.
     */
    private final SQLiteOpenHelper mSQLiteOpenHelper;

    /**
     * Column used by deleteById, isExistsById and updateById; it is protected, so subclasses may
     * change it.
     */
    protected String mPrimaryKey = "_id";

    public SQLiteTemplate(@NonNull SQLiteOpenHelper SQLiteOpenHelper) {
        this.mSQLiteOpenHelper = SQLiteOpenHelper;
    }

    public SQLiteTemplate(SQLiteOpenHelper sqLiteOpenHelper, String primaryKey) {
        this(sqLiteOpenHelper);
        this.setPrimaryKey(primaryKey);
    }


    /**
     * Optional lock for writeDb; when it is null, writeDb falls back to synchronizing on
     * mSQLiteOpenHelper.
     */
    private Lock mylock = null;

    public SQLiteTemplate(@NonNull SQLiteOpenHelper sqLiteOpenHelper, Lock lock) {
        this(sqLiteOpenHelper);
        this.mylock = lock;
    }

    /**
     * Deletes rows where fieldName equals id, with id bound as a parameter, and returns the number
     * removed; tableName and fieldName go into the SQL as given, and no lock is taken because this
     * bypasses writeDb.
     */
    public int deleteByField(String tableName, String fieldName, String id) {
        return getDb(true).delete(tableName, fieldName + "=?", new String[]{id});
    }

    public int deleteById(String tableName, String id) {
        return this.deleteByField(tableName, this.mPrimaryKey, id);
    }

    /**
     * 获取数据库
     * @param isWriteOperation true为获取可写入的Db
     */
    public SQLiteDatabase getDb(boolean isWriteOperation) {
        if (isWriteOperation) {
            return this.mSQLiteOpenHelper.getWritableDatabase();
        }
        return this.mSQLiteOpenHelper.getReadableDatabase();
    }

    public String getPrimaryKey() {
        return this.mPrimaryKey;
    }

    public long insertInto(@NonNull final String table, @Nullable final String nullColumnHack, @NonNull final ContentValues values) {
        return writeDb(new DbWriteOperation() {
            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                return db.insert(table, nullColumnHack, values);
            }
        });
    }

    public long insertWithOnConflict(@NonNull final String table, @Nullable final String nullColumnHack, @NonNull final ContentValues values, final int conflictAlgorithm) {
        return writeDb(new DbWriteOperation() {
            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                return db.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
            }
        });
    }

    /**
     * Builds SELECT COUNT(*) FROM tableName WHERE fieldName =?, binds fieldValue, and leaves the
     * count test to isExistsBySQL.
     */
    public boolean isExistsByField(String tableName, String fieldName, String fieldValue) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT COUNT(*) FROM ").append(tableName).append(" WHERE ")
                .append(fieldName).append(" =?");
        return isExistsBySQL(sql.toString(), new String[]{fieldValue});
    }

    public boolean isExistsById(String tableName, String id) {
        return this.isExistsByField(tableName, this.mPrimaryKey, id);
    }

    /**
     * Expects a query whose first column is a count, and returns true only when a first row exists
     * and that column is above zero. Exceptions from rawQuery are not caught here and reach the
     * caller.
     */
    public boolean isExistsBySQL(String sql, String[] selectionArgs) {
        boolean flag = false;
        Cursor cursor = this.getDb(false).rawQuery(sql, selectionArgs);

        try {
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                flag = true;
            }
        } finally {
            cursor.close();
        }
        return flag;
    }

    /**
     * Maps every row of the raw query in order, passing each row's zero-based cursor position as
     * rowNum; on an exception the rows mapped so far are returned.
     */
    public <T> List<T> queryForList(RowMapper<T> mapper, String sql, String[] selectionArgs) {
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = this.getDb(false).rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                result.add(mapper.mapRow(cursor, cursor.getPosition()));
            }
        } catch (Exception ex) {
            LogUtil.logInfo(TAG, ex);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Static form that queries a database supplied by the caller instead of this template's
     * helper; only the cursor is closed, never the database.
     */
    public static <T> List<T> queryForList(SQLiteDatabase db, RowMapper<T> mapper, String table,
                                           String[] columns, String selection,
                                           String[] selectionArgs, String groupBy,
                                           String having, String orderBy, String limit) {
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(table, columns, selection, selectionArgs, groupBy, having,
                    orderBy, limit);
            while (cursor.moveToNext()) {
                result.add(mapper.mapRow(cursor, cursor.getPosition()));
            }
        } catch (Exception ex) {
            LogUtil.logInfo(TAG, ex);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Same mapping as the raw-SQL variant, but SQLiteDatabase.query builds the statement from its
     * parts; limit is text such as "10".
     */
    public <T> List<T> queryForList(RowMapper<T> rowMapper, String table, String[] columns,
                                    String selection, String[] selectionArgs, String groupBy,
                                    String having, String orderBy, String limit) {
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getDb(false);
            cursor = db.query(table, columns, selection, selectionArgs, groupBy, having,
                    orderBy, limit);
            while (cursor.moveToNext()) {
                result.add(rowMapper.mapRow(cursor, cursor.getPosition()));
            }
        } catch (Exception ex) {
            LogUtil.logInfo(TAG, ex);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Maps only the first row, and rowNum receives the cursor's total row count rather than a
     * position, so a three-row result passes 3. Returns null when there are no rows or the query
     * fails.
     */
    public <T> T queryForObject(RowMapper<T> rowMapper, String sql) {
        T result = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getDb(false);
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                result = rowMapper.mapRow(cursor, cursor.getCount());
            }
        } catch (Exception ex) {
            LogUtil.logInfo(TAG, ex);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Same first-row rule and rowNum value as the raw-SQL variant, with the statement built from
     * its parts; an aggregate such as group_concat yields one row even when nothing matches.
     */
    public <T> T queryForObject(RowMapper<T> rowMapper, String table, String[] columns,
                                String selection, String[] selectionArgs, String groupBy,
                                String having, String orderBy, String limit) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getDb(false);
            cursor = db.query(table, columns, selection, selectionArgs, groupBy, having,
                    orderBy, limit);
            if (cursor.moveToFirst()) {
                return rowMapper.mapRow(cursor, cursor.getCount());
            }
        } catch (Exception ex) {
            LogUtil.logInfo(TAG, ex);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    public long replace(@NonNull final String table, @Nullable final String nullColumnHack, @NonNull final ContentValues initialValues) {
        return writeDb(new DbWriteOperation() {
            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase db) {
                return db.replace(table, nullColumnHack, initialValues);
            }
        });
    }

    public void setPrimaryKey(String primaryKey) {
        this.mPrimaryKey = primaryKey;
    }


    /**
     * Looks the trimmed name up in sqlite_master as a table entry; a null name, no match or a
     * failed query all give false.
     */
    public boolean tableIsExist(String tableName){
        boolean result = false;
        if(tableName == null){
            return false;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getDb(false);
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count>0){
                    result = true;
                }
            }
        } catch (Exception ex) {
            LogUtil.logInfo(SQLiteTemplate.class, ex);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Updates rows whose primary key column equals id and returns how many changed; like
     * deleteByField, it bypasses writeDb and its lock.
     */
    public int updateById(String tableName, String id, ContentValues values) {
        SQLiteDatabase db = this.getDb(true);
        return db.update(tableName, values, this.mPrimaryKey + "=?", new String[]{id});
    }

    /**
     * Runs a write callback on the writable database while holding mylock, or the helper's monitor
     * when no lock was given, so writes through the same lock or helper object do not overlap. An
     * exception is logged and the method returns 0; otherwise it returns the callback's value, for
     * example a row id, or -1 when insert fails.
     */
    public long writeDb(@NonNull DbWriteOperation dbOperation) {
        long result = 0L;
        if(mylock!=null){
            mylock.lock();
            try{
                SQLiteDatabase db = this.getDb(true);
                result = dbOperation.operatorDbWhatNeedLockDb(db);
            }catch (Exception ex){
                LogUtil.logInfo(TAG, ex);
            }finally{
                mylock.unlock();
            }
        }else{
            synchronized (this.mSQLiteOpenHelper) {
                try {
                    SQLiteDatabase db = this.getDb(true);
                    result = dbOperation.operatorDbWhatNeedLockDb(db);
                } catch (Exception ex) {
                    LogUtil.logInfo(TAG, ex);
                }
            }
        }
        return result;
    }

    //封装增删改的操作
    public interface DbWriteOperation {
        /**
         * @param db 为可写的DB
         */
        long operatorDbWhatNeedLockDb(SQLiteDatabase db);
    }

    /**
     * Turns the current cursor row into one object; callers in this class pass either the row
     * position or the row count as rowNum, as each query method describes.
     */
    public interface RowMapper<T> {
        T mapRow(Cursor rs, int rowNum);
    }
}
