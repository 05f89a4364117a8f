/*
 * Lists answer-board feed items page by page from NetRequestManager, filtered by question type and
 * an optional class and chapter. loadFirstPage replaces the contents of answerList and
 * loadNextPage appends to it. Both change the same list the adapter was built on, then notify the
 * adapter. Each keeps its subscription so a new request cancels the one in flight.
 * Pull-to-refresh, the load-more footer and the chapter dialog all lead into these two methods,
 * and the chapter bar above the list is shown or hidden with a height animation.
 */
package com.tellenix.ui.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblelio.views.ChangingFaces2;
import com.tellenix.bean.AnswerBoardPageBean;
import com.tellenix.bean.AnswerFeedBean;
import com.tellenix.func.answerboard.AnswerBoardChapterSelectDialog;
import com.tellenix.net.NetRequestManager;
import com.tellenix.ui.adapter.AnswerBoardAdapter;
import com.tellenix.ui.view.BaseSwipeRefreshLayout;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.rx.CancelableSubscriber;
import com.tellenix.util.ui.ActivityUtils;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Description:答疑区全部页面
 */
public class AnswerBoardListFragment extends LazyStubFragment {

  private String TAG = "AnswerBoardListFragment";
  @BindView(R.id.changeFaces) ChangingFaces2 mChangeFaces;
  @BindView(R.id.swipeRefreshLayout) BaseSwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.rv_answer) RecyclerView mRecyclerView;
  @BindView(R.id.tv_question_num) TextView tvQuestionNum;
  @BindView(R.id.tv_select_class) TextView tvSelectedClass;
  @BindView(R.id.rl_selected) RelativeLayout mSelectedLayout;

  private int questionType = -1;                  //习题类型
  private String selectedClassId;                 // 判断是否选择了章节
  private String selectedChapterId;                 // 判断是否选择了章节
  /**
   * Next page to request: reset to 1 by loadFirstPage and advanced after each successful load.
   */
  private int pageIndex = 1;
  private AnswerBoardAdapter adapter = null;
  /**
   * Shared with the adapter by reference, so it is only cleared and refilled, never replaced, and
   * every change needs a notify on the adapter.
   */
  private final ArrayList<AnswerFeedBean> answerList = new ArrayList<>();
  /**
   * Held so a newer request of the same kind, or a first-page load started over a pending
   * load-more, can unsubscribe the older one before its result lands.
   */
  private Subscription loadSubscription;
  private Subscription loadMoreSubscription;
  public static final String EXTRA_QUESTION_TYPE = "extra_question_type";
  Unbinder unbinder;

  public static AnswerBoardListFragment newInstance(int questionType) {
    Bundle bundle = new Bundle();
    AnswerBoardListFragment fragment = new AnswerBoardListFragment();
    bundle.putInt(EXTRA_QUESTION_TYPE, questionType);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Steps the view's height from before to after over 150 ms. The view must sit in a LinearLayout,
   * since its layout params are cast to that type on every frame.
   */
  private void animateLayoutHeight(final View view, int before, int after) {
    ValueAnimator valueAnimator = ValueAnimator.ofInt(before, after);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        int innerHeight = (int) animation.getAnimatedValue();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = innerHeight;
        view.setLayoutParams(params);
      }
    });
    valueAnimator.setDuration(150);
    valueAnimator.start();
  }

  private void loadFirstPage() {
    pageIndex = 1;
    if (loadMoreSubscription != null && !loadMoreSubscription.isUnsubscribed()) {
      loadMoreSubscription.unsubscribe();
      // Re-arms the footer, which loadMoreComplete skips when the list was already cleared.
      adapter.setNewData(answerList);
    }
    if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
      loadSubscription.unsubscribe();
    }
    // Asks for page 1 with the current chapter and class filters; results arrive on the main
    // thread because every callback touches views.
    loadSubscription = NetRequestManager.getAnswerBoardPage(selectedChapterId, selectedClassId,
        pageIndex, questionType)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnTerminate(new Action0() {
          @Override public void call() {
            mSwipeRefreshLayout.setRefreshing(false);
          }
        })
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            answerList.clear();
          }
        })
        .subscribe(new CancelableSubscriber<AnswerBoardPageBean>() {
          public void handlePage(AnswerBoardPageBean pageBean) {
            List<AnswerFeedBean> pageFeedBeanList = pageBean.getRes();
            // An empty page leaves the list as cleared at subscription, so onCompleted shows the
            // empty view.
            if (!CollectionUtils2.isEmpty(pageFeedBeanList)) {
              answerList.clear();
              answerList.addAll(pageFeedBeanList);
            }
            tvQuestionNum.setText(String.format(getString(R.string.answer_user_question_count),
                pageBean.getNum()));
          }

          @Override public void onCompleted() {
            // Advances to 2 after any first page, even an empty one, so the next load-more asks
            // for page 2.
            pageIndex++;
            if (answerList.isEmpty()) {
              mChangeFaces.showEmptyView();
            } else {
              adapter.notifyDataSetChanged();
              mChangeFaces.showContentView();
            }
          }

          @Override public void onError(Throwable throwable) {
            super.onError(throwable);
            throwable.printStackTrace();
            mChangeFaces.showNetErrorView();
          }

          @Override public void onNext(AnswerBoardPageBean answerBoardPageBean) {
            handlePage(answerBoardPageBean);
          }

          @Override public void onStart() {
            super.onStart();
            mChangeFaces.showLoadingView();
          }
        });
    getSubscriptions().add(loadSubscription);
  }

  private void loadNextPage() {
    // Only one load-more runs at a time; an older one is dropped.
    if (loadMoreSubscription != null && !loadMoreSubscription.isUnsubscribed()) {
      loadMoreSubscription.unsubscribe();
    }
    loadMoreSubscription = NetRequestManager.getAnswerBoardPage(selectedChapterId, selectedClassId,
        pageIndex, questionType)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnTerminate(new Action0() {
          @Override public void call() {
            mSwipeRefreshLayout.setRefreshing(false);
          }
        })
        .subscribe(new CancelableSubscriber<AnswerBoardPageBean>() {
          // Holds the page's items until onCompleted, so the list changes only once the stream has
          // finished without error.
          List<AnswerFeedBean> pendingFeeds;
          public void handlePage(AnswerBoardPageBean pageBean) {
            pendingFeeds = pageBean.getRes();
          }

          // pageIndex advances only when the page has items: at pageIndex 2 a filled page is
          // appended and the next request asks for 3, while an empty or missing page ends the
          // footer through loadMoreEnd and leaves pageIndex unchanged.
          @Override public void onCompleted() {
            if (!CollectionUtils2.isEmpty(pendingFeeds)) {
              pageIndex++;
              answerList.addAll(pendingFeeds);
              adapter.notifyDataSetChanged();
              adapter.loadMoreComplete();
            } else {
              adapter.loadMoreEnd();
            }
          }

          @Override public void onError(Throwable throwable) {
            super.onError(throwable);
            throwable.printStackTrace();
            // Marks the footer as failed instead of loaded or ended.
            adapter.loadMoreFail();
          }

          @Override public void onNext(AnswerBoardPageBean answerBoardPageBean) {
            handlePage(answerBoardPageBean);
          }
        });
    getSubscriptions().add(loadMoreSubscription);
  }

  // 收起章节选择栏
  public void collapseChapterBar() {
    // Posted to the refresh layout so the check and the animation run later on the UI thread. The
    // isShown guard keeps repeated calls from animating again.
    mSwipeRefreshLayout.post(new Runnable() {
      @Override public void run() {
        if (mSelectedLayout.isShown()) {
          // Shrinks from 32 dp, converted to pixels, down to 0.
          animateLayoutHeight(mSelectedLayout, ActivityUtils.dp2px(getContext(), 32.0F), 0);
          mSelectedLayout.setVisibility(View.GONE);
        }
      }
    });
  }

  @Override
  protected void bindInflatedView(View root) {
    // Binding fills the @BindView fields, so it must come before any of them are used below.
    unbinder = ButterKnife.bind(this, root);
    // getInt returns 0 when the key is absent, and it always replaces the -1 default here.
    questionType = getArguments().getInt(EXTRA_QUESTION_TYPE);
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // The list is emptied and the adapter told at once, before the new first page arrives.
        answerList.clear();
        adapter.notifyDataSetChanged();
        loadFirstPage();
      }
    });
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
    mRecyclerView.setLayoutManager(mLayoutManager);
    adapter = new AnswerBoardAdapter(answerList, getActivity());
    adapter.bindToRecyclerView(mRecyclerView);
    adapter.setEnableLoadMore(true);
    // Keeps the footer from requesting more when the loaded items don't fill the screen.
    adapter.disableLoadMoreIfNotFullPage();
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        loadNextPage();
      }
    }, mRecyclerView);
    // Runs last because its callbacks use the adapter and views set up above.
    loadFirstPage();
  }

  // 展开章节选择栏
  public void expandChapterBar() {
    mSwipeRefreshLayout.post(new Runnable() {
      @Override public void run() {
        // Same posting and guard as collapseChapterBar, growing from 0 to 32 dp instead.
        if (!mSelectedLayout.isShown()) {
          animateLayoutHeight(mSelectedLayout, 0, ActivityUtils.dp2px(getContext(), 32.0F));
          mSelectedLayout.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  @Override protected int getStubLayoutId() {
    return R.layout.fragment_answer;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // unbinder stays null if bindInflatedView never ran, in which case unbinding is skipped.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @OnClick(R.id.tv_select_class) public void onViewClicked() {
    // Opens the chapter picker with the current class. Either outcome updates both filters and the
    // label, then reloads from page 1.
    AnswerBoardChapterSelectDialog.showDialog(getContext(), selectedClassId,
        new AnswerBoardChapterSelectDialog.ChapterSelectListener() {
          @Override public void onUnselectedClick() {
            // Clearing both ids drops the class and chapter filter from the next request.
            selectedClassId = null;
            selectedChapterId = null;
            tvSelectedClass.setText(R.string.answer_select_class);
            loadFirstPage();
          }

          @SuppressLint("SetTextI18n") @Override
          public void onItemSelected(@NonNull String classId, @NonNull String className,
              @NonNull String chapterId, @NonNull String chapterName) {
            selectedClassId = classId;
            selectedChapterId = chapterId;
            // The label reads the chapter name, a space, then the class name.
            tvSelectedClass.setText(chapterName + " " + className);
            loadFirstPage();
          }
        });
  }
}
