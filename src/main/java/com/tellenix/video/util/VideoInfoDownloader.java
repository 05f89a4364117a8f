/*
 * Fetches video info beans by id through three tiers: an in-memory LRU cache, a disk cache under
 * the external cache directory, then a network request. Valid network results are written to disk
 * with a lifetime of 20*24*60*60 = 1,728,000 and then to memory. load runs that lookup as an
 * AsyncTask on a shared four-thread pool and keeps one task per view hash, so a new request for
 * the same view cancels the previous one. Results go to a weakly held listener as complete, fail
 * or cancel. shutdown cancels the tracked tasks and clears the singleton.
 */
package com.tellenix.video.util;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.tellenix.util.DiskCache;
import com.tellenix.util.NetUtil;
import com.tellenix.video.model.CCVideoBean;
import com.tellenix.video.spark.APIServiceFunction;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 该类可获取视频的基本信息
 *
 */
public class VideoInfoDownloader {

    private final Context mContext;

    /**
     * Keyed by view hashCode; an entry is only replaced by a later load for a view with the same
     * hash, and views with equal hashes share a slot.
     */
    private final SparseArray<GetVideoInfoTask> mGetVideoInfoTaskSparseArray = new SparseArray<>();

    /**
     * LruCache's default sizeOf counts each entry as 1, so this holds at most MAX_CACHE_COUNT
     * (300) beans.
     */
    private final LruCache<String,CCVideoBean> mCCVideoBeanLruCache=new LruCache<>(MAX_CACHE_COUNT);

    private DiskCache mACache;
    /**
     * Opened once, on first use, under the class lock, and reused for every later get and put.
     */
    private DiskCache getCache(){
        synchronized (VideoInfoDownloader.class) {
            if (mACache == null)
                mACache = DiskCache.open(new File(mContext.getExternalCacheDir(), "bokecc-video-infos"), Long.MAX_VALUE, 20000);
        }
        return mACache;
    }


    public VideoInfoDownloader(Context context) {
        // Keeping the application context means the long-lived instance does not hold a caller's
        // Activity.
        mContext = context.getApplicationContext();
    }

    private static VideoInfoDownloader instance;
    /**
     * The context is used only when the instance is first created; later calls return the existing
     * instance whatever they pass.
     */
    public static VideoInfoDownloader getInstance(Context context) {
        if (instance == null)
            synchronized (VideoInfoDownloader.class) {
                if (instance == null)
                    instance = new VideoInfoDownloader(context);
            }
        return instance;
    }

    /**
     *
     * 以视频ID去云服务器查询对应的视频信息
     *
     * @param videoId 视频id
     */
    public void load(View view, String videoId, @Nullable Listener listener){
        if (view == null) return;
        GetVideoInfoTask task = mGetVideoInfoTaskSparseArray.get(view.hashCode());
        if (task != null){
            // cancel(false) lets a running doInBackground finish, but AsyncTask then calls
            // onCancelled instead of onPostExecute, so the old listener gets onCancel.
            task.cancel(false);
        }
        task = new GetVideoInfoTask(listener,videoId);
        mGetVideoInfoTaskSparseArray.put(view.hashCode(),task);
        // The pool is static with four threads, so at most four lookups run at once across all
        // instances.
        task.executeOnExecutor(mScheduledExecutorService);
    }

    /**
     * Checks memory first, then disk on a miss, then the network; failures from the disk cache or
     * the network propagate to the caller.
     */
    @Nullable
    @WorkerThread
    public CCVideoBean requestCCVideoBean(String videoId) throws Exception {
        CCVideoBean ccVideoBean = mCCVideoBeanLruCache.get(videoId);
        if(ccVideoBean == null){
            ccVideoBean = (CCVideoBean) getCache().getAsObject(videoId);
            if (ccVideoBean == null) {
                String response = NetUtil.getDefaultInstance().request(NetUtil.CacheType.NetFirst, APIServiceFunction.getQueryVideoInfoUrl(videoId));
                if(!TextUtils.isEmpty(response)){
                    ccVideoBean = CCVideoBean.objectFromData(response);
                    // Only beans that pass dataIsValid are cached; an invalid parse becomes null,
                    // and an empty response also leaves null.
                    if (ccVideoBean != null && ccVideoBean.dataIsValid())
                        getCache().put(videoId, ccVideoBean, 20 * 24*60*60);
                    else
                        ccVideoBean = null;
                }
            }
            // Beans found on disk or fetched from the network are copied into memory; null results
            // are not cached, so the next call tries again.
            if (ccVideoBean != null) {
                mCCVideoBeanLruCache.put(videoId,ccVideoBean);
            }
        }
        return ccVideoBean;
    }

    /**
     * 取消所有正在执行的获取视频信息的任务
     */
    public void shutdown(){
        // Cancels the tracked tasks but leaves them in the array; the static executor keeps
        // running.
        for (int i = 0;i<mGetVideoInfoTaskSparseArray.size();i++){
            GetVideoInfoTask task = mGetVideoInfoTaskSparseArray.valueAt(i);
            if (task != null){
                task.cancel(false);
            }
        }
        // After this, getInstance builds a new object, while the old one's cancelled tasks still
        // deliver onCancel.
        instance = null;
    }

    public static final int MAX_CACHE_COUNT = 300;
    private static final ExecutorService mScheduledExecutorService = Executors.newFixedThreadPool(4);

    public interface Listener {

        void onComplete(CCVideoBean ccVideoBean, String videoId);

        void onCancel(String videoId);

        void onFail(String videoId);
    }

    private class GetVideoInfoTask extends AsyncTask<Void, Void, CCVideoBean>{

        public GetVideoInfoTask(Listener listener ,String videoId){
            // A null listener is allowed: get() then returns null and no callback runs; a listener
            // that has been garbage-collected is skipped the same way.
            this.mListenerWeakReference = new WeakReference<>(listener);
            this.mVideoId = videoId;

        }

        private final WeakReference<Listener> mListenerWeakReference;
        private final String mVideoId;

        @Override
        protected CCVideoBean doInBackground(Void... params) {
            CCVideoBean ccVideoBean = null;
            try {
                // Any exception is swallowed and becomes a null result, which onPostExecute
                // reports as onFail.
                ccVideoBean = requestCCVideoBean(mVideoId);
            }catch (Exception e){
                e.printStackTrace();
            }
            return ccVideoBean;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (mListenerWeakReference.get() != null){
                mListenerWeakReference.get().onCancel(mVideoId);
            }
        }

        @Override
        protected void onPostExecute(CCVideoBean ccVideoBean) {
            super.onPostExecute(ccVideoBean);
            // Null covers a disk and network miss, an empty or invalid response, and an exception,
            // and all of them go to onFail.
            if (ccVideoBean != null){
                if (mListenerWeakReference.get() != null){
                    mListenerWeakReference.get().onComplete(ccVideoBean,mVideoId);
                }
            }else {
                if (mListenerWeakReference.get() != null){
                    mListenerWeakReference.get().onFail(mVideoId);
                }
            }
        }
    }
}
