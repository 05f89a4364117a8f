/*
 * Supplies the course presenter on demand: each get pulls a CoursePresenter from the wrapped
 * provider, passes it through the module's binding method and rejects a null result.
 */
package com.tellenix.shell.course;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseDI_CourseModule_ProvideCoursePresenterFactory implements Factory<CourseContract.AbsCoursePresenter> {
    private final CourseDI.CourseModule module;

    private final Provider<CoursePresenter> coursePresenterProvider;

    public CourseDI_CourseModule_ProvideCoursePresenterFactory(CourseDI.CourseModule module, Provider<CoursePresenter> coursePresenterProvider) {
        // The assert checks take effect only when the JVM runs with assertions enabled.
        assert module != null;
        this.module = module;
        assert coursePresenterProvider != null;
        this.coursePresenterProvider = coursePresenterProvider;
    }

    @Override
    public CourseContract.AbsCoursePresenter get() {
        // Preconditions.checkNotNull throws a NullPointerException carrying this message if the
        // module returns null.
        return Preconditions.checkNotNull(
                module.provideCoursePresenter(coursePresenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CourseContract.AbsCoursePresenter> create(CourseDI.CourseModule module, Provider<CoursePresenter> coursePresenterProvider) {
        return new CourseDI_CourseModule_ProvideCoursePresenterFactory(module, coursePresenterProvider);
    }

    /**
     * Calls the module method directly with an already-built presenter, without the null check
     * that get applies.
     */
    public static CourseContract.AbsCoursePresenter proxyProvideCoursePresenter(CourseDI.CourseModule instance, CoursePresenter coursePresenter) {
        return instance.provideCoursePresenter(coursePresenter);
    }
}
