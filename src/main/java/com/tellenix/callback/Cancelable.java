/*
 * Lets callers stop an operation and ask whether it was stopped.
 */
package com.tellenix.callback;

public interface Cancelable {
    void cancel();

    boolean isCancel();
}
