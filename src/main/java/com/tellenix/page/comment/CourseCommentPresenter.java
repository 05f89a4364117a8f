/*
 * Presenter for the course comment screen. loadComments resets paging and remembers the feed;
 * loadMoreComments and sendComment reuse that feed, so loadComments must run first. Every request
 * carries the current username from appInfoBridge and is observed on the main thread before
 * touching the view, and each subscription goes through addSubscription. Results flow back as view
 * states: status changes for the first page, appended rows or an end marker for later pages, like
 * states and submit results.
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

class CourseCommentPresenter extends AbsCourseCommentPresenter {
    private static final String TAG = "CourseCommentPresenter";
    @Inject
    CommentApi commentApi;
    @Inject
    IAppInfoBridge appInfoBridge;


    /**
     * Last page shown; starts at 1 and moves forward only when a later page brings rows.
     */
    int pageNum = 1;
    /**
     * Null until the first loadComments; loadMoreComments and sendComment send whatever it holds.
     */
    private String currentFeedId;

    @Inject
    public CourseCommentPresenter(Context context, ICourseCommentView view) {
        super(context, view);
    }


    @Override
    void loadMoreComments() {
        // The next page is not stored until it succeeds, so a failed or empty request leaves
        // pageNum as is; with pageNum 2, for example, it asks for page 3 and stores 3 once rows
        // arrive.
        final int nextPage = pageNum + 1;
        addSubscription(commentApi
                .fetchComments(currentFeedId, nextPage, appInfoBridge.getUserInfo().getUsername())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommentResponse>() {
                    @Override
                    public void onSuccess(CommentResponse commentResponse) {
                        if (CollectionUtils.isEmpty(commentResponse.getList())) {
                            // pageNum stays, so a later load-more requests the same page again.
                            getView().showLoadMoreEnd();
                        } else {
                            getView().appendComments(commentResponse.getList());
                            pageNum = nextPage;
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        LogUtil.logInfo(TAG, error);
                        // pageNum is unchanged, so a retry asks for the same page.
                        getView().showLoadMoreFail();
                    }
                }));
    }

    @Override
    void likeComment(final Comment comment, final boolean like) {
        // The boolean maps to the API's 1 or 0.
        addSubscription(commentApi.likeComment(comment.getId(), appInfoBridge.getUserInfo().getUsername(), like ? 1 : 0)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().updateLikeState(comment, ICourseCommentView.LikeState.LOADING);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<LikeResponse>() {
                    @Override
                    public void onSuccess(LikeResponse response) {
                        if (response.isSuccess()) {
                            // The flag is changed on the same Comment the view holds, so the view
                            // can find and redraw that row.
                            comment.setIs_like(like ? 1 : 0);
                            getView().updateLikeState(comment,
                                    like ? ICourseCommentView.LikeState.LIKE : ICourseCommentView.LikeState.UNLIKE
                            );
                        } else {
                            // A reply with any code other than "200" is reported as a failed
                            // change, the same as a network error.
                            getView().updateLikeState(comment, ICourseCommentView.LikeState.CHANGE_FAIL);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        LogUtil.logInfo(TAG, error);
                        getView().updateLikeState(comment, ICourseCommentView.LikeState.CHANGE_FAIL);
                    }
                }));
    }

    @Override
    void loadComments(String feedId) {
        // Resetting here makes refresh, error reload and reload after sending all restart at page
        // one.
        pageNum = 1;
        currentFeedId = feedId;
        addSubscription(commentApi.fetchComments(currentFeedId, pageNum, appInfoBridge.getUserInfo().getUsername())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().showViewStatus(ViewStatus.LoadingView);
                    }
                })
                .subscribe(new SingleSubscriber<CommentResponse>() {
                    @Override
                    public void onSuccess(CommentResponse commentResponse) {
                        // A null list and an empty list both count as empty.
                        boolean empty = CollectionUtils.isEmpty(commentResponse.getList());

                        if (empty) {
                            // Empty results skip setComments.
                            getView().showViewStatus(ViewStatus.EmptyView);
                        } else {
                            getView().showViewStatus(ViewStatus.SuccessView);
                            getView().setComments(commentResponse.getList());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        LogUtil.logInfo(TAG, error);
                        // A failed first page shows the network error view, whose reload in the
                        // fragment calls loadComments again.
                        getView().showViewStatus(ViewStatus.NetErrorView);
                    }
                }));
    }

    @Override
    void sendComment(String content) {
        addSubscription(commentApi
                .submitComment(appInfoBridge.getUserInfo().getUsername(), currentFeedId, content)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // SENDING reaches the view before the request completes.
                        getView().showSubmitResult(ICourseCommentView.SubmitCommentState.SENDING);
                    }
                }).subscribe(new SingleSubscriber<SubmitCommentResponse>() {
                    @Override
                    public void onSuccess(SubmitCommentResponse submitCommentResponse) {
                        // getResultCode never returns null and maps unknown codes to FAIL, so
                        // these three cases cover every reply.
                        switch (submitCommentResponse.getResultCode()) {
                            case SUCCESS:
                                getView().showSubmitResult(ICourseCommentView.SubmitCommentState.SUCCESS);
                                break;
                            case HAVE_SENSITIVE_WORD:
                                getView().showSubmitResult(ICourseCommentView.SubmitCommentState.FAIL_WITH_SENSITIVE_WORD);
                                break;
                            case FAIL:
                                getView().showSubmitResult(ICourseCommentView.SubmitCommentState.FAIL);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        LogUtil.logInfo(TAG, error);
                        getView().showSubmitResult(ICourseCommentView.SubmitCommentState.FAIL);
                    }
                }));
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        //用户信息变化时刷新评论
        addSubscription(appInfoBridge.observeUserInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<IUserInfoManager.IUserInfo>() {
            @Override
            public void call(IUserInfoManager.IUserInfo iUserInfo) {
                // Skipped until a feed has been loaded, so an emission before the first
                // loadComments does nothing.
                if (StringUtils.isNotEmpty(currentFeedId)) {
                    loadComments(currentFeedId);
                }
            }
        }));
    }
}
