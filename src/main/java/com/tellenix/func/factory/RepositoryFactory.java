/*
 * A single shared factory that builds repositories. Each create call returns a new repository, and
 * the file repository is bound to the given context.
 */
package com.tellenix.func.factory;

import android.content.Context;

import com.tellenix.func.remote.RemoteRepository;
import com.tellenix.func.storage.LocalFileRepository;

/**
 * <p>描述：资源仓库工厂类</p>
 */

public class RepositoryFactory {

    /**
     * Created eagerly when the class loads.
     */
    private final static RepositoryFactory instance = new RepositoryFactory();

    public static RepositoryFactory getInstance() {
        return instance;
    }

    public LocalFileRepository createFileRepository(Context ctx) {
        return new LocalFileRepository(ctx);
    }

    public RemoteRepository createRemoteRepository() {
        return new RemoteRepository();
    }
}
