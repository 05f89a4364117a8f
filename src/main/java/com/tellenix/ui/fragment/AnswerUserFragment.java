/*
 * Lists question-board entries in one of two modes chosen by the "extra_type" argument: the user's
 * own questions, which can be deleted, or favorited questions, which can be unfavorited and
 * filtered by chapter and sub-chapter. loadData is the one path that refills the list. It clears
 * answers on subscribe, fetches the board data, picks the "my" or "favorite" list, applies
 * filterAnswers with the stored ids, updates the count and notifies the adapter. Pull-to-refresh,
 * error reload, the chapter dialog, successful deletes and two EventBus string messages all end in
 * loadData.
 */
package com.tellenix.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.LoadingDialog;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.bean.AnswerFeedBean;
import com.tellenix.bean.CodeBean;
import com.tellenix.func.answerboard.AnswerBoardChapterSelectDialog;
import com.tellenix.net.NetRequestManager;
import com.tellenix.ui.activity.AnswerUserActivity;
import com.tellenix.ui.activity.AskQuestionActivity;
import com.tellenix.ui.adapter.AnswerBoardAdapter;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.ui.view.BaseSwipeRefreshLayout;
import com.tellenix.ui.widget.DialogHelper;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.rx.CancelableSubscriber;
import com.xinghengedu.escode.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class AnswerUserFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreateView. TYPE_MY_QUESTION selects own-question mode and any
     * other value selects favorites mode. The mode decides both the list source and which confirm
     * dialog a child click opens.
     */
    private int answerType;

    private String tag = "AnswerUserFragment";

    /**
     * The same list instance is handed to the adapter in setupRecyclerView. Each load clears and
     * refills it in place rather than replacing it, and filterAnswers also rewrites it in place.
     */
    ArrayList<AnswerFeedBean> answers = new ArrayList<>();
    private AnswerBoardAdapter adapter;
    /**
     * Posted as a plain string on the default EventBus after a successful delete or unfavorite,
     * just before the list reloads.
     */
    public static String deleteUserItemAction = "delete_user_item";

    /**
     * Filter ids for the list; both null means no filter. The chapter dialog sets both, while
     * pull-to-refresh and the dialog's clear option reset both to null.
     */
    private String chapterId;
    private String subChapterId;

    /**
     * Stores the mode under "extra_type", the key onCreateView reads back.
     */
    public static AnswerUserFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("extra_type", type);
        AnswerUserFragment fragment = new AnswerUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tv_select_class)
    TextView tvSelectClass;
    @BindView(R.id.tv_question_num)
    TextView tvQuestionNum;
    @BindView(R.id.rv_answer)
    RecyclerView rvAnswer;
    @BindView(R.id.swipeRefreshLayout)
    BaseSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.changeFaces)
    ChangingFaces2 mChangeFaces;
    @BindView(R.id.rl_selected)
    RelativeLayout mSelectedLayout;

    private final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    private AnswerMainBean answerData;
    private Unbinder unbinder;

    /**
     * EventBus delivers this on the main thread, so loadData can touch views directly. Any other
     * string message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(String message) {
        if (TextUtils.equals(message, "ANSWER_BOARD_COLLECTION_COUNT_CHANGE") || TextUtils.equals(message, AskQuestionActivity.POST_QUESTION_SUCCESS_EVENT)) {
            loadData();
        }
    }

    private LoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_answer, container, false);
        // Binding comes first because setupRecyclerView and initListeners use the bound views.
        // answerType must also be read before setupRecyclerView passes it to the adapter.
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventBus.getDefault().register(this);
        // Falls back to own-question mode when the key is absent.
        answerType = getArguments().getInt("extra_type", AnswerUserActivity.TYPE_MY_QUESTION);
        setupRecyclerView();
        initListeners();
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Unregistering here stops events from calling loadData after the bound views have been
        // cleared.
        EventBus.getDefault().unregister(this);
    }

    private void initListeners() {
        // Created once per view and shared by cancelFavorite and deleteAnswer.
        loadingDialog = new LoadingDialog(getContext());
        mChangeFaces.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                // Only the label is reset here. chapterId and subChapterId keep their values, so
                // the reload still filters by any earlier selection.
                tvSelectClass.setText(getString(R.string.answer_select_class));
                loadData();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh drops the filter entirely. The spinner is stopped by the
                // doOnTerminate step in loadData once the request ends.
                chapterId = null;
                subChapterId = null;
                tvSelectClass.setText(getString(R.string.answer_select_class));
                loadData();
            }
        });
    }

    /**
     * 过滤一级，二级分类
     */
    private void filterAnswers(String subChapterId, String chapterId) {
        // Filtering happens only when at least one id is set. If exactly one is null, equals(null)
        // is false for every item, so the list becomes empty. An item passes when its
        // getCharpterid equals chapterId and its getCharpteridTwo equals subChapterId.
        if (!(TextUtils.isEmpty(subChapterId) && TextUtils.isEmpty(chapterId))) {

            // Example: with chapterId "A" and subChapterId "B", items with ids (A,B), (A,C) and
            // (D,B) leave only (A,B).
            ArrayList<AnswerFeedBean> filteredAnswers = new ArrayList<>();
            for (AnswerFeedBean answer : answers) {
                if (answer.getCharpterid().equals(chapterId)
                        && answer.getCharpteridTwo().equals(subChapterId)) {
                    filteredAnswers.add(answer);
                }
            }
            // Clearing and re-adding keeps the same list object that the adapter holds.
            answers.clear();
            answers.addAll(filteredAnswers);

        }
    }

    private void setupRecyclerView() {

        adapter = new AnswerBoardAdapter(answers, getContext(), answerType);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, final int position) {
                // The item is captured as final, so the confirm callback acts on the row that was
                // clicked.
                final AnswerFeedBean feed = (AnswerFeedBean) quickAdapter.getItem(position);
                // In both branches the dialog's Runnable runs only when the user confirms;
                // cancelling does nothing.
                if (answerType == AnswerUserActivity.TYPE_MY_QUESTION) {
                    DialogHelper.createIconDialog(getContext(), -1, "提示", "确认删除该问题么?", "确认", "取消", new Runnable() {
                        @Override
                        public void run() {
                            deleteAnswer(feed);
                        }
                    });

                } else {

                    DialogHelper.createIconDialog(getContext(), -1, "提示", "确认取消收藏该问题么?", "确认", "取消", new Runnable() {
                        @Override
                        public void run() {
                            cancelFavorite(getContext(),feed);
                        }
                    });
                }
            }
        });
        rvAnswer.setLayoutManager(layoutManager);
        rvAnswer.setAdapter(adapter);
    }

    private void loadData() {

       // No subscribeOn is set, so subscribing and doOnSubscribe run on the calling thread. Of the
       // three observeOn calls, the last one decides where doOnTerminate and the subscriber
       // callbacks run: the main thread, which the view updates need.
       Subscription subscription = NetRequestManager.getAnswerMainData()
                .observeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {

                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Cleared before the response arrives. The adapter is only notified in
                        // onCompleted, after the refill.
                        answers.clear();
                    }
                }).subscribe(new CancelableSubscriber<AnswerMainBean>() {
            @Override
            public void onNext(AnswerMainBean answerMainBean) {
                // Only the latest emission is kept; onCompleted does all the work once the stream
                // ends.
                answerData = answerMainBean;
            }

            @Override
            public void onCompleted() {
                // A missing response or any code other than "200" shows the network error view
                // instead of content.
                if (answerData != null && answerData.getCode().equals("200")) {
                    if (answerType == AnswerUserActivity.TYPE_MY_QUESTION) {
                        // The chapter selector is hidden in own-question mode, so the filter ids
                        // can only be chosen in favorites mode.
                        mSelectedLayout.setVisibility(View.GONE);
                        if (!CollectionUtils2.isEmpty(answerData.getMy())) {
                            answers.addAll(answerData.getMy());
                            mChangeFaces.showContentView();
                        } else {
                            mChangeFaces.showEmptyView();
                        }
                    } else {
                        mSelectedLayout.setVisibility(View.VISIBLE);
                        if (!CollectionUtils2.isEmpty(answerData.getFavorite())) {
                            answers.addAll(answerData.getFavorite());
                            mChangeFaces.showContentView();
                        } else {
                            mChangeFaces.showEmptyView();
                        }
                    }
                    // Filtering runs after the full list is added. For example, 5 favorites of
                    // which 2 match both ids leave 2 items, and updateQuestionCount then shows 2.
                    filterAnswers(subChapterId, chapterId);//过滤分类
                    updateQuestionCount();
                    adapter.notifyDataSetChanged();
                } else {
                    mChangeFaces.showNetErrorView();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A thrown error shows the generic error view, which is distinct from the network
                // error view used for a bad code.
                mChangeFaces.showErrorView();
            }
        });
        getSubscriptions().add(subscription);
    }

    private void updateQuestionCount() {
        // answers.size() after filtering is the single format argument. The empty check below is
        // needed because filtering can empty a list after showContentView already ran.
        tvQuestionNum.setText(String.format(getString(R.string.answer_my_collection_count), answers.size()));
        // 没有数据  显示没数据图
        if (CollectionUtils2.isEmpty(answers)) {
            mChangeFaces.showEmptyView();
        }
    }

    /**
     * 取消收藏
     */

    public void cancelFavorite(final Context context, AnswerFeedBean feed) {
        // The loading dialog is shown on subscribe and dismissed in onNext after either outcome,
        // or in onError.
        // On success the delete event is posted first, then the list reloads.
        Subscription subscription = NetRequestManager.removeFavorite(feed.getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        loadingDialog.setMessage("正在删除中...");
                        loadingDialog.show();
                    }
                }).subscribe(new CancelableSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean _boolean) {
                        // A false result leaves the list unchanged and only shows the failure
                        // toast.
                        if (_boolean) {
                            EventBus.getDefault().post(deleteUserItemAction);
                            Log.d(tag, "haha");
                            loadData();
                        } else {
                            Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismiss();
                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {


                    }
                });
        getSubscriptions().add(subscription);
    }

    public void deleteAnswer(AnswerFeedBean feed) {
        // Unlike cancelFavorite, this method dismisses the dialog in doOnTerminate, which covers
        // both success and error.
        Subscription subscription = NetRequestManager.deleteQuestion(feed.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        loadingDialog.setMessage("正在删除中...");
                        loadingDialog.show();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        loadingDialog.dismiss();

                    }
                })
                .toSingle()
                .subscribe(new SingleSubscriber<CodeBean>() {
                    @Override
                    public void onSuccess(CodeBean codeBean) {
                        // The constant is compared first, so a null code counts as failure instead
                        // of throwing.
                        if ("200".equals(codeBean.getCode())) {
                            EventBus.getDefault().post(deleteUserItemAction);
                            loadData();

                        } else {
                            Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });

        getSubscriptions().add(subscription);
    }

    @OnClick(R.id.tv_select_class)
    public void onViewClicked() {
        // The dialog opens with the current subChapterId. Clearing the selection resets both ids and
        // reloads the full list. Choosing an item stores both ids, and the reload then applies
        // them as a filter.
        AnswerBoardChapterSelectDialog.showDialog(getContext(), subChapterId, new AnswerBoardChapterSelectDialog.ChapterSelectListener() {
            @Override
            public void onUnselectedClick() {
                chapterId = null;
                subChapterId = null;
                tvSelectClass.setText(getString(R.string.answer_select_class));
                loadData();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onItemSelected(@NonNull String childId, @NonNull String childName,
                                       @NonNull String parentId, @NonNull String parentName) {
                chapterId = parentId;
                subChapterId = childId;
                // The label is the child name, a tab, then the parent name.
                tvSelectClass.setText(childName + "\t" + parentName);
                loadData();
            }
        });

    }
}
