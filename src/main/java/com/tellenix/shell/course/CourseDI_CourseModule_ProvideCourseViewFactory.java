/*
 * Supplies the course view by asking the module for the view it was built with, and fails with a
 * NullPointerException if that reference is null.
 */
package com.tellenix.shell.course;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseDI_CourseModule_ProvideCourseViewFactory implements Factory<CourseContract.ICourseView> {
    private final CourseDI.CourseModule module;

    public CourseDI_CourseModule_ProvideCourseViewFactory(CourseDI.CourseModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CourseContract.ICourseView get() {
        // No caching happens here: every call goes back to the module, which returns the same
        // stored reference each time.
        return Preconditions.checkNotNull(
                module.provideCourseView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CourseContract.ICourseView> create(CourseDI.CourseModule module) {
        return new CourseDI_CourseModule_ProvideCourseViewFactory(module);
    }

    public static CourseContract.ICourseView proxyProvideCourseView(CourseDI.CourseModule instance) {
        return instance.provideCourseView();
    }
}
