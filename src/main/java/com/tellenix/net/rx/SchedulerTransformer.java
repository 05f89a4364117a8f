/*
 * Reusable compose step that subscribes upstream on the io scheduler. Because observeOn sits last,
 * operators chained after compose also run on the Android main thread.
 */
package com.tellenix.net.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 在io线程执行，在主线程回调
 */
public class SchedulerTransformer<T> implements Observable.Transformer<T, T> {
    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
