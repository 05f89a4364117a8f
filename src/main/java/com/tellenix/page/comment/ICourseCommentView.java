/*
 * CourseCommentPresenter drives this contract and CourseCommentFragment implements it: status
 * changes for the first page, setComments and appendComments for rows, and end and fail signals
 * for paging.
 */
package com.tellenix.page.comment;

import com.oblelio.views.ViewStatus;
import com.tellenix.contract.mvp.BaseView;

import java.util.List;

interface ICourseCommentView extends BaseView {
    void showViewStatus(ViewStatus viewStatus);

    void updateLikeState(Comment comment, LikeState like);

    void showSubmitResult(SubmitCommentState submitCommentState);

    void setComments(List<Comment> comments);

    void appendComments(List<Comment> list);

    void showLoadMoreEnd();

    void showLoadMoreFail();


    /**
     * The presenter sends LOADING when a like request starts, then LIKE or UNLIKE on success and
     * CHANGE_FAIL on any failure.
     */
    enum LikeState {LOADING, LIKE, UNLIKE, CHANGE_FAIL}


    /**
     * SENDING comes before every submit; the reply's result code picks one of the other three, and
     * a network error gives FAIL.
     */
    enum SubmitCommentState {SENDING, FAIL, FAIL_WITH_SENSITIVE_WORD, SUCCESS}
}
