/*
 * Base for ResultCallback users who only care about success. Every non-success hook returns null,
 * so a subclass implements onSuccess and overrides only the failure cases it handles.
 */
package com.tellenix.callback.simple;

import com.tellenix.callback.ResultCallback;

public abstract class SimpleCallback<D> implements ResultCallback<D> {
    @Override
    public D onError(String msg) {
        return null;
    }

    @Override
    public D onServiceError(String msg) {
        return null;
    }

    @Override
    public D onUserNotExists(String msg) {
        return null;
    }

    @Override
    public D onUserLogial(String msg) {
        return null;
    }

    @Override
    public D onParameterError(String msg) {
        return null;
    }
}
