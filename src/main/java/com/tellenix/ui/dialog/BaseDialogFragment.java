/*
 * Collects Rx subscriptions and clears them when the view is destroyed. clear is used rather than
 * unsubscribe, so the same set accepts new subscriptions when the view is recreated.
 */
package com.tellenix.ui.dialog;

import android.support.v4.app.DialogFragment;

import rx.subscriptions.CompositeSubscription;

/**
 * 对话框 Fragment 的基类：提供一个随视图销毁而取消的订阅集合
 */
public class BaseDialogFragment extends DialogFragment {
    private final CompositeSubscription subscriptionManager = new CompositeSubscription();

    /**
     * 加入的订阅在 onDestroyView 时取消
     */
    public CompositeSubscription getSubscriptionManager() {
        return subscriptionManager;
    }

    @Override
    public void onDestroyView() {
        subscriptionManager.clear();
        super.onDestroyView();
    }
}
