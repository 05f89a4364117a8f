/*
 * Shows the comments of one feed in a RecyclerView with pull-to-refresh, paged loading, like
 * toggling and a comment input box. Each user action is forwarded to the injected
 * AbsCommentDetailPresenter, which reports back through the ICommentDetailView methods here to
 * change the adapter and status views. Setup follows a fixed order: onCreate reads feed_id from
 * the arguments, onCreatePresenter builds the Dagger component that injects the presenter,
 * onCreateView binds the views and adapter, and onViewCreated starts the first load and wires
 * every listener. Liking and sending both check login first and show a login reminder dialog
 * instead when logged out.
 */
package com.tellenix.page.comment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.mvp.BaseFragmentPresenter;
import com.tellenix.contract.mvp.BaseViewFragment;
import com.tellenix.contract.util.ToastUtil;
import com.tellenix.contract.widget.CommentEditLayout;
import com.tellenix.contract.widget.swipe_refresh.ESSwipeRefreshLayout;
import com.tellenix.global.UserInfoManager;
import com.tellenix.ui.dialog.RemindLoginDialog;
import com.xinghengedu.escode.R;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.Validate;

public class CommentDetailFragment extends BaseViewFragment implements ICommentDetailView {
    @BindView(R.id.rc_item_comment)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    ESSwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.changeFaces)
    ChangingFaces2 mChangeFaces;

    @BindView(R.id.comment_edit)
    CommentEditLayout commentEditLayout;

    @Inject
    AbsCommentDetailPresenter presenter;

    /**
     * Read from the arguments in onCreate. It is passed to every full reload: the first load,
     * pull-to-refresh, the error reload and the reload after a successful send.
     */
    String feedId;


    /**
     * Created with the fragment, so its item list outlives a destroyed view and is bound again in
     * onCreateView.
     */
    private final CommentAdapter adapter = new CommentAdapter();
    private Unbinder unbinder;

    /**
     * Stores feedId under "feed_id", the key onCreate reads back. A null id throws here instead of
     * producing an empty screen later.
     */
    public static CommentDetailFragment newInstance(@NonNull String feedId) {
        Validate.notNull(feedId);
        Bundle args = new Bundle();
        args.putString("feed_id", feedId);
        CommentDetailFragment fragment = new CommentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void showViewStatus(ViewStatus status) {
        // The refresh spinner runs only while status is LoadingView, and the input box is shown
        // only for EmptyView and SuccessView, so error states hide it.
        mChangeFaces.setViewStatus(status);
        mSwipeRefresh.setRefreshing(status == ViewStatus.LoadingView);

        commentEditLayout.setVisibility(status == ViewStatus.EmptyView || status == ViewStatus.SuccessView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateLikeState(Comment comment, LikeState state) {
        switch (state) {
            case LIKE:
            case UNLIKE:
                // Comment does not override equals, so indexOf finds the exact instance the
                // presenter was given. If that instance is no longer in the adapter's list, nothing
                // changes. LOADING matches no case and changes nothing.
                int position = adapter.getData().indexOf(comment);
                if (position < 0) break;
                adapter.getData().set(position, comment);
                adapter.notifyItemChanged(position);
                break;
            case CHANGE_FAIL:
                // The comment is not changed on failure, so isLike still gives the state before
                // the attempt. A liked comment therefore failed to be unliked, hence the 取消点赞
                // text.
                ToastUtil.show(requireContext(), (comment.isLike() ? "取消点赞" : "点赞") + "失败，请稍后重试");
                break;
        }
    }


    @Override
    public void showSubmitResult(SubmitCommentState state) {
        // SENDING matches no case here and changes nothing.
        switch (state) {
            case SUCCESS:
                // Reloads from page 1 so the new comment appears; setComments then scrolls back to
                // the top.
                presenter.loadComments(feedId);
                commentEditLayout.setSendFinish(true);
                break;
            case FAIL:
                // Both failure cases pass false to setSendFinish, but only the plain failure
                // offers a retry through the input box's resend.
                commentEditLayout.setSendFinish(false);
                Snackbar.make(mChangeFaces, "评论失败，请稍后再试", Snackbar.LENGTH_LONG)
                        .setAction("重试", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commentEditLayout.resend();
                            }
                        })
                        .show();
                break;
            case FAIL_WITH_SENSITIVE_WORD:
                commentEditLayout.setSendFinish(false);
                Snackbar.make(mChangeFaces, "评论失败,包含敏感词汇", Snackbar.LENGTH_LONG)
                        .setAction("知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //nothing to do
                            }
                        })
                        .show();
                break;

        }
    }


    @Override
    public void setComments(List<Comment> comments) {
        // Replaces the whole list. The scroll is posted to the view's queue so that it runs after
        // this call returns, once the new data is set.
        adapter.setNewData(comments);
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void showLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void appendComments(List<Comment> comments) {
        // Appends the next page and marks the current load-more request complete, so the adapter
        // can request another when the end is reached again.
        adapter.addData(comments);
        adapter.loadMoreComplete();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment created without newInstance has no arguments and fails here.
        Validate.notNull(getArguments());

        feedId = getArguments().getString("feed_id");
    }

    @Override
    protected BaseFragmentPresenter onCreatePresenter(@NonNull AppComponent appComponent) {
        // The component fills the presenter field, and the same instance is returned to the base
        // fragment.
        CommentDetailComponentImpl.builder().setAppComponent(appComponent)
                .setViewModule(new CommentDetailModule(this))
                .build()
                .inject(this);
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comment_detail_fragment, container, false);
        // Kept so that onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter.bindToRecyclerView(mRecyclerView);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /** 拉取数据 */
        presenter.loadComments(feedId);

        commentEditLayout.setOnEditListener(new CommentEditLayout.OnEditListener() {
            @Override
            public boolean enableSend() {
                // Returning false blocks the send, and the reminder dialog is shown only in that
                // case.
                boolean isLoggedIn = UserInfoManager.getInstance(requireContext()).isLoggedIn();
                if (!isLoggedIn) {
                    RemindLoginDialog.newInstance().show(getChildFragmentManager(), "login");
                }
                return isLoggedIn;
            }

            @Override
            public void onSend(String content) {
                presenter.sendComment(content);
            }
        });

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadComments(feedId);
            }
        });

        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreComments();
            }
        }, mRecyclerView);


        mChangeFaces.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus status) {
                presenter.loadComments(feedId);
            }
        });

        // Turns load-more off again while the list does not fill a page, so a short first page
        // does not trigger loadMoreComments.
        adapter.disableLoadMoreIfNotFullPage();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_comments_like:
                        /**
                         * 1. 先判断是否登录
                         * 2. 然后判断是否已点赞
                         * 3. 然后调接口
                         */

                        boolean loggedIn = UserInfoManager.getInstance(requireContext()).isLoggedIn();
                        if (!loggedIn) {
                            RemindLoginDialog.newInstance().show(getChildFragmentManager(),"login");
                            // Returns before reading the item, so no like request is made while
                            // logged out.
                            return;
                        }


                        Comment item = (Comment) adapter.getItem(position);
                        Validate.notNull(item);

                        // Requests the opposite of the current state. The presenter changes the
                        // comment only after the server succeeds, and the row is redrawn through
                        // updateLikeState.
                        presenter.likeComment(item, !item.isLike());
                        break;
                }
            }
        });
    }
}
