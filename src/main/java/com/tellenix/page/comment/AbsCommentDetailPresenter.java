package com.tellenix.page.comment;

import android.content.Context;

import com.tellenix.contract.mvp.BaseFragmentPresenter;

/**
 * Operations a comment detail presenter offers to its ICommentDetailView: loading, paging,
 * liking and sending, as for the course comments.
 */
abstract class AbsCommentDetailPresenter extends BaseFragmentPresenter<ICommentDetailView> {
    public AbsCommentDetailPresenter(Context context, ICommentDetailView view) {
        super(context, view);
    }

    /**
     * 加载评论
     */
    abstract void loadComments(String feedId);

    /**
     * 加载更多
     */
    abstract void loadMoreComments();

    /**
     * 点赞评论
     */
    abstract void likeComment(Comment comment, boolean isLike);

    /**
     * 提交评论
     */
    abstract void sendComment(String content);
}
