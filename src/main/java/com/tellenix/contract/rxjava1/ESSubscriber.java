package com.tellenix.contract.rxjava1;

import android.support.annotation.CallSuper;

import rx.Subscriber;

/**Subscriber whose default error handling prints the stack trace.
 */
public abstract class ESSubscriber<T> extends Subscriber<T> {

    @CallSuper
    @Override
    public void onError(Throwable e) {
        // Subclasses that override onError must call super so the stack trace still prints.
        e.printStackTrace();
    }
}
