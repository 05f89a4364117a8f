/*
 * Plain data holder for one comment on a feed. @Keep keeps its snake_case member names intact
 * through code shrinking. Its like state is an int flag, and setIs_like also adjusts the like
 * count, which CommentDetailPresenter relies on after a successful like request.
 */
package com.tellenix.page.comment;

import android.support.annotation.Keep;

/**
 * 课件评论
 */
@Keep
class Comment {

    private String id;
    private String feed_id;
    private long create_time;
    private String content;
    private String creator_id;
    /**
     * 1 means the current user liked the comment; isLike treats every other value as not liked.
     */
    private int is_like;
    private int like_count;
    private String user_img;

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public String getId() {
        return id;
    }

    public int getLike_count() {
        return like_count;
    }

    public String getUser_img() {
        return user_img;
    }

    public boolean isLike() {
        return is_like == 1;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Moves like_count by one from its current value, whatever is_like was before: with like_count
     * 5, setIs_like(1) gives 6 and setIs_like(0) gives 4. A later setLike_count call overwrites
     * that adjustment.
     */
    public void setIs_like(int is_like) {
        this.is_like = is_like;
        if (is_like == 1) {
            like_count++;
        } else {
            like_count--;
        }
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }




}
