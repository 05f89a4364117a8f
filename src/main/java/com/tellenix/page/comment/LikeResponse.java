/*
 * Parsed reply of the like endpoint; isSuccess is true only for code "200" and false for a null
 * code.
 */
package com.tellenix.page.comment;

import android.support.annotation.Keep;

import org.apache.commons.lang3.StringUtils;

@Keep
class LikeResponse {
    public String code;

    public boolean isSuccess() {
        return StringUtils.equals(code, "200");
    }
}
