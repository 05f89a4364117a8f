package com.tellenix.shell;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.dagger.FragmentScope;

import dagger.Component;
import dagger.Provides;

interface MainDI {
    @dagger.Module
    public class MainModule {
        private final MainContract.IMainView mainView;

        public MainModule(MainContract.IMainView mainView) {
            this.mainView = mainView;
        }

        @Provides
        public MainContract.AbsMainPresenter provideMainPresenter(MainPresenter presenter) {
            return presenter;
        }

        @Provides
        public MainContract.IMainView provideMainView() {
            return mainView;
        }
    }

    @FragmentScope
    @Component(modules = MainModule.class, dependencies = AppComponent.class)
    public interface MainComponent {
        void inject(MainFragment fragment);
    }
}
