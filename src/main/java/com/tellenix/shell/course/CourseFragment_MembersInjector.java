/*
 * Fills the fragment's two injected fields from providers: the constructor stores the navigator
 * and presenter providers, and injectMembers pulls one value from each and assigns it straight
 * onto the fragment, navigator first. The static helpers each set a single field from a given
 * provider.
 */
package com.tellenix.shell.course;

import com.tellenix.contract.IPageNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseFragment_MembersInjector implements MembersInjector<CourseFragment> {
    private final Provider<IPageNavigator> pageNavigatorProvider;

    private final Provider<CourseContract.AbsCoursePresenter> coursePresenterProvider;

    public CourseFragment_MembersInjector(
            Provider<IPageNavigator> pageNavigatorProvider,
            Provider<CourseContract.AbsCoursePresenter> coursePresenterProvider) {
        // The assert checks take effect only when assertions are enabled.
        assert pageNavigatorProvider != null;
        this.pageNavigatorProvider = pageNavigatorProvider;
        assert coursePresenterProvider != null;
        this.coursePresenterProvider = coursePresenterProvider;
    }

    @Override
    public void injectMembers(CourseFragment instance) {
        // A null fragment is rejected with an explicit NullPointerException before any provider is
        // called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.pageNavigator = pageNavigatorProvider.get();
        // Each injection calls get again, so whether fragments share a presenter depends on the
        // provider's scope; the course module's binding is fragment-scoped.
        instance.coursePresenter = coursePresenterProvider.get();
    }

    public static MembersInjector<CourseFragment> create(
            Provider<IPageNavigator> pageNavigatorProvider,
            Provider<CourseContract.AbsCoursePresenter> coursePresenterProvider) {
        return new CourseFragment_MembersInjector(pageNavigatorProvider, coursePresenterProvider);
    }

    public static void injectCoursePresenter(
            CourseFragment instance, Provider<CourseContract.AbsCoursePresenter> coursePresenterProvider) {
        instance.coursePresenter = coursePresenterProvider.get();
    }

    public static void injectPageNavigator(
            CourseFragment instance, Provider<IPageNavigator> pageNavigatorProvider) {
        instance.pageNavigator = pageNavigatorProvider.get();
    }
}
