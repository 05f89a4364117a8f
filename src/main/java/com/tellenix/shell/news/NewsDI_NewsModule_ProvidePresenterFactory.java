/*
 * Turns a NewsPresenter from its provider into the AbsNewsPresenter binding through
 * NewsModule.providePresenter, and throws NullPointerException with a message if the module
 * returns null. Each get() asks the provider again; caching comes from the DoubleCheck wrapper the
 * component puts around this factory.
 */
package com.tellenix.shell.news;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewsDI_NewsModule_ProvidePresenterFactory
  implements Factory<NewsContract.AbsNewsPresenter> {
  private final NewsDI.NewsModule module;

  private final Provider<NewsPresenter> presenterProvider;

  public NewsDI_NewsModule_ProvidePresenterFactory(NewsDI.NewsModule module, Provider<NewsPresenter> presenterProvider) {  
    assert module != null;
    this.module = module;  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override 
  public NewsContract.AbsNewsPresenter get() {  
    // Calls presenterProvider.get() on every invocation, so without an outer cache each call
    // builds a new presenter.
    return Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewsContract.AbsNewsPresenter> create(
      NewsDI.NewsModule module, Provider<NewsPresenter> presenterProvider) {
    return new NewsDI_NewsModule_ProvidePresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link NewsDI.NewsModule#providePresenter(NewsPresenter)}. */
  public static NewsContract.AbsNewsPresenter proxyProvidePresenter(
      NewsDI.NewsModule instance, Object newsPresenter) {
    return instance.providePresenter((NewsPresenter) newsPresenter);
  }
}
