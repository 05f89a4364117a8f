package com.tellenix.shell;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainDI_MainModule_ProvideMainViewFactory
    implements Factory<MainContract.IMainView> {
  private final MainDI.MainModule module;

  public MainDI_MainModule_ProvideMainViewFactory(MainDI.MainModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public MainContract.IMainView get() {  
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainContract.IMainView> create(MainDI.MainModule module) {  
    return new MainDI_MainModule_ProvideMainViewFactory(module);
  }

  public static MainContract.IMainView proxyProvideMainView(MainDI.MainModule instance) {  
    return instance.provideMainView();
  }
}
