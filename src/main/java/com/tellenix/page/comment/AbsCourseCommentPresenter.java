package com.tellenix.page.comment;

import android.content.Context;

import com.tellenix.contract.mvp.BaseFragmentPresenter;

/**
 * Operations a course comment presenter offers to its ICourseCommentView; subclasses supply the
 * loading, paging, liking and sending.
 */
abstract class AbsCourseCommentPresenter extends BaseFragmentPresenter<ICourseCommentView> {

    public AbsCourseCommentPresenter(Context context, ICourseCommentView view) {
        super(context, view);
    }

    /**
     * 加载评论
     *
     * @param feedId 评论所属的 feed id
     */
    abstract void loadComments(String feedId);

    /**
     * 加载更多
     */
    abstract void loadMoreComments();


    /**
     * 点赞评论
     *
     * @param comment
     * @param isLike
     */
    abstract void likeComment(Comment comment, boolean isLike);

    /**
     * 提交评论
     *
     * @param content
     */
    abstract void sendComment(String content);
 }
