/*
 * Parsed reply of the submit endpoint; getResultCode turns the code string into a ResultCode.
 */
package com.tellenix.page.comment;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import org.apache.commons.lang3.StringUtils;

@Keep
class SubmitCommentResponse {
    public String code;
    public String uuid;

    @NonNull
    public ResultCode getResultCode() {
        // Checks SUCCESS, then HAVE_SENSITIVE_WORD; anything else yields FAIL, including null,
        // "8945" or "500".
        return StringUtils.equals(code, ResultCode.SUCCESS.code) ? ResultCode.SUCCESS
                : StringUtils.equals(code, ResultCode.HAVE_SENSITIVE_WORD.code) ? ResultCode.HAVE_SENSITIVE_WORD : ResultCode.FAIL;
    }

    enum ResultCode {
        /**
         * FAIL's code is never compared, because FAIL is the fallback.
         */
        SUCCESS("200"), FAIL("8945"), HAVE_SENSITIVE_WORD("8425");


        ResultCode(String code) {
            this.code = code;
        }

        private final String code;
    }
}
