/*
 * Shows the user's favorited topics or noted topics, chosen by the injected isCollection flag, as
 * a list read from the local database. Loads and bulk clears run on worker threads that post
 * MSG_SHOW_LOADING and MSG_LOAD_FINISHED to ActivityHandler, which calls back into the activity on
 * the main thread. Each load carries the loadGeneration number it was started under, and the
 * handler drops a finished load whose number is no longer current. A clear raises the number and
 * reports with 0, so its result is never dropped. The sort popup changes topicSource and reloads;
 * long-click and the clear button delete rows and then reload or show the empty state.
 */
package com.tellenix.func.topic.wrongset_collection;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.oblelio.views.LoadingDialog;
import com.tellenix.bean.db.FavoriteTopicInfo;
import com.tellenix.bean.db.UploadUserInfo;
import com.tellenix.bean.doorbell.topic.SeekPstAndChSourceTDoorBell;
import com.tellenix.db.DbAdapter;
import com.tellenix.enumerate.GatherTopicSource;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.func.topic.Topic3Activity;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.xinghengedu.escode.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * Registered with ARouter under this path, so the screen can be opened by route; the
 * is_collection_set extra decides which of the two lists it shows.
 */
@Route(path = "/tiku/shoucang", name = "收藏和笔记页面")
public class ShoucangAndBijiActivity extends TrackedActivity {
    private static final int MSG_SHOW_LOADING = 1;
    private static final int MSG_LOAD_FINISHED = 2;

    /**
     * Filter for the list, starting at All; only the sort popup changes it, and every load, clear
     * and item click passes it on.
     */
    private GatherTopicSource topicSource = GatherTopicSource.All;

    /**
     * Filled from the launch intent by ARouter.inject in onCreate; it stays false, and the notes
     * list is shown, when the extra is absent.
     */
    @Autowired(name = "is_collection_set", desc = "是否是进入收藏")
    boolean isCollection;

    private ListView wrongListView;
    private TextView countText;
    private TextView subtitleText;
    private TextView titleText;
    private Button clearAllButton;

    /**
     * Created in onCreate before the first load, because LoadTopicsThread rejects a null handler.
     */
    private ActivityHandler handler;
    /**
     * At most one dialog is tracked: showLoading reuses this reference while it is set, and
     * hideLoading clears it after dismissing.
     */
    private LoadingDialog loadingDialog;

    /**
     * Number of the latest load or clear. Results from an older load are not shown.
     */
    private int loadGeneration;

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(this);
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * Each call starts its own thread, so loads can overlap; only the one holding the newest
     * generation gets shown.
     */
    public void loadTopics() {
        LoadTopicsThread thread = new LoadTopicsThread(handler, topicSource, isCollection);
        // The pre-increment makes the first generation 1, which keeps 0 free for messages from
        // ClearTopicsThread.
        thread.generation = ++loadGeneration;
        thread.start();
    }

