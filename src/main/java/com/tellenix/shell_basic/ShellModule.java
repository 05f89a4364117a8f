/*
 * Supplies the two remote API interfaces to the dependency graph, each built from an injected
 * Retrofit.Builder pointed at its own host and held once per FragmentScope.
 */
package com.tellenix.shell_basic;

import com.tellenix.contract.dagger.FragmentScope;
import com.tellenix.shell_basic.remote.IESApiService;
import com.tellenix.shell_basic.remote.IESMobileApiService;

import dagger.Provides;

import retrofit2.Retrofit;

/**
 * <p/>
 * features:
 * 1. 提供 IESApiService 与 IESMobileApiService
 * <p/>
 */
@dagger.Module
public class ShellModule {

    @Provides
    @FragmentScope
    public IESApiService provideShellApiService(Retrofit.Builder builder) {

        return builder.baseUrl("http://www.edu-app.example").build().create(IESApiService.class);
    }

    @Provides
    @FragmentScope
    public IESMobileApiService provideMobileApiService(Retrofit.Builder builder) {
        // Same steps as the shell service, differing only in host and interface.
        return builder.baseUrl("http://mobile.edu-app.example").build().create(IESMobileApiService.class);
    }
}
