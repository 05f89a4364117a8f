/*
 * Maps SDK error codes onto player error entries, each pairing a numeric code with a string prefix
 * and a string resource id for its message.
 */
package com.oblelio.cvplayer;

import android.support.annotation.StringRes;

import com.bokecc.sdk.mobile.exception.ErrorCode;

public enum CVErrorCode {
    NETWORK_ERROR(ErrorCode.NETWORK_ERROR.Value(), "9696", R.string.cv_error_obtain_video_address),
    PROCESS_FAIL(ErrorCode.PROCESS_FAIL.Value(), "9696", R.string.cv_error_process_fail),
    INVALID_REQUEST(ErrorCode.INVALID_REQUEST.Value(), "9696", R.string.cv_error_invalid_request),
    /**
     * Offsets from the SDK's invalid-request code keep these two player-side codes distinct from
     * that code and from each other.
     */
    LOCAL_File_ERROR(ErrorCode.INVALID_REQUEST.Value() + 101, "2080", R.string.cv_error_local_play),
    ROUTE_ERROR(ErrorCode.INVALID_REQUEST.Value() + 102, "2080", R.string.cv_video_error_route),
    UN_KNOW(0, "2080", R.string.cv_video_error_unknown);

    private final int mCode;
    private final String mCodePrefix;
    private final int mDesc;

    CVErrorCode(int code, String codePrefix, @StringRes int desc) {
        this.mCode = code;
        this.mCodePrefix = codePrefix;
        this.mDesc = desc;
    }


    /**
     * Scans the constants in declaration order and returns the first whose code equals the
     * argument. Any code with no match falls back to UN_KNOW, so the result is never null.
     */
    public static CVErrorCode convert(int errorCode) {
        for (CVErrorCode cvErrorCode : CVErrorCode.values()) {
            if (errorCode == cvErrorCode.getCode()) {
                return cvErrorCode;
            }
        }

        return UN_KNOW;
    }

    public int getCode() {
        return mCode;
    }

    public String getCodePrefix() {
        return mCodePrefix;
    }

    public int getErrorDesc() {
        return mDesc;
    }
}
