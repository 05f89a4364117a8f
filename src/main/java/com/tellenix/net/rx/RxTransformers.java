/*
 * Hands out one shared SchedulerTransformer, cast to whatever element type the caller needs.
 */
package com.tellenix.net.rx;

import rx.Observable;

/**
 * 生成Transformer
 */
public class RxTransformers {
    private static final SchedulerTransformer transformer = new SchedulerTransformer();

    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer<T, T> schedulers() {
        return (Observable.Transformer<T, T>) transformer;
    }
}
