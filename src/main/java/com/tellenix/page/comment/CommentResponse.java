/*
 * Holds the comment list; a null or empty list means none.
 */
package com.tellenix.page.comment;

import android.support.annotation.Keep;

import java.util.List;

@Keep
class CommentResponse {
    private List<Comment> list;

    public List<Comment> getList() {
        return list;
    }
}
