/*
 * Fills the two @Inject fields of a CoursePresenter from their providers and asks each provider
 * for a value on every injection instead of once. injectMembers sets both fields, while the two
 * static inject methods each set one field for callers that need them separately.
 */
package com.tellenix.shell.course;

import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.shell_basic.remote.IESApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoursePresenter_MembersInjector implements MembersInjector<CoursePresenter> {
    private final Provider<IESApiService> shellApiServiceProvider;
    private final Provider<IAppInfoBridge> appInfoBridgeProvider;

    public CoursePresenter_MembersInjector(
            Provider<IESApiService> shellApiServiceProvider,
            Provider<IAppInfoBridge> appInfoBridgeProvider) {
        // Both providers are required; the asserts check this only when assertions are enabled.
        assert shellApiServiceProvider != null;
        this.shellApiServiceProvider = shellApiServiceProvider;
        assert appInfoBridgeProvider != null;
        this.appInfoBridgeProvider = appInfoBridgeProvider;
    }

    @Override
    public void injectMembers(CoursePresenter instance) {
        // A null target fails at once with a clear message instead of failing later on the field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are written directly, which works because they are package-private and this
        // class is in the same package.
        instance.shellApiService = shellApiServiceProvider.get();
        instance.appInfoBridge = appInfoBridgeProvider.get();
    }

    public static MembersInjector<CoursePresenter> create(
            Provider<IESApiService> shellApiServiceProvider,
            Provider<IAppInfoBridge> appInfoBridgeProvider) {
        return new CoursePresenter_MembersInjector(shellApiServiceProvider, appInfoBridgeProvider);
    }

    public static void injectAppInfoBridge(CoursePresenter instance, Provider<IAppInfoBridge> appInfoBridgeProvider) {
        instance.appInfoBridge = appInfoBridgeProvider.get();
    }

    public static void injectShellApiService(CoursePresenter instance, Provider<IESApiService> shellApiServiceProvider) {
        instance.shellApiService = shellApiServiceProvider.get();
    }
}
