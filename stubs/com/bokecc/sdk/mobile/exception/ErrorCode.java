// Stand-in for the BokeCC video SDK's ErrorCode (SDK not served): the error kinds its player
// reports as the "what" of onError.
package com.bokecc.sdk.mobile.exception;

public enum ErrorCode {
    NETWORK_ERROR(1001),
    PROCESS_FAIL(1002),
    INVALID_REQUEST(1003);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int Value() {
        return value;
    }
}
