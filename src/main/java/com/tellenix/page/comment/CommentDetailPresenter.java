/*
 * Loads, pages, likes and posts comments for one feed through CommentApi, sending the current
 * username from IAppInfoBridge with each request, and reports each result to ICommentDetailView on
 * the main thread. loadComments must run first: it stores the feedId that loadMoreComments and
 * sendComment reuse and resets paging to page 1. page holds the last page shown and advances only
 * when a later page brings items. Once the view exists, every user-info emission reloads the list
 * for the stored feed. All requests are registered through addSubscription.
 */
package com.tellenix.page.comment;

import android.content.Context;

import com.oblelio.views.ViewStatus;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.contract.communicate.IUserInfoManager;
import com.tellenix.util.LogUtil;

import javax.inject.Inject;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

class CommentDetailPresenter extends AbsCommentDetailPresenter {

    private static final String TAG = "CommentDetailPresenter";

    @Inject
    CommentApi repository;
    @Inject
    IAppInfoBridge appInfoBridge;
    /**
     * Last page whose comments are on screen. A failed or empty next page leaves it unchanged, so
     * the next load-more asks for the same page again.
     */
    int page = 1;
    /**
     * Set only by loadComments and null until then.
     */
    private String feedId;

    @Inject
    public CommentDetailPresenter(Context context, ICommentDetailView view) {
        super(context, view);
    }

    @Override
    void loadMoreComments() {
        // nextPage is committed only in onSuccess, so two calls made before a result arrives both
        // request page + 1.
        final int nextPage = page + 1;
        addSubscription(
                repository.fetchComments(feedId, nextPage, appInfoBridge.getUserInfo().getUsername())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleSubscriber<CommentResponse>() {
                            @Override
                            public void onSuccess(CommentResponse value) {
                                // CollectionUtils.isEmpty counts a null list as empty, so a
                                // missing list also ends paging. For example, with page 2 loaded
                                // and page 3 empty, page stays 2.
                                if (CollectionUtils.isEmpty(value.getList())) {
                                    getView().showLoadMoreEnd();
                                } else {
                                    getView().appendComments(value.getList());
                                    page = nextPage;
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                LogUtil.logInfo(TAG, error);
                                getView().showLoadMoreFail();
                            }
                        })
        );
    }

    @Override
    void likeComment(final Comment comment, final boolean isLike) {
        addSubscription(
                repository.likeComment(comment.getId(), appInfoBridge.getUserInfo().getUsername(), isLike ? 1 : 0)
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                getView().updateLikeState(comment, ICommentDetailView.LikeState.LOADING);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleSubscriber<LikeResponse>() {
                            @Override
                            public void onSuccess(LikeResponse value) {

                                if (value.isSuccess()) {
                                    //刷新列表
                                    comment.setIs_like(isLike ? 1 : 0);
                                    getView().updateLikeState(comment, isLike ? ICommentDetailView.LikeState.LIKE : ICommentDetailView.LikeState.UNLIKE);
                                } else {
                                    // An unsuccessful response and a thrown error both end as
                                    // CHANGE_FAIL and leave the comment untouched.
                                    getView().updateLikeState(comment, ICommentDetailView.LikeState.CHANGE_FAIL);
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                LogUtil.logInfo(TAG, error);
                                getView().updateLikeState(comment, ICommentDetailView.LikeState.CHANGE_FAIL);
                            }
                        })

        );
    }

    @Override
    void loadComments(String feedId) {
        // Resetting page here means any full reload, including refresh and the reload after
        // posting, restarts paging from page 1.
        page = 1;
        this.feedId = feedId;
        addSubscription(repository.fetchComments(feedId, page, appInfoBridge.getUserInfo().getUsername())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().showViewStatus(ViewStatus.LoadingView);
                    }
                })
                .subscribe(new SingleSubscriber<CommentResponse>() {
                    @Override
                    public void onSuccess(CommentResponse value) {
                        // An empty or null list shows the empty view without calling setComments,
                        // so the adapter keeps whatever it held before.
                        if (CollectionUtils.isEmpty(value.getList())) {
                            getView().showViewStatus(ViewStatus.EmptyView);
                        } else {
                            getView().showViewStatus(ViewStatus.SuccessView);
                            getView().setComments(value.getList());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        LogUtil.logInfo(TAG, error);
                        // NetErrorView lets the user retry through the fragment's error reload
                        // listener, which calls this method again.
                        getView().showViewStatus(ViewStatus.NetErrorView);
                    }
                })
        );
    }

    @Override
    void sendComment(String content) {
        addSubscription(repository.submitComment(appInfoBridge.getUserInfo().getUsername(), feedId, content)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().showSubmitResult(ICommentDetailView.SubmitCommentState.SENDING);
                    }
                })
                .subscribe(new SingleSubscriber<SubmitCommentResponse>() {
                    @Override
                    public void onSuccess(SubmitCommentResponse value) {
                        // Only these three result codes produce a view update.
                        switch (value.getResultCode()) {
                            case FAIL:
                                getView().showSubmitResult(ICommentDetailView.SubmitCommentState.FAIL);
                                break;
                            case SUCCESS:
                                getView().showSubmitResult(ICommentDetailView.SubmitCommentState.SUCCESS);
                                break;
                            case HAVE_SENSITIVE_WORD:
                                getView().showSubmitResult(ICommentDetailView.SubmitCommentState.FAIL_WITH_SENSITIVE_WORD);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        LogUtil.logInfo(TAG, error);
                        // Transport errors are shown as a plain FAIL, which offers a retry, and
                        // not as the sensitive-word message.
                        getView().showSubmitResult(ICommentDetailView.SubmitCommentState.FAIL);
                    }
                }));
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        addSubscription(
                appInfoBridge.observeUserInfo()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<IUserInfoManager.IUserInfo>() {
                            @Override
                            public void call(IUserInfoManager.IUserInfo iUserInfo) {
                                // Skips user changes that arrive before the first loadComments,
                                // while feedId is still unset. After that, a login or logout
                                // reloads the list with the new username.
                                if (StringUtils.isNotEmpty(feedId)) {
                                    //刷新课件评论列表
                                    loadComments(feedId);
                                }
                            }
                        })
        );
    }


}
