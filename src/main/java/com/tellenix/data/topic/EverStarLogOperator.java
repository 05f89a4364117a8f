/*
 * Keeps usage log entries in the EverStarLog table until they are uploaded, marking each row with
 * a HasUpload text value of "false" or "true". Entries are inserted as "false", read back together
 * as one JSON array text, then flagged "true" in bulk and deleted. Each method that opens the
 * writable database first takes DbAdapter.DB_LOCK and releases it in finally, so these writes are
 * serialized with other holders of that lock; getNotUploadedJson reads through
 * ContextSQLiteTemplate without it. Exceptions are logged and swallowed throughout.
 */
package com.tellenix.data.topic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tellenix.bean.eslog.LogBean;
import com.tellenix.bean.eslog.UserChapterInfo;
import com.tellenix.bean.eslog.UserSoftUseTime;
import com.tellenix.bean.eslog.UserVideoInfo;
import com.tellenix.db.AppDatabaseHelper;
import com.tellenix.db.ContextSQLiteTemplate;
import com.tellenix.db.DbAdapter;
import com.tellenix.db.SQLiteTemplate;
import com.tellenix.enumerate.LogType;
import com.tellenix.util.LogUtil;

import java.util.ArrayList;

public class EverStarLogOperator {
	
	public final static String TAG = "EvarStarLogOperater";
	public static void init(Context context){}
	/**
	 * The LogBean column gets bean.toString(), and the LogType column gets the enum constant name
	 * that getNotUploadedLogs later passes to LogType.valueOf.
	 */
	public static void insert(Context context,LogBean bean) {
		DbAdapter.DB_LOCK.lock();
		try {
			AppDatabaseHelper dbAdapter = AppDatabaseHelper.getInstance(context);
			SQLiteDatabase db = dbAdapter.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("CreateTime", bean.getCreateTime());
			values.put("HasUpload", "false");
			values.put("LogBean", bean.toString());
			//日志记录类型
			values.put("LogType", bean.getLogType().name());
			db.insert("EverStarLog", null, values);
		} catch (Exception e) {
			LogUtil.logInfo(TAG, e);
		} finally {
			DbAdapter.DB_LOCK.unlock();
		}
	}
	
	/**
	 * Rewrites HasUpload and replaces the stored text with the Gson JSON of bean on every row
	 * whose CreateTime equals the bean's; flag + "" yields exactly "true" or "false", the values
	 * the other queries match.
	 */
	public static void update(Context context,boolean flag,LogBean bean){
		DbAdapter.DB_LOCK.lock();
		try {
			
			SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("HasUpload", flag + "");
			Gson gson = new Gson();
			String json = gson.toJson(bean);
			values.put("LogBean", json);
			db.update("EverStarLog", values, "CreateTime = ?", new String[]{bean.getCreateTime() + ""});
			
		} catch (Exception e) {
			LogUtil.logInfo(TAG, e);
		} finally {
			DbAdapter.DB_LOCK.unlock();
		}
	}
	
	public static String getNotUploadedJson(Context context){
		try {
			ContextSQLiteTemplate sqliteTemplate = new ContextSQLiteTemplate(context);
			// group_concat joins the LogBean text of all pending rows with commas into a single
			// value, so this aggregate query always yields exactly one row.
			String json = sqliteTemplate.queryForObject(new SQLiteTemplate.RowMapper<String>() {

                @Override
                public String mapRow(Cursor cursor, int i) {
                    return cursor.getString(0);
                }
            }, "EverStarLog", new String[]{"group_concat(LogBean)"}, "HasUpload".concat(" = ?"), new String[]{"false"}, null, null, null, null);
			// With rows holding {"a":1} and {"b":2}, the concatenation is {"a":1},{"b":2} and the
			// result is [{"a":1},{"b":2}]; with no pending rows group_concat gives NULL, the
			// mapper returns null and the result is "[]". A valid array needs each stored value to
			// be a JSON object; null is returned only when the query throws.
			return json == null ? "[]" : "[" + json + "]" ;
		} catch (Exception e) {
			LogUtil.logInfo(EverStarLogOperator.class, e);
		}
		return null;
	}
	
	@Deprecated
	public static ArrayList<LogBean> getNotUploadedLogs(Context context){
		ArrayList<LogBean> beans = new ArrayList<LogBean>();
		Cursor cursor = null;
		DbAdapter.DB_LOCK.lock();
		try {
			AppDatabaseHelper dbAdapter = AppDatabaseHelper.getInstance(context);
			SQLiteDatabase db = dbAdapter.getWritableDatabase();
			cursor = db.query("EverStarLog", new String[]{"CreateTime", "LogType" , "LogBean"}, "HasUpload = ? ", new String[]{"false"}, null, null, null);
			while(cursor.moveToNext()){
				String logBeanJson = cursor.getString(cursor.getColumnIndex("LogBean"));
				String logTypeName = cursor.getString(cursor.getColumnIndex("LogType"));
				LogBean bean = null;
				if(!TextUtils.isEmpty(logBeanJson)){
					// LogType.valueOf throws on a name with no matching constant; the catch below
					// then ends the scan and the entries parsed so far are returned.
					switch (LogType.valueOf(logTypeName)) {
					case SoftUseTime:
						bean = new Gson().fromJson(logBeanJson, UserSoftUseTime.class);
						break;
					case VideoInfo:
						bean = new Gson().fromJson(logBeanJson, UserVideoInfo.class);
						break;
					case ChapterInfo:
						bean = new Gson().fromJson(logBeanJson, UserChapterInfo.class);
						break;
					}
					
					beans.add(bean);
				}
			}
		} catch (Exception e) {
			LogUtil.logInfo(EverStarLogOperator.class, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			DbAdapter.DB_LOCK.unlock();
		}
		return beans;
	}
	
	public static void markAllUploaded(Context context){
		DbAdapter.DB_LOCK.lock();
		try {
			AppDatabaseHelper dbAdapter = AppDatabaseHelper.getInstance(context);
			SQLiteDatabase db = dbAdapter.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("HasUpload", "true" );
			// A null where clause flags every row in the table, not only the rows read earlier.
			db.update("EverStarLog", values, null, null);
		} catch (Exception e) {
			LogUtil.logInfo(TAG, e);
		} finally {
			DbAdapter.DB_LOCK.unlock();
		}
	}
	
	public static void deleteUploaded(Context context){
		DbAdapter.DB_LOCK.lock();
		try {
			AppDatabaseHelper dbAdapter = AppDatabaseHelper.getInstance(context);
			SQLiteDatabase db = dbAdapter.getWritableDatabase();
			db.delete("EverStarLog", "HasUpload = ? ", new String[]{"true"});
		} catch (Exception e) {
			LogUtil.logInfo(TAG, e);
		} finally {
			DbAdapter.DB_LOCK.unlock();
		}
	}
}
