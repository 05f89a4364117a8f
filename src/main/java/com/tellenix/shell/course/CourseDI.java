/*
 * Wires the course screen's dependencies: a fragment-scoped component, built with a module that
 * holds the view and with the app-level component as a dependency, injects the fragment. The
 * module binds the abstract presenter to CoursePresenter and hands back the stored view.
 */
package com.tellenix.shell.course;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.dagger.FragmentScope;
import com.tellenix.shell_basic.ShellModule;

import dagger.Component;
import dagger.Module;
import dagger.Provides;

public interface CourseDI {
    @FragmentScope
    @Component(
            modules = CourseModule.class,
            dependencies = AppComponent.class
    )
    interface CourseComponent {
        void inject(CourseFragment courseFragment);
    }

    @Module(includes = ShellModule.class)
    class CourseModule {
        final CourseContract.ICourseView courseView;

        public CourseModule(CourseContract.ICourseView courseView) {
            this.courseView = courseView;
        }

        /**
         * The scope keeps a single presenter per built component.
         */
        @Provides
        @FragmentScope
        CourseContract.AbsCoursePresenter provideCoursePresenter(CoursePresenter coursePresenter) {
            return coursePresenter;
        }

        @Provides
        CourseContract.ICourseView provideCourseView() {
            return courseView;
        }
    }
}
