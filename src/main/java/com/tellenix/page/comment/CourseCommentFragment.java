/*
 * Shows a feed's comments with pull-to-refresh, paging, liking and a send box. It reads the feed
 * id and whether commenting is allowed from its arguments, builds its Dagger component to get the
 * presenter, and forwards user actions to it: refresh, reload after an error, load more, send and
 * like. The presenter calls back through the ICourseCommentView methods, which drive the status
 * view, the refresh spinner, the list adapter and the edit box. Liking and sending first check
 * that the user is logged in and show a login reminder otherwise.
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
import com.tellenix.util.ui.ActivityUtils;
import com.xinghengedu.escode.R;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.Validate;

public class CourseCommentFragment extends BaseViewFragment implements ICourseCommentView {
    private static final String TAG = "CourseCommentFragment";
    @Inject
    AbsCourseCommentPresenter presenter;
    /**
     * Created with the fragment, not the view, so the adapter and its rows outlive onDestroyView;
     * it is attached to each new RecyclerView in onCreateView.
     */
    private final CommentListAdapter adapter = new CommentListAdapter();
    Unbinder unbinder;
    @BindView(R.id.rc_item_comment)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    ESSwipeRefreshLayout refreshLayout;
    @BindView(R.id.changeFaces)
    ChangingFaces2 mChangeFaces;
    @BindView(R.id.comment_edit)
    CommentEditLayout commentEditLayout;
    /**
     * 是否可以评论
     */
    private boolean canComment;
    /**
     * Set once in onCreate and passed to every loadComments call, so refresh and reload always
     * return to this feed's first page.
     */
    private String feedId;

    /**
     * The arguments carry the feed id and the comment flag; onCreate requires that arguments
     * exist.
     */
    public static CourseCommentFragment newInstance(String feedId, String tags, boolean canComment) {
        Bundle args = new Bundle();
        args.putString("feed_id", feedId);
        args.putBoolean("can_comment", canComment);
        CourseCommentFragment fragment = new CourseCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void showViewStatus(ViewStatus status) {
        mChangeFaces.setViewStatus(status);
        // The spinner runs only while LoadingView is shown, so any other status stops a refresh
        // started by pulling down.
        refreshLayout.setRefreshing(status == ViewStatus.LoadingView);
        // The edit box shows only when commenting is allowed and the first page has loaded, empty
        // or not; with canComment true, for example, it is hidden for LoadingView and NetErrorView
        // and shown for EmptyView.
        commentEditLayout.setVisibility(canComment && (status == ViewStatus.EmptyView || status == ViewStatus.SuccessView) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateLikeState(Comment item, LikeState state) {
        // LOADING has no case, so the row stays as it is while the request runs.
        switch (state) {
            case CHANGE_FAIL:
                // The comment's like flag is unchanged on failure, so the message names the action
                // that was tried: cancelling the like if the comment is still liked, otherwise
                // liking it.
                ToastUtil.show(requireContext(), (item.isLike() ? "取消点赞" : "点赞") + "失败，请稍后重试");
                break;
            case LIKE:
            case UNLIKE:
                // The presenter hands back the same Comment that adapter.getItem returned, so
                // indexOf finds that row, if it is still listed, and it is redrawn in place.
                int position = adapter.getData().indexOf(item);
                if (position < 0) {
                    break;
                }
                // The same object is written back, so only notifyItemChanged matters here; it
                // redraws that row with the flag the presenter set.
                adapter.getData().set(position, item);
                adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showSubmitResult(SubmitCommentState result) {
        // Runs for every state, SENDING included, before the switch.
        ActivityUtils.setSoftInputAdjustResize(requireActivity());
        switch (result) {
            case SUCCESS:
                // On success the list is reloaded from page one, so the new comment appears as the
                // server lists it.
                presenter.loadComments(feedId);
                commentEditLayout.setSendFinish(true);
                break;
            case FAIL:
                commentEditLayout.setSendFinish(false);
                // The Snackbar is anchored to the status view; its retry action hands the resend
                // to the edit box.
                Snackbar.make(mChangeFaces, "评论失败，请稍后再试", Snackbar.LENGTH_LONG).setAction("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commentEditLayout.resend();
                    }
                }).show();
                break;
            case FAIL_WITH_SENSITIVE_WORD:
                commentEditLayout.setSendFinish(false);
                // The action's handler is empty, so tapping it only dismisses the Snackbar.
                Snackbar.make(mChangeFaces, "评论失败,包含敏感词汇", Snackbar.LENGTH_LONG).setAction("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
                break;
        }
    }

    @Override
    public void setComments(List<Comment> list) {
        // Replaces the whole list, as after a first load or refresh; later pages go through
        // appendComments.
        adapter.setNewData(list);
    }

    @Override
    public void showLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void appendComments(List<Comment> list) {
        // Appends the page and then ends the loading footer, so the adapter may request the next
        // page again.
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails fast with NullPointerException when the fragment has no arguments; newInstance
        // always supplies them.
        Validate.notNull(getArguments());
        feedId = getArguments().getString("feed_id");
        // Defaults to true when the flag is absent.
        canComment = getArguments().getBoolean("can_comment", true);
    }

    @Override
    protected BaseFragmentPresenter onCreatePresenter(@NonNull AppComponent appComponent) {
        // inject fills presenter before it is returned; returning it before inject would hand back
        // null.
        CourseCommentComponentImpl
                .builder()
                .setAppComponent(appComponent)
                .setViewModule(new CourseCommentViewModule(this))
                .build()
                .inject(this);
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_comment, container, false);
        // The Unbinder is kept so onDestroyView can clear the view fields.
        unbinder = ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Attaches the adapter to this RecyclerView, which the load-more listener below also uses.
        adapter.bindToRecyclerView(mRecyclerView);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until onCreateView binds again.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 加载评论
        presenter.loadComments(feedId);
        // 处理评论发送事件
        commentEditLayout.setOnEditListener(new CommentEditLayout.OnEditListener() {
            @Override
            public boolean enableSend() {
                // Sending is allowed only when logged in; otherwise a login reminder dialog is
                // shown and false blocks the send.
                boolean login = UserInfoManager.getInstance(requireContext()).isLoggedIn();
                if (!login) {
                    RemindLoginDialog.newInstance().show(getChildFragmentManager(), "login");
                }
                return login;
            }

            @Override
            public void onSend(@NonNull String text) {
                // The presenter sends to the feed set by the last loadComments call.
                presenter.sendComment(text);
            }
        });
        // 处理下拉刷新事件
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadComments(feedId);
            }
        });
        // 加载更多
        adapter.setEnableLoadMore(true);
        // Load-more fires when the list scrolls to its end; the presenter then requests the page
        // after the last one it stored.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreComments();
            }
        }, mRecyclerView);
        // 错误重新加载
        mChangeFaces.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                presenter.loadComments(feedId);
            }
        });

        // Turns load-more off if the current rows do not fill the RecyclerView.
        adapter.disableLoadMoreIfNotFullPage();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter parameter shadows the field; only taps on the like counter are
                // handled.
                if (view.getId() == R.id.tv_comments_like) {
                    boolean login = UserInfoManager.getInstance(requireContext()).isLoggedIn();
                    if (!login) {
                        RemindLoginDialog.newInstance().show(getChildFragmentManager(), "login");
                    } else {
                        Comment comment = (Comment) adapter.getItem(position);
                        Validate.notNull(comment);
                        // Requests the opposite of the current state, so a liked comment is sent
                        // as an unlike.
                        presenter.likeComment(comment, !comment.isLike());
                    }
                }
            }
        });
    }
}
