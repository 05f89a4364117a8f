/*
 * Shows the user's wrong-answer set, split by mastery state and by question source. Tapping one of
 * three progress circles calls updateState, which records the state, moves the selection marker
 * and calls loadData. loadData counts each source on an IO thread, stamps every WrongSetCategory
 * with the current state, and on the main thread keeps the "all" entry as totalCategory and
 * collects the rest in categories. updateProgress then fills the list and draws the circles. A
 * ContentObserver on the wrong-set table and a successful clear-all both rerun loadData, and list
 * taps open Topic3Activity for that source and state.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.oblelio.waveprogressbar.CircleWaveProgressBar;
import com.tellenix.db.table.WrongSetTable;
import com.tellenix.data.topic.TopicWrongSetOperator;
import com.tellenix.func.topic.Topic3Activity;
import com.tellenix.net.NetRequestManager;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.util.ToastHelper;
import com.tellenix.util.rx.CancelableSubscriber;
import com.xinghengedu.escode.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * ARouter can open this screen by this route path, while start() below launches it directly and
 * goes through the login check first.
 */
@Route(path = "/tiku/cuoti", name = "错题")
public class TopicWrongSetActivity extends TrackedActivity {

    public static final String NOTICE_RESET_KEY = "HAS_NOTICE_RESET_WRONG_SET";

