/*
 * Exposes the unread message count as a stream of integers.
 */
package com.tellenix.contract.communicate;

import rx.Observable;

public interface IAppMessageManager {
    Observable<Integer> observeUnreadMsgCount();
}
