package com.tellenix.shell;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainDI_MainModule_ProvideMainPresenterFactory
    implements Factory<MainContract.AbsMainPresenter> {
  private final MainDI.MainModule module;

  private final Provider<MainPresenter> presenterProvider;

  public MainDI_MainModule_ProvideMainPresenterFactory(
      MainDI.MainModule module, Provider<MainPresenter> presenterProvider) {  
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MainContract.AbsMainPresenter get() {  
    return Preconditions.checkNotNull(
        module.provideMainPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainContract.AbsMainPresenter> create(
      MainDI.MainModule module, Provider<MainPresenter> presenterProvider) {  
    return new MainDI_MainModule_ProvideMainPresenterFactory(module, presenterProvider);
  }

  public static MainContract.AbsMainPresenter proxyProvideMainPresenter(
      MainDI.MainModule instance, MainPresenter presenter) {  
    return instance.provideMainPresenter(presenter);
  }
}
