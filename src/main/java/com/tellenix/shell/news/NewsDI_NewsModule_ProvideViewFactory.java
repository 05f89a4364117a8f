/*
 * Produces the INewsView binding. Each get() returns the view held by NewsModule and throws
 * NullPointerException with a message if it is null; the static proxy calls the same module method
 * without that check.
 */
package com.tellenix.shell.news;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsDI_NewsModule_ProvideViewFactory
  implements Factory<NewsContract.INewsView> {
  private final NewsDI.NewsModule module;

  public NewsDI_NewsModule_ProvideViewFactory(NewsDI.NewsModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public NewsContract.INewsView get() {  
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewsContract.INewsView> create(NewsDI.NewsModule module) {
    return new NewsDI_NewsModule_ProvideViewFactory(module);
  }

  /** Proxies {@link NewsDI.NewsModule#provideView()}. */
  public static NewsContract.INewsView proxyProvideView(NewsDI.NewsModule instance) {
    return instance.provideView();
  }
}
