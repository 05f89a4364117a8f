/*
 * Declares the dependency-injection setup for the topic-library screen. It has a module that holds
 * the view instance and exposes the presenter, and a fragment-scoped component that depends on
 * AppComponent and injects TopicLibFragment.
 */
package com.tellenix.shell.topic;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.dagger.FragmentScope;
import com.tellenix.shell_basic.ShellModule;

import dagger.Component;
import dagger.Provides;

public interface TopicLibDI {
    @dagger.Module(includes = ShellModule.class)
    class TopicLibModule {
        /**
         * Set once in the constructor and returned unchanged by provideView; a null view is not
         * rejected here but only when the view factory's get() checks it.
         */
        private final TopicLibContract.ITopicLibView view;

        public TopicLibModule(TopicLibContract.ITopicLibView view) {
            this.view = view;
        }

        @Provides
        @FragmentScope
        public TopicLibContract.AbsTopicLibPresenter providePresenter(TopicLibPresenter presenter) {
            return presenter;
        }

        @Provides
        public TopicLibContract.ITopicLibView provideView() {
            return view;
        }
    }

    @FragmentScope
    @Component(dependencies = AppComponent.class, modules = {TopicLibModule.class})
    interface TopicLibComponent {
        void inject(TopicLibFragment fragment);
    }
}
