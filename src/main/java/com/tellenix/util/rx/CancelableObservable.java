/*
 * Observable base type that also carries the Cancelable contract; subclasses supply the
 * OnSubscribe and the cancellation.
 */
package com.tellenix.util.rx;

import com.tellenix.callback.Cancelable;

import rx.Observable;

/**
 * 可取消的{@link Observable}
 */
public abstract class CancelableObservable<T> extends Observable<T> implements Cancelable {
    protected CancelableObservable(OnSubscribe<T> f) {
        super(f);
    }
}
