package com.tellenix.net.async;

import android.os.AsyncTask;
import android.support.annotation.Keep;

import com.tellenix.callback.Cancelable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Keep
public abstract class InfiniteAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements Cancelable {
    static final ExecutorService NEW_CACHED_THREAD_POOL = Executors.newCachedThreadPool();

    @Override
    public void cancel() {
        cancel(false);
    }

    @Override
    public boolean isCancel() {
        return isCancelled();
    }
    public InfiniteAsyncTask<Params, Progress, Result> startWork(Params... params){
        executeOnExecutor(NEW_CACHED_THREAD_POOL,params);
        return this;
    }
}
