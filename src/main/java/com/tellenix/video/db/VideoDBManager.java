/*
 * Keeps video download records in the "downloadinfo" table and per-video play records in the
 * "VideoPlayInfo" table of a local SQLite database, behind one lazily created process-wide
 * instance. Download records are written through insertOrReplace, which looks a row up by videoId
 * and then chooses insert or update; reads map rows with VideoDownlodRowMapper through
 * VideoSQLiteTemplate. Play records are stored as a JSON copy in the VideoInfoBean column beside
 * key columns used for lookup, written in a batched REPLACE transaction under the static LOCK, and
 * flagged with HasSync2Server so unsynced records can be found and later marked.
 * sendMessageVideoPlayInfoChange posts changes on EventBus and pushes the set of changed unit ids
 * to the subject exposed by obVideoRecorderUnitChange.
 */
package com.tellenix.video.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tellenix.db.SQLiteTemplate;
import com.tellenix.bean.eventbusmsg.VideoPlayInfoMessage;
import com.tellenix.contract.AppComponent;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.LogUtil;
import com.tellenix.util.PreferenceUtil;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.video.model.VideoPlayInfoBean;
import com.tellenix.video.util.MediaEncrypt;
import com.tellenix.video.util.VideoDownloadInfoProperty;
import com.tellenix.video.util.VideoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.Validate;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class VideoDBManager {
    public static final String TAG = "VideoDBManager";

    /**
     * Static, so one lock serializes the batch play-record write and the background pause reset
     * across the whole process; it is package-visible.
     */
    static final Lock LOCK = new ReentrantLock();
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static VideoDBManager mVideoDbManager;
    private final Context context;

    /**
     * A PublishSubject replays nothing, so subscribers only see unit-id sets pushed after they
     * subscribe; nothing here ever completes it.
     */
    private final PublishSubject<Collection<String>> videoRecorderSubject = PublishSubject.create();

    private VideoDBManager(Context context) {
        Validate.notNull(context);
        // Only the application context is kept, so the long-lived instance holds no reference to a
        // shorter-lived component context.
        this.context = context.getApplicationContext();
    }

    /**
     * Builds the row from the info and inserts it; the result compares the returned row id with 0.
     */
    private boolean addDownloadInfo(VideoDownloadInfo downloadInfo) {


        ContentValues values = createContentValues4DownloadInfo(downloadInfo);
        //Insert
        long insertId = new VideoSQLiteTemplate().insertInto(
                "downloadinfo", null, values);
        return insertId != 0;
    }

    @NonNull
    private ContentValues createContentValues4DownloadInfo(VideoDownloadInfo downloadInfo) {
        ContentValues values = new ContentValues();
        // A zero id leaves the column out of the values, so the insert does not supply an id of
        // its own.
        if (downloadInfo.getId() != 0) {
            values.put("id", downloadInfo.getId());
        }
        values.put("videoId", downloadInfo.getVideoId());
        values.put("title", downloadInfo.getTitle());
        values.put("progress", downloadInfo.getProgress());
        // progressText receives the whole info serialized by toJson, not just a progress label.
        values.put("progressText", downloadInfo.toJson());
        // Status is stored as the numeric state code that getDownloadedInfos,
        // getHasnotFinishDownloadInfos and the pause reset compare against.
        values.put("status", downloadInfo.getDownloadStatus().getStateCode());
        values.put("FileSize", downloadInfo.getFileSize());
        values.put("ImageUrl", downloadInfo.getImgUrl());
        values.put("UpdateTime", downloadInfo.getUpdateTime());
        values.put("Duration", downloadInfo.getDuration());
        return values;
    }

    @Deprecated
    public static VideoDBManager getInstance() {
        // Takes the context from AppComponent, so it works without a caller-supplied context.
        return getInstance(AppComponent.getInstance().getContext());
    }

    /**
     * Only the first call uses the context; later calls return the existing instance and ignore
     * the argument. A null context on that first call makes Validate.notNull throw.
     */
    public static VideoDBManager getInstance(@Nullable Context context) {
        if (mVideoDbManager == null) {
            synchronized (VideoDBManager.class) {
                if (mVideoDbManager == null) {
                    mVideoDbManager = new VideoDBManager(context);
                }
            }
        }
        return mVideoDbManager;
    }

    private SQLiteDatabase getReadableDatabase() {
        // Every query here and both direct writes (the pause reset and the batch play-record
        // write) get their database object through this helper.
        return VideoDbOpenHelper.getInstance(context).getReadableDatabase();
    }

    /**
     * Rewrites every column of each row whose videoId matches, including the id when it is
     * nonzero. The callback reports 1 whatever database.update returns.
     */
    private boolean updateDownloadInfo(final VideoDownloadInfo downloadInfo) {
        final ContentValues contentValues = createContentValues4DownloadInfo(downloadInfo);

        VideoSQLiteTemplate videoSQLiteTemplate = new VideoSQLiteTemplate();
        long affectedRows = videoSQLiteTemplate.writeDb(new SQLiteTemplate.DbWriteOperation() {
            @Override
            public long operatorDbWhatNeedLockDb(SQLiteDatabase database) {
                database.update("downloadinfo", contentValues, "videoId =? ",
                        new String[]{(downloadInfo.getVideoId())});
                return 1;
            }
        });
        return affectedRows != 0;
    }

    /**
     * Drops and recreates only the VideoPlayInfo table in one transaction; download records are
     * left alone.
     */
    public void cleanDb() {
        SQLiteDatabase db = VideoDbOpenHelper.getInstance(context).getWritableDatabase();
        try {

            db.beginTransaction();
            db.execSQL("DROP TABLE IF EXISTS " + "VideoPlayInfo");

            db.execSQL(Table_VideoPlayInfo.getCreateTableSqlNew());

            db.setTransactionSuccessful();
            // The sync timestamp preference is cleared only when no exception occurred before this
            // point, so a failed rebuild rolls back and keeps the timestamp.
            PreferenceUtil.getDefaultPrefs().edit().remove("SyncVideoPlayInfoTimeStamp").apply();
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes from the list all items whose video file does not exist
     *
     * @param mVideoDownloadInfos
     */
    public List<VideoDownloadInfo> filterFileNotExistsItem(List<VideoDownloadInfo> mVideoDownloadInfos) {
        // A null or empty list is returned untouched. The given list is changed in place and the
        // same reference is returned, so it must support removeAll.
        if (!CollectionUtils2.isEmpty(mVideoDownloadInfos)) {

            // Missing items are collected first and removed after the loop, because removing
            // during the for-each loop would throw ConcurrentModificationException.
            List<VideoDownloadInfo> fileNotExistInfos = new ArrayList<>();
            for (VideoDownloadInfo mVideoDownloadInfo : mVideoDownloadInfos) {
                File videoFileById = VideoUtil.getVideoFileById(mVideoDownloadInfo.getVideoId());
                if (!videoFileById.exists()){
                    fileNotExistInfos.add(mVideoDownloadInfo);
                }else {
                    // A stored size of 0 is filled in from the file on disk, only on the in-memory
                    // object; nothing is written back to the table.
                    if ( mVideoDownloadInfo.getFileSize() ==0){
                        mVideoDownloadInfo.setFileSize(videoFileById.length());
                    }
                }
            }
            if (! CollectionUtils2.isEmpty(fileNotExistInfos)){

                //delete in list
                mVideoDownloadInfos.removeAll(fileNotExistInfos);
            }
        }
        return mVideoDownloadInfos;
    }

    @Nullable
    public VideoDownloadInfo getDownloadInfo(String videoId) {
        // The id is a bound argument, so it needs no quoting.
        String selection = "videoId = ?";
        String[] selectionArgs = {videoId};

        VideoDownloadInfo videoDownloadInfo;
        VideoDownlodRowMapper rowMapper = new VideoDownlodRowMapper();
        videoDownloadInfo = new VideoSQLiteTemplate().queryForObject(rowMapper, "downloadinfo", null, selection, selectionArgs, null, null, null, null);
        return videoDownloadInfo;
    }

    @Nullable
    public VideoDownloadInfo getDownloadInfoIfFileExists(String videoId) {
        VideoDownloadInfo downloadInfo = getDownloadInfo(videoId);
        if (downloadInfo==null){
            return null;
        }else {
            if (VideoUtil.videoFileExists(VideoUtil.getVideoFileById(videoId))){
                return downloadInfo;
            } else {
                return null;
            }
        }
    }

    public ConcurrentHashMap<String, VideoDownloadInfo> getDownloadInfoMap(String videoIds) {
        ConcurrentHashMap<String, VideoDownloadInfo> mDownloadInfos = new ConcurrentHashMap<String, VideoDownloadInfo>();
        // videoIds is pasted into the SQL as given, so the caller passes a ready list, e.g.
        // "'a','b'" gives " videoId in ('a','b')".
        String selection = " videoId in (" + videoIds + ")";
        List<VideoDownloadInfo> mVideoDownloadInfos;

        SQLiteTemplate.RowMapper<VideoDownloadInfo> rowMapper = new VideoDownlodRowMapper();
        mVideoDownloadInfos = new VideoSQLiteTemplate().queryForList(rowMapper, "downloadinfo", null, selection, null, null, null, null, null);
        if (!CollectionUtils2.isEmpty(mVideoDownloadInfos)) {
            for (VideoDownloadInfo mDownloadInfo : mVideoDownloadInfos) {
                // Keyed by videoId; if two rows share one, the later row overwrites the earlier.
                mDownloadInfos.put(mDownloadInfo.getVideoId(), mDownloadInfo);
            }
        }
        return mDownloadInfos;
    }

    /**
     * 得到所有已经下载成功的视频
     */
    public List<VideoDownloadInfo> getDownloadedInfos() {
        List<VideoDownloadInfo> mVideoDownloadInfos;
        SQLiteTemplate.RowMapper<VideoDownloadInfo> rowMapper = new VideoDownlodRowMapper();
        // The Finished state code is concatenated into the SQL as a literal, so no selection
        // arguments are passed.
        String selection = "status = " + DownloadStatus.Finished.getStateCode();
        mVideoDownloadInfos = new VideoSQLiteTemplate().queryForList(rowMapper, "downloadinfo", null, selection, null, null, null, null, null);

        return mVideoDownloadInfos;
    }



    /**
     * 得到所有未下载成功的具体信息
     */
    public List<VideoDownloadInfo> getHasnotFinishDownloadInfos() {
        List<VideoDownloadInfo> mVideoDownloadInfos;
        SQLiteTemplate.RowMapper<VideoDownloadInfo> rowMapper = new VideoDownlodRowMapper();
        // Keeps every row that is neither Finished nor Canceled, for example Paused, Waiting or
        // Downloading rows.
        String selection = "status != " + DownloadStatus.Finished.getStateCode()+" AND "+"status != " + DownloadStatus.Canceled.getStateCode();
        mVideoDownloadInfos = new VideoSQLiteTemplate().queryForList(rowMapper, "downloadinfo", null, selection, null, null, null, null, null);

        return mVideoDownloadInfos;
    }

    /**
     * The lookup by videoId decides the path, and the result reports which path was taken, not
     * whether the write itself succeeded.
     */
    public boolean insertOrReplace(VideoDownloadInfo info) {
        boolean isInsert;
        VideoDownloadInfo oldDownloadInfo = getDownloadInfo(info.getVideoId());
        if (oldDownloadInfo == null) {
            addDownloadInfo(info);
            isInsert = true;
        } else {
            updateDownloadInfo(info);
            isInsert = false;
        }
        return isInsert;
    }

    /**
     * A null or empty list writes nothing. All updates run inside one writeDb callback, which
     * returns the list size.
     */
    public void markVideoPlayInfosHasSync(final List<VideoPlayInfoBean> videoPlayInfoBeanList) {
        if (!CollectionUtils2.isEmpty(videoPlayInfoBeanList)) {
            VideoSQLiteTemplate videoSQLiteTemplate = new VideoSQLiteTemplate();
            videoSQLiteTemplate.writeDb(new SQLiteTemplate.DbWriteOperation() {
                @Override
                public long operatorDbWhatNeedLockDb(SQLiteDatabase database) {
                    for (VideoPlayInfoBean bean : videoPlayInfoBeanList) {
                        String whereClause =
                                String.format("%s=? AND %s=?", "ChapterId", "VideoId");
                        // String.valueOf turns a null chapter id into the text "null", which
                        // matches rows written by updateOrInsertVideoPlayInfos, where a null
                        // ChapterId is bound as "null".
                        String[] whereArgs = {String.valueOf(bean.getChapterId()), String.valueOf(bean.getVideoId())};

                        ContentValues values = new ContentValues();
                        values.put("ChapterId", bean.getChapterId());
                        values.put("VideoId", bean.getVideoId());
                       // The flag is stored as the text "true", the same form as
                       // String.valueOf(true) in the batch write and the value
                       // queryHasnotSyncVideoPlayInfos filters out.
                       values.put("HasSync2Server", "true");

                        database.updateWithOnConflict("VideoPlayInfo", values, whereClause, whereArgs, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                    return videoPlayInfoBeanList.size();
                }
            });
        }
    }

    /**
     * 只能手动取消订阅
     * @return 订阅后，播放记录更新时，发射更新过的  unitId, 去重。
     */
    public Observable<Collection<String>> obVideoRecorderUnitChange() {

        // The subject itself is returned, typed as Observable, so callers can subscribe but cannot
        // emit.
        return videoRecorderSubject;
    }

    /**
     * Parses the JSON in column 0 of every row whose flag is not 'true'. In SQL a NULL
     * HasSync2Server fails the != test, so such rows are not returned.
     */
    public List<VideoPlayInfoBean> queryHasnotSyncVideoPlayInfos() {
        SQLiteTemplate.RowMapper<VideoPlayInfoBean> rowMapper = new SQLiteTemplate.RowMapper<VideoPlayInfoBean>() {

            @Override
            public VideoPlayInfoBean mapRow(Cursor rs, int rowNum) {

                String json = rs.getString(0);
                return VideoPlayInfoBean.objectFromData(json);
            }
        };
        return new VideoSQLiteTemplate().queryForList(rowMapper, "VideoPlayInfo",
                new String[]{"VideoInfoBean"}, "HasSync2Server"
                +" !='true' ", null, null, null, null, null);
    }

    /**
     * @param unitId
     * @return the latest play record of the unit, emitted on the io scheduler
     */
    public Observable<VideoPlayInfoBean> queryLastUnitVideoPlayInfo(final String unitId) {
        // Checked when the method is called, before any subscription. defer runs the query again
        // on each subscription, and the io scheduler keeps the database work off the caller's
        // thread.
        Validate.notNull(unitId);
        return Observable.defer(new Func0<Observable<VideoPlayInfoBean>>() {
            @Override
            public Observable<VideoPlayInfoBean> call() {
                Cursor cursor = null;
                try {
                    VideoPlayInfoBean videoPlayInfoBean = null;

                    // The inner query finds the newest time for the unit. The outer filter matches
                    // on UpdateTime and UnitId, and only the first matching row is read.
                    String sql = "SELECT VideoInfoBean FROM VideoPlayInfo WHERE UpdateTime = ( " +
                            "SELECT MAX( UpdateTime ) FROM VideoPlayInfo WHERE UnitId = ? ) AND UnitId = ?";

                    cursor = getReadableDatabase().rawQuery(sql, new String[]{unitId, unitId});
                    if (cursor.moveToNext()) {
                        videoPlayInfoBean = VideoPlayInfoBean.objectFromData(cursor.getString(cursor.getColumnIndex("VideoInfoBean")));
                    }
                    cursor.close();
                    // With no matching row this emits a single null instead of completing empty.
                    return Observable.just(videoPlayInfoBean);
                } catch (Exception e) {
                    LogUtil.logInfo(VideoDBManager.class, e);
                    // The failure is logged and then also delivered to the subscriber as onError.
                    return Observable.error(e);
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Synchronous variant keyed by both PriceId and UnitId; the four bound values fill the inner
     * pair of placeholders first, then the outer pair.
     */
    public VideoPlayInfoBean queryLastVideoPlayInfo(String priceId, String unitId) {
        Cursor cursor = null;
        try {
            VideoPlayInfoBean videoPlayInfoBean = null;

            String sql = "SELECT VideoInfoBean FROM VideoPlayInfo WHERE UpdateTime = ( " +
                    "SELECT MAX( UpdateTime ) FROM VideoPlayInfo WHERE PriceId = ? AND UnitId = ? ) AND PriceId = ? AND UnitId = ?";

            // If no row has this price and unit, MAX gives NULL, UpdateTime = NULL matches
            // nothing, and null is returned.
            cursor = getReadableDatabase().rawQuery(sql, new String[]{priceId, unitId, priceId, unitId});
            if (cursor.moveToNext()) {
                videoPlayInfoBean = VideoPlayInfoBean.objectFromData(cursor.getString(cursor.getColumnIndex("VideoInfoBean")));
            }
            cursor.close();
            return videoPlayInfoBean;
        } catch (Exception e) {
            // Errors are logged and swallowed; the method then falls through to return null, the
            // same as when no row is found.
            LogUtil.logInfo(VideoDBManager.class, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Same newest-record lookup as the methods above, keyed only by PriceId, with two bound values
     * for the inner and outer placeholders.
     */
    public VideoPlayInfoBean queryLastVideoPlayInfoByPriceId(String priceId) {
        Cursor cursor = null;
        try {
            VideoPlayInfoBean videoPlayInfoBean = null;

            String sql = "SELECT VideoInfoBean FROM VideoPlayInfo WHERE UpdateTime = ( " +
                    "SELECT MAX( UpdateTime ) FROM VideoPlayInfo WHERE PriceId = ? ) AND PriceId = ?";

            cursor = getReadableDatabase().rawQuery(sql, new String[]{priceId, priceId});
            if (cursor.moveToNext()) {
                videoPlayInfoBean = VideoPlayInfoBean.objectFromData(cursor.getString(cursor.getColumnIndex("VideoInfoBean")));
            }
            cursor.close();
            return videoPlayInfoBean;
        } catch (Exception e) {
            LogUtil.logInfo(VideoDBManager.class, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Nullable
    public VideoPlayInfoBean queryVideoPlayInfo(String videoId) {

        // Column 0 is VideoInfoBean because it is the only column requested; an empty or null JSON
        // string maps to a null bean.
        return new VideoSQLiteTemplate().queryForObject((new SQLiteTemplate.RowMapper<VideoPlayInfoBean>() {

            @Override
            public VideoPlayInfoBean mapRow(Cursor rs, int rowNum) {
                VideoPlayInfoBean bean = null;
                String json = rs.getString(0);
                if (!TextUtils.isEmpty(json)) {
                    bean = VideoPlayInfoBean.objectFromData(json);
                }
                return bean;
            }
        }), "VideoPlayInfo", new String[]{"VideoInfoBean"},
                "VideoId = ?", new String[]{String.valueOf(videoId)}, null, null, null, null);
    }

    @Nullable
    public VideoPlayInfoBean queryVideoPlayInfo(String chapterId, String videoId) {
        // Same lookup as the single-key overload, keyed by the chapter and video pair; here the
        // JSON is parsed without an empty check.
        String selection = String.format("%s=? AND %s=?", "ChapterId", "VideoId");

        return new VideoSQLiteTemplate().queryForObject((new SQLiteTemplate.RowMapper<VideoPlayInfoBean>() {

            @Override
            public VideoPlayInfoBean mapRow(Cursor rs, int rowNum) {
                VideoPlayInfoBean bean = null;
                String json = rs.getString(0);
                bean = VideoPlayInfoBean.objectFromData(json);
                return bean;
            }
        }), "VideoPlayInfo", new String[]{"VideoInfoBean"},
                selection, new String[]{chapterId, videoId}, null, null, null, null);
    }

    /**
     * A null or empty chapterId returns null, not an empty map. After a query error the map holds
     * the rows read before the failure.
     */
    public ConcurrentHashMap<String, VideoPlayInfoBean> queryVideoPlayInfoListsByChapterId(String chapterId) {
        ConcurrentHashMap<String, VideoPlayInfoBean> videoPlayInfoBeens;
        if (!TextUtils.isEmpty(chapterId)) {
            videoPlayInfoBeens = new ConcurrentHashMap<String, VideoPlayInfoBean>();
            Cursor cursor = null;
            try {
                cursor = getReadableDatabase().query("VideoPlayInfo", new String[]{"VideoInfoBean"}, "ChapterId =?", new String[]{chapterId}, null, null, null);
                while (cursor.moveToNext()) {
                    VideoPlayInfoBean bean = null;
                    String json = cursor.getString(0);
                    if (!TextUtils.isEmpty(json)) {
                        bean = VideoPlayInfoBean.objectFromData(json);
                    }
                    if (bean != null) {
                        // Keyed by the video id inside the parsed bean; several rows with the same
                        // video id keep only the last one read.
                        videoPlayInfoBeens.put(bean.getVideoId(), bean);
                    }
                }
            } catch (Exception e) {
                LogUtil.logInfo(VideoDBManager.class, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } else {
            videoPlayInfoBeens = null;
        }
        return videoPlayInfoBeens;
    }

    @Deprecated
    public ConcurrentHashMap<String, VideoPlayInfoBean> queryVideoPlayInfoListsByPriceId(String priceId) {
        ConcurrentHashMap<String, VideoPlayInfoBean> videoPlayInfoBeens;
        if (!TextUtils.isEmpty(priceId)) {
            videoPlayInfoBeens = new ConcurrentHashMap<String, VideoPlayInfoBean>();
            Cursor cursor = null;
            try {
                cursor = getReadableDatabase().query("VideoPlayInfo", new String[]{"VideoInfoBean"}, "PriceId =?", new String[]{priceId}, null, null, null);
                while (cursor.moveToNext()) {
                    VideoPlayInfoBean bean = null;
                    String json = cursor.getString(0);
                    if (!TextUtils.isEmpty(json)) {
                        bean = VideoPlayInfoBean.objectFromData(json);
                    }
                    if (bean != null) {
                        videoPlayInfoBeens.put(bean.getVideoId(), bean);
                    }
                }
            } catch (Exception e) {
                LogUtil.logInfo(VideoDBManager.class, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } else {
            videoPlayInfoBeens = null;
        }
        return videoPlayInfoBeens;
    }

    public boolean removeDownloadInfo(String videoId) {
        VideoSQLiteTemplate videoSQLiteTemplate = new VideoSQLiteTemplate();
        // The row is deleted first; the VideoDownloadInfoProperty entry is cleared after it,
        // whether or not a row was found.
        int rows = videoSQLiteTemplate.deleteByField("downloadinfo", "videoId", videoId);
        VideoDownloadInfoProperty.getInstance().deleteDownloadInfo(videoId);
        return rows != 0;
    }

    /**
     * 重置正在等待以及正在下载的视频为暂停状态
     */
    public void resetDownloadingDownloadInfo2Pause() {
        // Runs on a new thread and returns at once, so callers cannot tell when the reset has
        // finished.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    // Holding LOCK keeps this update from interleaving with a batch play-record
                    // write.
                    LOCK.lock();
                    SQLiteDatabase db = getReadableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("status", DownloadStatus.Paused.getStateCode());
                    // A single update moves both Downloading and Waiting rows to Paused; the state
                    // codes are passed as strings.
                    db.update("downloadinfo", values, "status =? OR  status =?",
                            new String[]{DownloadStatus.Downloading.getStateCode() + "",
                                    DownloadStatus.Waiting.getStateCode() + ""});

                } catch (Exception e) {
                    LogUtil.logInfo(TAG, e);
                } finally {
                    LOCK.unlock();
                }
            }
        });
        thread.start();
    }

    public void sendMessageVideoPlayInfoChange(List<VideoPlayInfoBean> list) {
        // The EventBus message is posted even for a null or empty list; the subject only fires
        // when the list has items.
        EventBus.getDefault().post(new VideoPlayInfoMessage().setVideoPlayInfoBeanList(list));
        if (CollectionUtils.isNotEmpty(list)){
            // The set removes duplicate unit ids, e.g. beans with units A, A and B emit {A, B}.
            Set<String> unitIdSet = new HashSet<>();
            for (VideoPlayInfoBean videoPlayInfoBean : new ArrayList<>( list)) {
                unitIdSet.add(videoPlayInfoBean.getUnitId());
            }
            videoRecorderSubject.onNext(unitIdSet);
        }
    }

    /**
     * @param bean add or update copy in local device.
     */
    public boolean updateOrInsertVideoPlayInfo(VideoPlayInfoBean bean) {
        boolean result = false;
        if (bean != null) {
            // The fixed-size list from Arrays.asList is enough because the batch method only reads
            // it.
            List<VideoPlayInfoBean> saveVideoPlayInfo = Arrays.asList(bean);
            // The batch method returns the input size on commit and 0 on rollback, so this is true
            // only when the write succeeded.
            result = updateOrInsertVideoPlayInfos(saveVideoPlayInfo, false) == 1;//替换成功
        }
        return result;
    }

    /***
     * @param bean
     * @param hasSynced2Server unused
     * @param encryptVideoFile 是否加密已经下载好了的视频
     * @return replaced or not
     */
    @Deprecated
    public boolean updateOrInsertVideoPlayInfo(VideoPlayInfoBean bean, boolean hasSynced2Server, boolean encryptVideoFile) {
        // hasSynced2Server is not used: the record is always written with the flag false.
        boolean result = false;
        if (bean != null) {
            List<VideoPlayInfoBean> saveVideoPlayInfo = new ArrayList<VideoPlayInfoBean>();
            saveVideoPlayInfo.add(bean);
            if (encryptVideoFile) {
                // Encryption runs before the database write and does not depend on whether that
                // write succeeds.
                MediaEncrypt.encodeVideoFileById(bean.getVideoId());
            }
            int replace = updateOrInsertVideoPlayInfos(saveVideoPlayInfo, false);

            result = replace == 1;//替换成功
        }
        return result;
    }


    /**
     * @param list
     * @param hasSync2Server 给服务器同步过了吗？
     */
    public int updateOrInsertVideoPlayInfos(List<VideoPlayInfoBean> list, boolean hasSync2Server) {
        // The REPLACE statement is compiled once and re-bound for each bean, with clearBindings
        // between rows. Any failure rolls back the whole batch and returns 0.
        if (!CollectionUtils2.isEmpty(list)) {

            final String table = "VideoPlayInfo";
            // 插入语句
            final String sql = "REPLACE INTO " + table + " ( UpdateTime , PriceId , "
                    + "VideoId , UnitId , "
                    + "ChapterId , HasSync2Server , "
                    + "VideoInfoBean ) VALUES (?,?,?,?,?,?,?)";

            SQLiteDatabase db = null;
            try {
                LOCK.lock();
                db = getReadableDatabase();
                db.beginTransaction();     // 手动设置开始事务
                SQLiteStatement statement = db.compileStatement(sql);
                for (VideoPlayInfoBean temp : list) {
                    statement.bindLong(1, temp.getUpdateTime());
                    // Null keys are stored as fixed text (price id "0", unit and chapter id
                    // "null"), because bindString does not accept null.
                    statement.bindString(2, (temp.getPriceId() == null ? "0" : temp.getPriceId()));
                    // The video id is bound without a null check, so a bean with no video id fails
                    // the whole batch.
                    statement.bindString(3, temp.getVideoId());
                    statement.bindString(4, (temp.getUnitId() == null ? "null" : temp.getUnitId()));
                    statement.bindString(5, (temp.getChapterId() == null ? "null" : temp.getChapterId()));
                    // The sync flag is stored as the text "true" or "false".
                    statement.bindString(6, String.valueOf(hasSync2Server));
                    // This JSON is what every reader above parses back into a bean.
                    statement.bindString(7, temp.toJson());
                    statement.execute();
                    statement.clearBindings();
                }
                db.setTransactionSuccessful();    // 设置事务处理成功，不设置会自动回滚不提交
            } catch (Exception e1) {
                LogUtil.logInfo(TAG, e1);
                return 0;
            } finally {
                if (null != db) {
                    // endTransaction commits only if setTransactionSuccessful was reached;
                    // otherwise it rolls back.
                    db.endTransaction();
                }   // 处理完成
                // Unlocking in finally releases the lock on both the success path and the early
                // return of 0.
                LOCK.unlock();
            }
        }
        // Returns the input size when the transaction committed; a rolled back write returns 0.
        return list.size();
    }
}
