package com.tellenix.func.home;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IHomePageEntrance;
import com.tellenix.contract.communicate.IProductInfoManager;
import com.tellenix.db.DbAdapter;
import com.tellenix.global.AppMessage;
import com.tellenix.global.AppMessageManager;
import com.tellenix.global.AppMessageManager.FirstUnreadListener;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.AppRuntimeRecorder;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.ResetResourceTask;
import com.tellenix.net.async.InfiniteAsyncTask;
import com.tellenix.ui.dialog.MessageAlertDialog;
import com.tellenix.ui.dialog.QQJoinDialog;
import com.tellenix.update.AlertVersionChecker;
import com.tellenix.update.PackageDownloadHelper;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.Validate;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registered with ARouter under this path; callers that look the entrance up by this string stop
 * finding it if the path changes.
 */
@Route(path = "/basic_function/home_page_entrance")
public class HomePageEntranceImpl implements IHomePageEntrance {

    private HomeLoginTask loginTask;

    private QuestionBankCheckTask questionBankCheckTask;

    private Subscription versionCheckSubscription;

    private FirstUnreadListener unreadMessageListener;

    private AppComponent appComponent;

    @Override
    public void init(Context context) {
    }

    @Override
    public void onCreate(AppCompatActivity activity) {
        // AppComponent is fetched from the application context as a system service keyed by its
        // class name. Validate.notNull throws if it is absent, so nothing below runs without it.
        appComponent = (AppComponent) activity.getApplicationContext().getSystemService(AppComponent.class.getName());
        Validate.notNull(appComponent);

        // Results are observed on the main thread because each product change may show a dialog
        // from the check task.
        appComponent.getAppInfoBridge().observeProductChange()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IProductInfoManager.IProductInfo>() {
                    @Override
                    public void call(IProductInfoManager.IProductInfo iProductInfo) {
                        // The previous check is cancelled first, which also dismisses its dialog,
                        // so only one check and one dialog exist at a time.
                        if (questionBankCheckTask != null)
                            questionBankCheckTask.cancel();
                        questionBankCheckTask = new QuestionBankCheckTask(activity);
                        questionBankCheckTask.execute(new Void[0]);
                    }
                });
        // Login is only retried when a session is stored; otherwise loginTask stays null, which
        // onDestroy allows for.
        if (UserInfoManager.getInstance(activity).isLoggedIn()) {
            loginTask = new HomeLoginTask(activity);
            loginTask.execute(new Void[0]);
        }

        // Kept so onDestroy can unsubscribe it.
        versionCheckSubscription = new AlertVersionChecker(activity).check();

        unreadMessageListener = new FirstUnreadListener() {

            private MessageAlertDialog messageDialog;

            @Override
            public void onFirstUnreadMessage(AppMessage message) {
                // At most one message dialog at a time; an unread message arriving while one is
                // showing gets no dialog.
                if (messageDialog == null || !messageDialog.isShowing()) {
                    messageDialog = new MessageAlertDialog(activity);
                    messageDialog.showMessage(message);
                }
            }
        };
        // The listener captures the activity, so it must be removed in onDestroy.
        AppMessageManager.getInstance(activity).addFirstUnreadListener(unreadMessageListener);
        //显示QQ群提示
        QQJoinDialog.showIfDue(activity);

        // These checks are independent; when both hold, the product change page is started and
        // then the welcome page.
        if (AppProductManager.getInstance(activity).needsResourceDownload()) {
            appComponent.getPageNavigator().startProductChange(activity);
        }
        if (!appComponent.getAppInfoBridge().getUserInfo().hasLogin()
                && AppRuntimeRecorder.getInstance(activity).isFirstLaunchSinceInstalled()) {
            appComponent.getPageNavigator().startWelcome(activity);
        }
    }

    /**
     * 校验题库数据是否已安装，未安装时提示重新下载
     */
    private static class QuestionBankCheckTask extends InfiniteAsyncTask {

        /**
         * Held weakly so a running check does not keep a finished activity alive; get() may return
         * null later.
         */
        private final WeakReference<AppCompatActivity> activityRef;
        private AlertDialog questionBankDialog;

        QuestionBankCheckTask(AppCompatActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * True only when the database test passes and the current product is downloaded; false
         * leads to the reinstall dialog.
         */
        protected Boolean checkQuestionBank(Void... params) {
            return DbAdapter.hasDataBaseTest(null) && AppProductManager.getInstance().isProductDownloaded(AppProductManager.getCurrentProduct());
        }

        /**
         * Clears the reference after dismissing, so repeated calls do nothing.
         */
        void dismissDialog() {
            if (questionBankDialog != null && questionBankDialog.isShowing()) {
                questionBankDialog.dismiss();
                questionBankDialog = null;
            }
        }

        /**
         * Shows the dialog only for a false result and only while the activity is still reachable.
         * The dialog cannot be cancelled, so OK, which starts a resource reset, is the only way
         * out.
         */
        protected void showReinstallDialog(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean || activityRef.get() == null)
                return;
            questionBankDialog = new AlertDialog.Builder(activityRef.get())
                    .setCancelable(false)
                    .setMessage("题库数据未安装成功，请重新下载!")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new ResetResourceTask(activityRef.get()).startWork(new Void[0]);
                        }
                    }).show();
        }

        protected void handleCancelled(Boolean aBoolean) {
            super.onCancelled(aBoolean);
            dismissDialog();
        }

        /**
         * Cancelling also removes any reinstall dialog this task put up.
         */
        @Override
        public void cancel() {
            super.cancel();
            dismissDialog();
        }

        /**
         * The raw Object overrides below only cast and forward to the typed helpers.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return checkQuestionBank((Void[]) params);
        }

        @Override
        protected void onCancelled(Object result) {
            handleCancelled((Boolean) result);
        }

        @Override
        protected void onPostExecute(Object result) {
            showReinstallDialog((Boolean) result);
        }
    }

    /**
     * Undoes what onCreate started: tasks, the version-check subscription, the unread listener and
     * any package download.
     */
    @Override
    public void onDestroy(AppCompatActivity activity) {
        if (questionBankCheckTask != null)
            questionBankCheckTask.cancel();
        if (loginTask != null)
            loginTask.cancel();
        if (!versionCheckSubscription.isUnsubscribed())
            versionCheckSubscription.unsubscribe();

        if (unreadMessageListener != null)
            AppMessageManager.getInstance(activity).removeFirstUnreadListener(unreadMessageListener);
        PackageDownloadHelper.stopIfRunning(activity);
    }

}
