/*
 * Declares the dependency-injection wiring for the Mine screen. MineModule carries the fragment as
 * IMineView and exposes MinePresenter as AbsMinePresenter. MineComponent injects MineFragment,
 * taking its remaining bindings from AppComponent.
 */
package com.tellenix.shell.mine;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.dagger.FragmentScope;
import com.tellenix.shell.mine.MineContract.AbsMinePresenter;
import com.tellenix.shell.mine.MineContract.IMineView;
import com.tellenix.shell_basic.ShellModule;

import dagger.Component;
import dagger.Provides;

public class MineDI {

  @dagger.Module(includes = ShellModule.class)
  public static class MineModule {

    private final IMineView mineView;

    /**
     * The view is fixed at construction, and provideView returns this same instance every time. A
     * null here is only rejected later, when the view is provided.
     */
    public MineModule(IMineView mineView) {
      this.mineView = mineView;
    }

    @Provides
    public IMineView provideView() {
      return mineView;
    }

    /**
     * The scope means one component yields one presenter instance.
     */
    @Provides
    @FragmentScope
    public AbsMinePresenter providePresenter(MinePresenter presenter) {
      return presenter;
    }
  }

  @FragmentScope
  @Component(modules = MineModule.class, dependencies = AppComponent.class)
  public interface MineComponent {
    void inject(MineFragment mineFragment);
  }
}
