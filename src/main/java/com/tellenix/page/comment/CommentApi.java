/*
 * Retrofit endpoints for the comment feature, each returning an RxJava Single that emits one
 * parsed response or an error. Listing and liking send their arguments as URL query parameters on
 * a POST, while submitting sends a form-encoded body.
 */
package com.tellenix.page.comment;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Single;

interface CommentApi {

    /**
     * 获取评论列表
     */
    @POST("/tiku/comment/list.do")
    Single<CommentResponse> fetchComments(@Query("feedId") String feedId,
                                          @Query("pageNum") int pageNum,
                                          @Query("username") String username);


    /**
     * 提交评论
     */
    @FormUrlEncoded
    @POST("/tiku/comment/add.do")
    Single<SubmitCommentResponse> submitComment(@Field("username") String userName,
                                                @Field("feedId") String feedId,
                                                @Field("text") String text);

    /**
     * isLike:1表示喜欢0表示不喜欢
     */
    @POST("/tiku/comment/islike.do")
    Single<LikeResponse> likeComment(@Query("commentId") String commentId,
                                     @Query("username") String userName,
                                     @Query("isLike") int isLike);
}
