/*
 * Declares the dependency graph for the news screen: a fragment-scoped component that depends on
 * AppComponent and uses NewsModule, which also includes ShellModule. The module hands out the view
 * it was built with and exposes NewsPresenter as AbsNewsPresenter, each once per component.
 */
package com.tellenix.shell.news;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.dagger.FragmentScope;
import com.tellenix.shell_basic.ShellModule;

import dagger.Component;
import dagger.Module;
import dagger.Provides;

import org.apache.commons.lang3.Validate;

interface NewsDI {

    @Component(modules = NewsModule.class, dependencies = AppComponent.class)
    @FragmentScope
    interface NewsComponent {
        void inject(NewsFragment newsFragment);
    }


    @Module(includes = ShellModule.class)
    class NewsModule {
        private final NewsContract.INewsView newsView;

        /**
         * A null view fails here, before any injection takes place.
         */
        public NewsModule(NewsContract.INewsView newsView) {
            Validate.notNull(newsView);
            this.newsView = newsView;
        }

        @Provides
        @FragmentScope
        public NewsContract.INewsView provideView() {
            return newsView;
        }

        @Provides
        @FragmentScope
        public NewsContract.AbsNewsPresenter providePresenter(NewsPresenter newsPresenter) {
            return newsPresenter;
        }
    }


}