    protected void showSortPopup(View anchor) {
        LayoutInflater inflater = getLayoutInflater();
        //noinspection InflateParams
        View contentView = inflater.inflate(R.layout.popwindow_sort, null);
        // Fills the screen and takes focus; a tap on the content background dismisses it, while
        // taps on the option rows go to their own listeners below.
        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popupWindow.showAsDropDown(anchor, 0, 0);

        // Each option's label comes from the same PageSet value that its click handler below shows
        // as the subtitle; All uses a fixed text instead.
        TextView all = (TextView) contentView.findViewById(R.id.all);
        TextView pra = (TextView) contentView.findViewById(R.id.subjects_pra);
        pra.setText(PageSet.FreeTopic.getStr(this));
        TextView pre = (TextView) contentView.findViewById(R.id.previousPapers);
        pre.setText(PageSet.MockExam.getStr(this));
        TextView simu = (TextView) contentView.findViewById(R.id.simulatePapers);
        simu.setText(PageSet.HistoryTopic.getStr(this));
        TextView guess = (TextView) contentView.findViewById(R.id.guessPapers);
        guess.setText(PageSet.ForecastTopic.getStr(this));

        // Every option follows the same order: set topicSource first so the reload uses it, update
        // the subtitle, reload, then close the popup.
        all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                topicSource = GatherTopicSource.All;
                subtitleText.setText("全部");
                loadTopics();
                popupWindow.dismiss();
            }
        });
        pra.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                topicSource = GatherTopicSource.FreeTopic;
                subtitleText.setText(PageSet.FreeTopic.getStr(ShoucangAndBijiActivity.this));
                loadTopics();
                popupWindow.dismiss();
            }
        });
        pre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                topicSource = GatherTopicSource.MockExam;
                subtitleText.setText(PageSet.MockExam.getStr(ShoucangAndBijiActivity.this));
                loadTopics();
                popupWindow.dismiss();
            }
        });
        simu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                topicSource = GatherTopicSource.HistoryTopic;
                subtitleText.setText(PageSet.HistoryTopic.getStr(ShoucangAndBijiActivity.this));
                loadTopics();
                popupWindow.dismiss();
            }
        });

        guess.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                topicSource = GatherTopicSource.ForecastTopic;
                subtitleText.setText(PageSet.ForecastTopic.getStr(ShoucangAndBijiActivity.this));
                loadTopics();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Called on the main thread from ActivityHandler with the loaded list, or with null after a
     * failed load or a successful clear; null and empty both produce the empty state.
     */
    public void showTopics(final List<WrongTopicItem> topics) {
        if (CollectionUtils.isEmpty(topics)) {
            if (isCollection){
                countText.setText("暂无收藏");
            } else {
                countText.setText("暂无笔记");
            }
            wrongListView.setVisibility(View.GONE);
            countText.setGravity(Gravity.CENTER);
            clearAllButton.setVisibility(View.GONE);
        } else {
            // Every non-empty result builds a new adapter and sets all list and button listeners
            // again, so each listener works on this call's topics list.
            countText.setTextColor(Color.parseColor("#ad8328"));
            if (isCollection) {
                countText.setText("当前收藏数量为：" + topics.size());
            } else {
                countText.setText("当前笔记数量为：" + topics.size());
            }
            wrongListView.setVisibility(View.VISIBLE);
            WrongTopicAdapter adapter = new WrongTopicAdapter(topics);
            wrongListView.setAdapter(adapter);
            clearAllButton.setVisibility(View.VISIBLE);
            // The sort button gets its listener only here, so it does nothing until a non-empty
            // list has been shown.
            findViewById(R.id.ll_right_button).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSortPopup(view);
                }
            });
            wrongListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                    // i indexes the captured topics list, which matches the rows because the
                    // adapter copies that same list in order; the delete uses type 3 for favorites
                    // and 2 for notes, the same pair ClearTopicsThread uses.
                    final Context context = adapterView.getContext();
                    new AlertDialog.Builder(context)
                            .setMessage("确认删除这道题吗？")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    //删除收藏/笔记这道题
                                    DbAdapter.deleteByOperType(getBaseContext(), topics.get(i).topicId, isCollection ? 3 : 2);
                                    //刷新页面
                                    loadTopics();
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                    // Returning true consumes the long press, so the item click listener does not
                    // also fire.
                    return true;
                }
            });

            clearAllButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(ShoucangAndBijiActivity.this)
                            .setMessage("确认清空题库吗？")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Raising the generation first makes any load still running
                                    // report a stale number, so its rows cannot overwrite the
                                    // empty state posted after the clear.
                                    loadGeneration++;
                                    new ClearTopicsThread(getApplicationContext(),
                                            handler, topics, topicSource, isCollection).start();
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                }
            });
            wrongListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                    // Opens the detail screen at the tapped position under the current filter, in
                    // review-collection mode for favorites and look-up-notes mode for notes.
                    Topic3Activity.start(mActivity, new SeekPstAndChSourceTDoorBell(position, topicSource, isCollection ? TopicMode.ReviewCollection : TopicMode.LookUpNotes));
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the list, whatever the request code; every other result code is
        // ignored.
        switch (resultCode) {
            case RESULT_OK:
                loadTopics();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before isCollection is read below; otherwise the flag keeps its
        // default of false.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.papersetlayout);
        // Created here on the main thread, so its messages are handled there; it must exist before
        // the loadTopics call at the end of this method.
        handler = new ActivityHandler(this);

        titleText = (TextView) findViewById(R.id.paper_top_master);
        subtitleText = (TextView) findViewById(R.id.paper_top_sub);
        subtitleText.setText("全部");
        countText = (TextView) findViewById(R.id.wacount_text);

        if (isCollection) {
            titleText.setText("收藏");
            countText.setText("无收藏记录");
        } else {
            titleText.setText("笔记");
            countText.setText("无笔记记录");
        }

        wrongListView = (ListView) findViewById(R.id.walist);
        clearAllButton = (Button) findViewById(R.id.waset_clearall_btn);

        findViewById(R.id.back_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first load runs with topicSource All and generation 1.
        loadTopics();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes messages already queued, so pending loading or result messages are not handled
        // after destroy; then closes any open dialog.
        handler.removeCallbacksAndMessages(null);
        hideLoading();
    }

    /**
     * Deletes every favorite (type 3) or note (type 2) stored under the chosen source, saves one
     * upload record per shown item, and reports with arg1 0 so the handler never treats it as
     * stale.
     */
    private static class ClearTopicsThread extends Thread {
        private final Handler handler;
        private final Context context;
        private final List<WrongTopicItem> items;
        private final GatherTopicSource source;
        private final boolean isCollection;

        private ClearTopicsThread(Context context, Handler handler, List<WrongTopicItem> topics, GatherTopicSource source, boolean isCollection){
            super();
            this.handler = handler;
            // Keeps the application context, not the activity, for the database calls.
            this.context = context.getApplicationContext();
            // Copies the list so the entries the thread works on stay fixed even if the caller's
            // list changes.
            this.items = new ArrayList<>(topics);
            this.source = source;
            this.isCollection = isCollection;
        }

        @Override
        public void run() {
            boolean failed = false;
            try{
                handler.sendEmptyMessage(MSG_SHOW_LOADING);
                // The two branches differ only in the type passed to deleteByMainItem; the upload
                // records are built the same way in both.
                if (isCollection) {
                    DbAdapter.deleteByMainItem(context, source.getId(), 3);
                    List<UploadUserInfo> uploadUserInfos = new ArrayList<>();
                    //add record for server
                    for (WrongTopicItem item : items){
                        // Each record takes the item's topic id, the fixed values shown and the
                        // current time; all the records are saved in one call after the loop.
                        UploadUserInfo uploadUserInfo = new UploadUserInfo(item.topicId, 1,
                                2,"",System.currentTimeMillis());
                        uploadUserInfos.add(uploadUserInfo);
                    }
                    DbAdapter.saveUserInfoUploads(context,uploadUserInfos);
                } else {
                    DbAdapter.deleteByMainItem(context, source.getId(), 2);
                    List<UploadUserInfo> uploadUserInfos = new ArrayList<>();
                    //add record for server
                    for (WrongTopicItem item : items){
                        UploadUserInfo uploadUserInfo = new UploadUserInfo(item.topicId, 1,
                                2,"",System.currentTimeMillis());
                        uploadUserInfos.add(uploadUserInfo);
                    }
                    DbAdapter.saveUserInfoUploads(context,uploadUserInfos);
                }
            } catch (Exception e){
                e.printStackTrace();
                failed = true;
            } finally {
                // Runs whether or not the delete succeeded. On success a null list makes the
                // screen show its empty state; on failure arg2 is set and the list is reloaded.
                handler.obtainMessage(MSG_LOAD_FINISHED, 0, failed ? 1 : 0, null).sendToTarget();
            }
        }
    }


    /**
     * Reads the rows for one source and flag, turns each into a numbered WrongTopicItem, and
     * reports them with its generation in arg1.
     */
    private static class LoadTopicsThread extends Thread {
        private final Handler handler;
        private final GatherTopicSource source;
        private final boolean isCollection;
        /**
         * Set by loadTopics after construction and before start, so run sees the value.
         */
        private int generation;

        private LoadTopicsThread(Handler handler, GatherTopicSource source, boolean isCollection) {
            super();
            Validate.notNull(handler);
            Validate.notNull(source);
            this.handler = handler;
            this.source = source;
            this.isCollection = isCollection;
        }

        /**
         * Query type 1 selects favorites and 5 selects notes; the third argument is an empty
         * string in both branches.
         */
        private List<FavoriteTopicInfo> queryFavorites(GatherTopicSource source) {
            if (isCollection) {
                return DbAdapter.queryFavoriteTopics(source.getId(), 1, "");
            } else {
                return DbAdapter.queryFavoriteTopics(source.getId(), 5, "");
            }
        }

        @Override
        public void run() {
            // The dialog is requested before the query starts, and the finally block below always
            // posts the finish message that hides it.
            handler.sendEmptyMessage(MSG_SHOW_LOADING);
            List<WrongTopicItem> topics = new ArrayList<WrongTopicItem>();
            try {
                List<FavoriteTopicInfo> topicList = new ArrayList<FavoriteTopicInfo>(queryFavorites(source));
                // Numbering starts at 1: for the second row with common subject "A" and subject
                // "B", the question text becomes "2.A", a line break, then "B"; without a common
                // subject it is "2.B".
                for (int i = 0; i < topicList.size(); i++) {
                    String questionPlainText = "";
                    questionPlainText += (i + 1) + ".";
                    // With one argument, isNoneEmpty is true only for a non-null, non-empty
                    // string, so a null or "" common subject adds nothing.
                    if (StringUtils.isNoneEmpty(topicList.get(i).getCommonSubject())) {
                        questionPlainText += topicList.get(i).getCommonSubject() + "\n";
                    }
                    questionPlainText += topicList.get(i).getTestSubject();
                    // The answer gets a fixed prefix, and the test id becomes the topic id that
                    // later deletes use.
                    topics.add(new WrongTopicItem(questionPlainText, "答案：" + topicList.get(i).getTestAnswer(), topicList.get(i).getTestID()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The finally block still runs after this return. It posts a failure instead of
                // the items built before the exception, and the screen shows its empty state.
                topics = null;
                return;
            } finally {
                handler.obtainMessage(MSG_LOAD_FINISHED, generation, topics == null ? 1 : 0, topics).sendToTarget();
            }
        }
    }

    /**
     * Holds the activity weakly, so a queued message does not keep a finished activity in memory;
     * when the activity is gone, each message is ignored.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<ShoucangAndBijiActivity> activityRef;

        public ActivityHandler(ShoucangAndBijiActivity activity) {
            super();
            Validate.notNull(activity);
            activityRef = new WeakReference<ShoucangAndBijiActivity>(activity);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            ShoucangAndBijiActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW_LOADING:
                    activity.showLoading();
                    break;
                case MSG_LOAD_FINISHED:
                    activity.hideLoading();
                    // Drops a finished load that is not the latest. For example, if loads 1 and 2
                    // have started, load 1 reports arg1 1 while loadGeneration is 2, so it is
                    // ignored. Clear messages carry arg1 0 and always pass. The dialog is hidden
                    // before this check in either case.
                    if (msg.arg1 != 0 && msg.arg1 != activity.loadGeneration) {
                        break;
                    }
                    // A failed clear (arg1 0) reloads instead of showing its null list; a failed
                    // load falls through and its null list shows the empty state.
                    if (msg.arg2 != 0) {
                        Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
                        if (msg.arg1 == 0) {
                            activity.loadTopics();
                            break;
                        }
                    }
                    activity.showTopics((List<WrongTopicItem>) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
