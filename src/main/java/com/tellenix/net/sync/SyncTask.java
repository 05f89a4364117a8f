/*
 * Base for background sync jobs: run() does the work and returns its result, and a chainable
 * required flag is stored alongside it.
 */
package com.tellenix.net.sync;

public abstract class SyncTask<T> {
    private boolean required;

    public SyncTask setRequired(boolean required) {
        this.required = required;
        return this;
    }

    public abstract T run();

    public boolean isRequired() {
        return required;
    }
}
