/*
 * Result hooks, one per outcome kind, each given a message and returning a D.
 */
package com.tellenix.callback;

/**
 * @function 结果回掉
 */

public interface ResultCallback<D> {
    D onSuccess(String msg);

    D onError(String msg);

    D onServiceError(String msg);

    D onUserNotExists(String msg);

    D onUserLogial(String msg);

    D onParameterError(String msg);
}
