/*
 * Collects Cancelable calls and Rx subscriptions in one list so that they can all be stopped with
 * a single cancelAll. Entries stay in the list after cancelling, and the isCancel and
 * isUnsubscribed checks make a repeated cancelAll skip those already stopped.
 */
package com.tellenix.net;

import com.tellenix.callback.Cancelable;

import java.util.ArrayList;

import rx.Subscription;

/**
 * 管理可取消的请求
 */

public class CancelableRequests {

    private final ArrayList<Object> requests = new ArrayList<>();


    public void cancelAll() {


        for (int i = 0; i < requests.size(); i++) {
            Object request = requests.get(i);

            if (request instanceof Cancelable) {
                if (!((Cancelable) request).isCancel()) {
                    ((Cancelable) request).cancel();
                }
            } else if (request instanceof Subscription) {
                if (!((Subscription) request).isUnsubscribed()) {
                    ((Subscription) request).unsubscribe();
                }
            }
        }
    }

    public void add(Cancelable call) {
        requests.add(call);
    }

    public void add(Subscription subscription) {
        requests.add(subscription);
    }

    /**
     * Removes the first equal entry; an entry not in the list leaves it unchanged.
     */
    public void removeCancelable(Cancelable call) {
        requests.remove(call);
    }
}
