/*
 * Uploads locally stored data before logout. startUpload runs four server sync streams together
 * and collects every Boolean they emit. It then either wipes the local databases and logs out, or
 * asks the user whether to quit anyway. clearLocalData is the only path that resets data, logs out
 * and reports to SyncCallback.
 */
package com.tellenix.net;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.oblelio.views.LoadingDialog;
import com.tellenix.contract.rxjava1.ESSubscriber;
import com.tellenix.db.DbAdapter;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.sync.SyncTask;
import com.tellenix.util.ToastHelper;
import com.tellenix.video.db.VideoDBManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 上传本地数据
 */
public class DataUploadTask extends SyncTask {
	private final Context context;
	private final SyncCallback callback;

	public interface SyncCallback {
		/**
		 * 同步完成
		 * @param uploadSuccess 是否上传成功
		 */
		public void onFinished(boolean uploadSuccess);
	}

	public DataUploadTask(Context context, SyncCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * 清空本地数据
	 *
	 * @param success true表示上传成功,false表示上传失败
	 */
	private void clearLocalData(final boolean success) {
		Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				// Both wipes run on the io scheduler because they touch the databases; logout
				// follows on the main thread, so it never comes before the cleanup.
				DbAdapter.resetUserData();
				VideoDBManager.getInstance(context.getApplicationContext()).cleanDb();
				subscriber.onNext(true);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ESSubscriber<Boolean>() {
					@Override
					public void onNext(Boolean aBoolean) {

					}

					@Override
					public void onCompleted() {
						UserInfoManager.getInstance(context.getApplicationContext()).logout(1);
						if (callback != null) {
							// Passes on the outcome given by the caller, so a forced quit after a
							// failed upload still arrives here with false.
							callback.onFinished(success);
						}
					}
				});
	}

	/**
	 * 上传失败弹出对话框提示
	 */
	private void showUploadFailedDialog() {
		new AlertDialog.Builder(context).setCancelable(false)
				.setMessage("上传数据失败,继续退出可能会丢失您的数据?")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						clearLocalData(false);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/**
	 * 并行执行各项同步,全部成功后清空本地数据,否则提示上传失败
	 */
	public Boolean startUpload() {
		final LoadingDialog dialog = LoadingDialog.show(context, "正在同步");
		// Only written from doOnNext, which sits after observeOn, so every add happens on the main
		// thread.
		final List<Boolean> list = new ArrayList<>();

		Observable<Boolean> answerSubmit = NetRequestManager.submitUnsyncedAnswers();
		Observable<Boolean> wrongTopicSync = NetRequestManager.syncWrongTopics();
		Observable.merge(
				answerSubmit,
				NetRequestManager.syncUploadData(),
				wrongTopicSync,
				NetRequestManager.uploadVideoPlayInfos())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnTerminate(new Action0() {
					@Override
					public void call() {
						dialog.dismiss();
					}
				}).doOnNext(new Action1<Boolean>() {
			@Override
			public void call(Boolean aBoolean) {
				list.add(aBoolean);
			}
		})
				.subscribe(new ESSubscriber<Boolean>() {
					@Override
					public void onNext(Boolean aBoolean) {
					}

					@Override
					public void onCompleted() {
						// One false from any stream marks the whole upload as failed; if nothing
						// was emitted the list is empty, and the data is cleared as a success.
						if (list.contains(false)) {
							showUploadFailedDialog();
						} else {
							clearLocalData(true);
							ToastHelper.showToastNow("上传成功。", Toast.LENGTH_SHORT);
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						showUploadFailedDialog();
					}
				});

		// Returned as soon as the work is scheduled, before any result is known; the real outcome
		// arrives through SyncCallback.
		return true;
	}

	@Override
	public Object run() {
		return startUpload();
	}
}