    public static final String STRENGTHEN_PRACTICE_ENABLE_KEY = "QIANG_HUA_LIAN_XI_ENABLE";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_count_not_handle)
    TextView mTvCountNotHandle;
    @BindView(R.id.tv_count_handling)
    TextView mTvCountHandling;
    @BindView(R.id.tv_count_handled)
    TextView mTvCountHandled;
    @BindView(R.id.tv_desc_center)
    TextView mTvDescCenter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_not_handle)
    CircleWaveProgressBar mProgressNotHandle;
    @BindView(R.id.progress_handling)
    CircleWaveProgressBar mProgressHandling;
    @BindView(R.id.progress_handled)
    CircleWaveProgressBar mProgressHandled;
    @BindView(R.id.iv_state_not_handled_selected)
    ImageView mIvStateNotHandledSelected;
    @BindView(R.id.iv_state_handling_selected)
    ImageView mIvStateHandlingSelected;
    @BindView(R.id.iv_state_handled_selected)
    ImageView mIvStateHandledSelected;
    @BindView(R.id.iv_help)
    ImageView mIvHelp;
    @BindView(R.id.changeFaces)
    ChangingFaces2 mChangeFaces;

    @BindString(R.string.chapter_practice)
    String str_zhangjielianxi;
    @BindString(R.string.practice_exams)
    String str_monikaoshi;

    @BindString(R.string.calendar_years_exams)
    String str_linianjingxuan;
    @BindString(R.string.forecase_exams)
    String str_kaoqinayati;
    @BindString(R.string.JingZhunYaTiActivity)
    String str_jinzhunyati;

    /**
     * Per-source rows collected by loadData's subscriber. onStart of every load clears it, so it
     * holds only the latest load's rows, and the adapter only ever receives a copy of it.
     */
    private final List<WrongSetCategory> categories = new ArrayList<>();

    /**
     * Aggregate entry built from the pair with id -1. updateProgress reads its three counts for
     * the circles and percentages; on a normal completion it has been set, because that pair is
     * the first item emitted.
     */
    private WrongSetCategory totalCategory;

    // 0: 未掌握, 1: 待强化, 2: 已消灭; -1 表示尚未选择
    @WrongSetTable.WrongStatusDef
    private int state = -1;

    /**
     * Rows render from each category's getCount(), which depends on the state stamped onto the
     * category during loadData, so the same source shows a different count for each selected
     * state.
     */
    private final BaseQuickAdapter<WrongSetCategory, BaseViewHolder> adapter = new BaseQuickAdapter<WrongSetCategory, BaseViewHolder>(R.layout.item_wrong_set) {

        protected void bindItem(BaseViewHolder viewHolder, WrongSetCategory category) {
            // 当前状态下没有题目
            if (category.getCount() == 0) {
                viewHolder.setText(R.id.tv_title, category.title);
                // This is the disabled look: clicks are off, both texts turn gray, and resource 0
                // clears the right arrow. The description reads, for example, 暂无待强化题目 when the
                // state is HANDLING.
                viewHolder.itemView.setClickable(false);
                viewHolder.setImageResource(R.id.image_left, R.drawable.ic_topic_wrong_set_item_mark_unable);
                viewHolder.setTextColor(R.id.tv_title, getResources().getColor(R.color.textColorGray));
                viewHolder.setTextColor(R.id.tv_desc, getResources().getColor(R.color.TextColorLightGray));
                viewHolder.setImageResource(R.id.iv_right, 0);
                viewHolder.setText(R.id.tv_desc, MessageFormat.format("暂无{0}题目", getStateName()));
                return;
            }
            viewHolder.setText(R.id.tv_title, category.title);
            viewHolder.itemView.setClickable(true);
            viewHolder.setImageResource(R.id.image_left, R.drawable.ic_topic_wrong_set_item_mark_normal);
            viewHolder.setTextColor(R.id.tv_title, getResources().getColor(R.color.textColorBlack));
            viewHolder.setTextColor(R.id.tv_desc, getResources().getColor(R.color.textColorGray));
            viewHolder.setImageResource(R.id.iv_right, R.drawable.ic_topic_donot);
            // For example, state HANDLING with 7 questions gives "待强化 7道题".
            viewHolder.setText(R.id.tv_desc, getStateName() + " " + category.getCount() + "道题");
        }

        @Override
        protected void convert(BaseViewHolder helper, WrongSetCategory item) {
            bindItem(helper, item);
        }
    };
    private ContentObserver contentObserver;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Nothing happens when the state is unchanged, so tapping the circle that is already selected
     * does not reload. Because the field starts at -1, the first call from onCreate always goes
     * through. Every caller passes one of the three constants, so exactly one marker becomes
     * visible.
     */
    private void updateState(@WrongSetTable.WrongStatusDef int state) {
        if (state != this.state) {
            this.state = state;
            mIvStateNotHandledSelected.setVisibility(this.state == WrongSetTable.NOT_HANDLED ? View.VISIBLE : View.GONE);
            mIvStateHandlingSelected.setVisibility(this.state == WrongSetTable.HANDLING ? View.VISIBLE : View.GONE);
            mIvStateHandledSelected.setVisibility(this.state == WrongSetTable.HANDLED ? View.VISIBLE : View.GONE);
            // The field is assigned before this line because getStateName reads it; HANDLED, for
            // example, gives "已消灭错题分布".
            mTvDescCenter.setText(MessageFormat.format("{0}错题分布", getStateName()));
            loadData();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Holds the running load. loadData cancels it before starting another, so an older load cannot
     * add rows to categories after a newer one has cleared the list.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_wrong_set);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WrongSetCategory category = TopicWrongSetActivity.this.adapter.getItem(position);
                // This mirrors bindItem's setClickable(false): a row with no questions opens
                // nothing.
                if (category.getCount() == 0) {
                    return;
                }
                // The source id and the state at click time are passed on, so the redo screen uses
                // the same filter as the tapped row.
                Topic3Activity.startRedoWrong(mActivity, category.id, state);
            }
        });
        mChangeFaces.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus status) {
                // The retry on the error view reloads with whatever state is currently selected.
                mChangeFaces.showLoadingView();
                TopicWrongSetActivity.this.loadData();
            }
        });
        mProgressNotHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateState(WrongSetTable.NOT_HANDLED);
            }
        });
        mProgressHandling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateState(WrongSetTable.HANDLING);
            }
        });
        mProgressHandled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateState(WrongSetTable.HANDLED);
            }
        });
        mIvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EsBrowserActivity.start(mActivity, "http://www.edu-app.example/other/ctgz.html");
            }
        });
        // A Handler created here uses the main thread's looper, so onChange, and the loadData it
        // calls, run on the UI thread whenever the wrong-set data changes.
        contentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                loadData();
            }
        };
        // With notifyForDescendants set to true, a change to any URI under the table's content URI
        // also triggers a reload.
        getContentResolver().registerContentObserver(WrongSetTable.getContentUri(), true, contentObserver);
        // This must come after ButterKnife.bind and the listener setup, because it touches the
        // bound marker views and starts the first load.
        updateState(WrongSetTable.NOT_HANDLED);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_topic_wrong, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate, so the observer stops calling loadData
        // once the activity is destroyed.
        getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected menu item leads to this confirmation. On OK the clear request runs, and its
        // Boolean result decides between a toast and a reload.
        new AlertDialog.Builder(this)
                .setMessage("确定清空全部错题")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NetRequestManager.redoWrongTopics()
                                .subscribe(new CancelableSubscriber<Boolean>() {

                                    private void showNetworkError() {
                                        ToastHelper.showCustomToast("网络错误，请稍后重试", Toast.LENGTH_LONG);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        showNetworkError();
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        handleResult(aBoolean);
                                    }

                                    public void handleResult(Boolean success) {
                                        // A false result gets the same network toast as an error.
                                        // A true result reloads the local counts for the circles
                                        // and the list.
                                        if (!success) {
                                            showNetworkError();
                                        } else {
                                            loadData();
                                        }
                                    }
                                });
                    }
                }).show();

        return true;
    }

    /**
     * @return 错题状态名字
     */
    public String getStateName() {
        // Captions and row texts use this. Any other value, such as the initial -1, falls back to
        // the 未掌握 label, the same fallback WrongSetCategory.getCount uses.
        switch (state) {
            case WrongSetTable.HANDLED:
                return "已消灭";
            case WrongSetTable.HANDLING:
                return "待强化";
            case WrongSetTable.NOT_HANDLED:
                return "未掌握";
        }
        return "未掌握";
    }


    /**
     * The adapter receives its own copy, so clearing categories at the start of the next load
     * leaves the rows on screen unchanged until new data arrives.
     */
    private void updateProgress() {
        // 更新列表
        adapter.setNewData(new ArrayList<>(categories));
        // The total is the sum of the aggregate's three counts, not the sum of the list rows.
        long total = totalCategory.getTotal();
        long notHandled = totalCategory.notHandledCount;
        long handling = totalCategory.handlingCount;
        long handled = totalCategory.handledCount;
        // Each percentage rounds half up. With counts 1, 2 and 0, the total is 3: 33.3+0.5 gives
        // 33 and 66.7+0.5 gives 67, so the shown percentages need not add up to 100. With a total
        // of 0 the float division yields NaN, and the int cast turns it into 0.
        int percentNotHandle = (int) (notHandled * 100.0F / total + 0.5);
        int percentHandling = (int) (handling * 100.0F / total + 0.5);
        int percentHandled = (int) (handled * 100.0F / total + 0.5);
        // The circles show the raw counts, while the labels below show the rounded percentages.
        mProgressNotHandle.setText(String.valueOf(notHandled));
        mProgressHandling.setText(String.valueOf(handling));
        mProgressHandled.setText(String.valueOf(handled));

        mProgressNotHandle.setProgress(percentNotHandle, true);
        mProgressHandling.setProgress(percentHandling, true);
        mProgressHandled.setProgress(percentHandled, true);
        mTvCountNotHandle.setText(MessageFormat.format("未掌握 {0}%", percentNotHandle));
        mTvCountHandling.setText(MessageFormat.format("待强化 {0}%", percentHandling));
        mTvCountHandled.setText(MessageFormat.format("已消灭 {0}%", percentHandled));
    }

    /**
     * Runs from state changes, the content observer, the error retry and a successful clear-all.
     * It emits six (id, title) pairs: -1 labeled "all" becomes the aggregate, and ids 1 to 5 carry
     * the source titles bound from resources. Counting runs on Schedulers.io() and results arrive
     * on the main thread.
     */
    public void loadData() {
        mChangeFaces.showLoadingView();
        // Cancelling first keeps two loads from adding rows to the shared categories list at the
        // same time.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = Observable.from(Arrays.asList(
                new Pair<>(-1, "all"),
                new Pair<>(1, str_zhangjielianxi),
                new Pair<>(2, str_monikaoshi),
                new Pair<>(3, str_linianjingxuan),
                new Pair<>(4, str_kaoqinayati),
                new Pair<>(5, str_jinzhunyati)
        ))
                .map(new Func1<Pair<Integer, String>, WrongSetCategory>() {
                    @Override
                    public WrongSetCategory call(Pair<Integer, String> item) {
                        return toCategory(item);
                    }

                    public WrongSetCategory toCategory(Pair<Integer, String> item) {
                        int id = item.first;
                        WrongSetCategory category = new WrongSetCategory(id, item.second);
                        // Each pair needs three queries, one per state, so a full load makes
                        // eighteen countTopicWrong calls.
                        category.notHandledCount = TopicWrongSetOperator.countTopicWrong(id, WrongSetTable.NOT_HANDLED);
                        category.handlingCount = TopicWrongSetOperator.countTopicWrong(id, WrongSetTable.HANDLING);
                        category.handledCount = TopicWrongSetOperator.countTopicWrong(id, WrongSetTable.HANDLED);
                        return category;
                    }
                })
                .doOnNext(new Action1<WrongSetCategory>() {
                    @Override
                    public void call(WrongSetCategory category) {
                        applyState(category);
                    }

                    public void applyState(WrongSetCategory category) {
                        // The activity's state is read here on the IO thread as each item is
                        // emitted. If the state changes during a load, updateState starts a new
                        // load, which cancels this one.
                        category.setState(TopicWrongSetActivity.this.state);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelableSubscriber<WrongSetCategory>() {

                               @Override
                               public void onStart() {
                                   super.onStart();
                                   // onStart runs when subscribe is called, so the list is emptied
                                   // before any new row arrives.
                                   categories.clear();
                               }

                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                                   // The error view's reload listener set in onCreate offers a
                                   // retry.
                                   mChangeFaces.showErrorView();
                               }

                               @Override
                               public void onCompleted() {
                                   // The empty view appears only if no per-source row was added.
                                   // Otherwise the list and circles are drawn once, after all
                                   // items have arrived.
                                   if (categories.isEmpty()) {
                                       mChangeFaces.showEmptyView();
                                   } else {
                                       mChangeFaces.showContentView();
                                       updateProgress();
                                   }
                               }

                               @Override
                               public void onNext(WrongSetCategory category) {
                                   onCategory(category);
                               }

                               public void onCategory(WrongSetCategory category) {
                                   // The -1 entry is kept apart as the aggregate and is never
                                   // shown as a list row.
                                   if (category.id == -1) {
                                       totalCategory = category;
                                   } else {
                                       categories.add(category);
                                   }

                               }
                           }
                );
        getOnDestoryCencelHelper().add(subscription);
    }

    /**
     * Holds the counts of one source, or of the aggregate, in all three states. The state field
     * picks which count getCount returns, while getTotal sums all three whatever the state.
     */
    private static class WrongSetCategory {
        final int id;
        final String title;
        long notHandledCount;
        long handlingCount;
        long handledCount;
        /**
         * Copied from the activity in loadData's doOnNext, before the item reaches the main
         * thread.
         */
        private int state;

        WrongSetCategory(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public long getCount() {
            switch (state) {
                case WrongSetTable.HANDLED:
                    return handledCount;
                case WrongSetTable.HANDLING:
                    return handlingCount;
                case WrongSetTable.NOT_HANDLED:
                    return notHandledCount;
            }
            // An unknown state, including -1, falls back to the not-handled count.
            return notHandledCount;
        }

        public void setState(int state) {
            this.state = state;
        }

        long getTotal() {
            return notHandledCount + handlingCount + handledCount;
        }
    }

    /**
     * The intent is built and started only inside the Runnable given to
     * Login2Activity.runWhenLoggedIn.
     */
    public static void start(final Context context) {
        Login2Activity.runWhenLoggedIn(context, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, TopicWrongSetActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
