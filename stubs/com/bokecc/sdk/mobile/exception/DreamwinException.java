// Stand-in for the BokeCC video SDK's DreamwinException (SDK not served): a failure of its video
// service, with the ErrorCode kind in the message.
package com.bokecc.sdk.mobile.exception;

public class DreamwinException extends Exception {

    public DreamwinException(ErrorCode errorCode, String message) {
        super(errorCode + ": " + message);
    }
}
