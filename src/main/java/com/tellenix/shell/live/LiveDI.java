/*
 * Dagger setup for the live page. The component is fragment-scoped, depends on AppComponent and
 * injects LiveFragment. The module holds the fragment's view and exposes it, and it binds the
 * concrete LivePresenter to the abstract presenter type.
 */
package com.tellenix.shell.live;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.dagger.FragmentScope;
import com.tellenix.shell_basic.ShellModule;

import dagger.Component;
import dagger.Module;
import dagger.Provides;

import org.apache.commons.lang3.Validate;

class LiveDI {
    @FragmentScope
    @Component(modules = LiveDI.LiveModule.class, dependencies = AppComponent.class)
    public interface LiveComponent {

        void inject(LiveFragment liveFragment);
    }

    /**
     * Including ShellModule is why the generated builder also accepts a ShellModule and creates
     * one when none is set.
     */
    @Module(includes = ShellModule.class)
    public static class LiveModule {
        private final LiveContract.ILiveView iLiveView;

        public LiveModule(LiveContract.ILiveView iLiveView) {
            // Validate.notNull throws at construction, so a null view never reaches the graph.
            Validate.notNull(iLiveView);
            this.iLiveView = iLiveView;
        }

        @Provides
        public LiveContract.ILiveView provideLiveView() {
            return iLiveView;
        }

        /**
         * The scope makes the component return one presenter per component instance.
         */
        @Provides
        @FragmentScope
        LiveContract.AbsLivePresenter provideAbsPresenter(LivePresenter livePresenter) {
            return livePresenter;
        }
    }
}
