/*
 * Builds a CoursePresenter on each get call by taking a context and a view from their providers,
 * constructing the presenter, and passing it to the members injector so its injected fields are
 * filled before it is returned. Each call returns a new instance; any caching is left to whatever
 * wraps this factory.
 */
package com.tellenix.shell.course;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CoursePresenter_Factory implements Factory<CoursePresenter> {

    private final MembersInjector<CoursePresenter> coursePresenterMembersInjector;
    private final Provider<Context> contextProvider;
    private final Provider<CourseContract.ICourseView> viewProvider;

    public CoursePresenter_Factory(
            MembersInjector<CoursePresenter> coursePresenterMembersInjector,
            Provider<Context> contextProvider,
            Provider<CourseContract.ICourseView> viewProvider) {
        // All three dependencies are required, but these asserts check that only when assertions
        // are enabled.
        assert coursePresenterMembersInjector != null;
        this.coursePresenterMembersInjector = coursePresenterMembersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public CoursePresenter get() {
        return MembersInjectors.injectMembers(
                coursePresenterMembersInjector,
                new CoursePresenter(contextProvider.get(), viewProvider.get()));
    }

    /**
     * Static entry point that a component uses to wire this factory.
     */
    public static Factory<CoursePresenter> create(
            MembersInjector<CoursePresenter> coursePresenterMembersInjector,
            Provider<Context> contextProvider,
            Provider<CourseContract.ICourseView> viewProvider) {
        return new CoursePresenter_Factory(
                coursePresenterMembersInjector, contextProvider, viewProvider);
    }
}
