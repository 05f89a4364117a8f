/*
 * Unbinds a user's phone from an account inside a LoadingAsyncTask, whose constructor receives the
 * progress text. doInSubThread requests the unbind URL, network only, and turns the reply into a
 * numeric code. onFinish passes that code to handleResult, which shows a dialog for each known
 * outcome. On success its confirm button hands username and phoneId to the callback.
 */
package com.tellenix.net.async;

import android.app.Activity;

import com.tellenix.bean.Code;
import com.tellenix.func.listener.ResultListener;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.ui.activity.ModifyPasswordActivity;
import com.tellenix.ui.widget.DialogHelper;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;

public class UnbindTelephoneTask extends LoadingAsyncTask {
	public static final String TAG = "UnbindTelephoneTask";
	private final Activity activity;
	private final ResultListener callback;
	private final String username;
	private final String phoneId;

	public UnbindTelephoneTask(final Activity activity, final ResultListener callback, final String username,
							   final String phoneId) {
		super(activity, "正在解绑...");
		this.activity = activity;
		this.callback = callback;
		this.username = username;
		this.phoneId = phoneId;

	}

	private void showTimeoutDialog() {
		DialogHelper.createConfirmDialog(activity, "", "网络超时，请连接网络", "确定", "", null);
	}

	/**
	 * The varargs are not read, since the URL comes from the fields. -1 is the failure sentinel
	 * for a null reply or any exception, which is logged and swallowed.
	 */
	protected Integer unbind(final String... voids) {
		Integer result = -1;
		try {
			final String url = ApiUrls.getUnbindUrl(username, phoneId);
			final String json = NetUtil.getInstance(activity.getApplicationContext()).request(NetUtil.CacheType.NetOnly, url);
			if (json == null) {
				result = -1;
			} else {
				final Code code = Code.jsonToObject(json);
				// Any code the server sends is passed through unchanged for handleResult to map.
				result = code.getCode();
			}
		} catch (final Exception e) {
			LogUtil.logInfo(TAG, e);
		}
		return result;
	}

	protected void handleResult(final Integer result) {
		// A null result is treated like -1. A NETWORK_ERROR code below leads to the same timeout
		// dialog.
		if (result == null || result == -1) {
			showTimeoutDialog();
		} else if (result == Code.CONST.SUCCESS) {
			DialogHelper.createConfirmDialog(activity, "", "手机解绑定成功！解绑次数有限，请不要频繁更换手机。", "马上登录", "确定",
					new Runnable() {
						@Override
						public void run() {
							// Runs only when the user presses the confirm button of the success
							// dialog.
							callback.handle(username, phoneId);
						}
					});
		} else if (result == Code.CONST.NETWORK_ERROR) {
			showTimeoutDialog();
		} else if (result == Code.CONST.NOUSER) {
			DialogHelper.createConfirmDialog(activity, "", "该用户名不存在，请重新注册", "确定", "", null);
		} else if (result == Code.CONST.UNVALID_PASSWORD) {
			DialogHelper.createConfirmDialog(activity, "", "密码错误", "修改密码", "确定", new Runnable() {
				@Override
				public void run() {
					ModifyPasswordActivity.start(activity);
				}
			});
		} else if (result == Code.CONST.UNBIND_TIMES_OVER) {
			DialogHelper.createConfirmDialog(activity, "", "手机解绑定次数已用完", "确定", "", null);
		} else {
			DialogHelper.createConfirmDialog(activity, "", "手机解绑定失败", "确定", "", null);
		}
	}


	@Override
	protected Object doInSubThread(Object[] params) {
		// The cast needs the runtime array to be a String[]; otherwise it throws
		// ClassCastException.
		return unbind((String[]) params);
	}

	@Override
	protected void onFinish(Object result) {
		handleResult((Integer) result);
	}
}
