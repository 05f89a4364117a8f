/*
 * Base class for tasks that show a LoadingDialog while the subclass's doInSubThread runs on the
 * worker thread. onPreExecute shows the dialog, using a default message when none was given.
 * doInBackground skips the work when the task is flagged as cancelled and catches any exception,
 * returning null. onPostExecute dismisses the dialog and calls onFinish unless the flag is set.
 * cancel only sets that flag, so subclasses see either a finished result, which may be null, or no
 * onFinish call at all.
 */
package com.tellenix.net.async;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.oblelio.views.LoadingDialog;
import com.tellenix.callback.Cancelable;

public abstract class LoadingAsyncTask<Params, Progress, Result> extends InfiniteAsyncTask<Params, Progress, Result> implements Cancelable {
    protected LoadingDialog mProgressDialog;
    protected Context mContext;
    /**
     * Set by cancel(); AsyncTask.cancel is not called, so work already running is not interrupted
     * and onCancelled does not fire, but onFinish is suppressed.
     */
    private boolean mIsCancel;
    protected CharSequence mTitle;

    public LoadingAsyncTask(Context context, @Nullable CharSequence message) {
        mContext = context;
        mMessage = message;
    }

    public LoadingAsyncTask(Context context, CharSequence title, @Nullable CharSequence message) {
        mContext = context;
        mTitle = title;
        mMessage = message;
    }

    protected CharSequence mMessage;

    @Override
    public void cancel() {
        mIsCancel = true;
    }

    @Override
    protected Result doInBackground(final Params... params) {
        // Stays null when the task is flagged as cancelled or doInSubThread throws, so onFinish
        // must accept null.
        Result result = null;
        if (!isCancel()) {
            try {
                result = doInSubThread(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @WorkerThread
    protected abstract Result doInSubThread(Params... params);

    public LoadingDialog getProgressDialog() {
        return mProgressDialog;
    }

    @Override
    public boolean isCancel() {
        return mIsCancel;
    }

    /**
     * Runs only when AsyncTask.cancel(boolean) is called directly, not through this class's
     * cancel().
     */
    @Override
    protected void onCancelled(Result result) {
        super.onCancelled(result);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    protected abstract void onFinish(Result result);

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        // The flag is checked again here because cancel() may be called while the background work
        // is running.
        if (!isCancel()) {
            onFinish(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (TextUtils.isEmpty(mMessage)) mMessage = "加载中...";
        mProgressDialog = LoadingDialog.show(mContext, mMessage);
    }
}
