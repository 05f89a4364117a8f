/*
 * Subscriber base whose cancel and isCancel map directly onto unsubscribe and isUnsubscribed.
 */
package com.tellenix.util.rx;

import android.support.annotation.CallSuper;

import com.tellenix.callback.Cancelable;
import com.tellenix.util.LogUtil;

import rx.Subscriber;

/**
 * 可取消的{@link Subscriber}
 */
@Deprecated
public abstract class CancelableSubscriber<T> extends Subscriber<T> implements Cancelable{

    @Override
    @CallSuper
    public void onError(Throwable e) {
        // The default error handling only logs the throwable; because of @CallSuper, subclass
        // overrides are expected to call it.
        LogUtil.logInfo("",e);

    }

    @Override
    public void cancel() {
        unsubscribe();
    }

    @Override
    public boolean isCancel() {
        return isUnsubscribed();
    }
}
