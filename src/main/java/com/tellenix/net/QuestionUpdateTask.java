/*
 * Asks ResourceManager in the background which update the current product has, then offers it in a
 * dialog on the UI thread. Only FULL_UPDATE and PARTIAL_UPDATE show the dialog; every other value
 * shows nothing. Confirming starts a ResetResourceTask on the same activity.
 */
package com.tellenix.net;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.tellenix.global.AppProductManager;
import com.tellenix.net.async.InfiniteAsyncTask;
import com.tellenix.net.sync.ResourceManager;

/**
 * 检查是否有最新题目
 *
 */
public class QuestionUpdateTask extends InfiniteAsyncTask {
    private Activity activity;

    public QuestionUpdateTask(Activity activity) {
        this.activity = activity;
    }


    protected Integer fetchUpdateStatus(Void... params) {
        return ResourceManager.getUpdateType(AppProductManager.getCurrentProduct());
    }


    protected void showUpdateDialog(Integer updateType) {
        super.onPostExecute(updateType);
        // A cancelled task or a null status shows no dialog.
        if (isCancelled() || updateType == null) {
            return;
        }

        if (updateType == ResourceManager.FULL_UPDATE || updateType == ResourceManager.PARTIAL_UPDATE) {
            // Example: FULL_UPDATE gives isForced true, so back presses and outside taps can't
            // close the dialog, and only 立即更新 is offered.
            boolean isForced = updateType == ResourceManager.FULL_UPDATE;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setCancelable(!isForced)
                    .setTitle("题目更新提示")
                    .setMessage("一大波新的题目已经更新，请查收")
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new ResetResourceTask(activity).startWork(new Void[0]);
                        }
                    });
            if (!isForced) {
                builder.setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消
                    }
                });
            }
            builder.show();
        }
    }


    @Override
    protected Object doInBackground(Object[] params) {
        return fetchUpdateStatus((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showUpdateDialog((Integer) o);
    }
}
