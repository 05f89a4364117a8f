/*
 * Base presenter tied to a fragment view's lifecycle. The constructor registers it as an observer,
 * onStateChanged routes each event to an overridable hook, and onDestroy unregisters it.
 * Subscriptions passed to addSubscription are kept in one list, which is unsubscribed when
 * BaseViewFragment calls onBeforeViewDestroy. Under a plain JUnit run, schedulers are made
 * immediate and both the view-type check and lifecycle registration are skipped, so a mock view
 * can be passed.
 */
package com.tellenix.contract.mvp;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.CallSuper;

import org.apache.commons.lang3.Validate;

import rx.Subscription;
import rx.internal.util.SubscriptionList;

public abstract class BaseFragmentPresenter<V extends BaseView> implements GenericLifecycleObserver {

    private final Context context;
    private final V view;
    private final SubscriptionList subscriptionList = new SubscriptionList();


    public BaseFragmentPresenter(Context context, V view) {
        Validate.notNull(context);
        Validate.notNull(view);
        boolean isJunitRun = JUnitTestHelper.isJunitRun();//提早执行
        if (isJunitRun) {
            JUnitTestHelper.openRxTools();
        }
        // Outside tests the view must be a BaseViewFragment, because that class creates the
        // presenter and calls onViewCreated and onBeforeViewDestroy on it.
        if (!(view instanceof BaseViewFragment) && !isJunitRun) {
            throw new RuntimeException("view must expends BaseViewFragment");
        }
        this.view = view;
        this.context = context;
        if (!isJunitRun) {
            view.getLifecycle().addObserver(this);
        }
    }


    /**
     * Returns its argument so callers keep the handle. Once onBeforeViewDestroy has run, the list
     * stays unsubscribed, and any subscription added later is unsubscribed at once.
     */
    protected Subscription addSubscription(Subscription subscription){
        subscriptionList.add(subscription);
        return subscription;
    }
    public Context getContext() {
        return context;
    }

    public V getView() {
        return view;
    }

    @CallSuper
    protected void onBeforeViewDestroy() {
        subscriptionList.unsubscribe();
    }
/*
    onStart -> onResume -> onPause -> onStop -> onDestroy
 */

    protected void onViewCreated() {
    }


    /**
     * Final so that subclasses react only through the per-event hooks; ON_ANY is ignored.
     */
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {

        switch (event) {
            case ON_CREATE:
                onCreate(owner);
                break;
            case ON_START:
                onStart(owner);
                break;
            case ON_RESUME:
                onResume(owner);
                break;
            case ON_PAUSE:
                onPause(owner);
                break;
            case ON_STOP:
                onStop(owner);
                break;
            case ON_DESTROY:
                onDestroy(owner);
                break;
            case ON_ANY:
                break;
        }
    }

    protected void onCreate(LifecycleOwner owner) {
        //do nothing
    }

    protected void onStart(LifecycleOwner owner) {
        //do nothing
    }

    protected void onResume(LifecycleOwner owner) {
        //do nothing
    }

    protected void onPause(LifecycleOwner owner) {
        //do nothing
    }

    protected void onStop(LifecycleOwner owner) {
        //do nothing
    }

    @CallSuper
    protected void onDestroy(LifecycleOwner owner) {
        // Removing the observer stops callbacks after destroy; overrides must call super to keep
        // this.
        owner.getLifecycle().removeObserver(this);
    }


}
