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
    /**
     * A call with no arguments on a task used without type arguments passes a plain Object[]; the
     * tasks' doInBackground casts their params to Void[], so that call gets an empty Void[].
     */
    @SuppressWarnings("unchecked")
    public InfiniteAsyncTask<Params, Progress, Result> startWork(Params... params){
        executeOnExecutor(NEW_CACHED_THREAD_POOL, params.length == 0 && params.getClass() == Object[].class ? (Params[]) new Void[0] : params);
        return this;
    }
}
