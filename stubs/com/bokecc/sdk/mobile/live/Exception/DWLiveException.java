// Stand-in for the BokeCC live SDK's login failure (SDK not served): see DWLive.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {

    public DWLiveException(String message) {
        super(message);
    }
}
