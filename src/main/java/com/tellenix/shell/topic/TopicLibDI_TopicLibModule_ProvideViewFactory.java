/*
 * Supplies the view the module was built with, checking on every get() that it is not null; there
 * is no caching, but the module's view field is final, so the same object comes back each time.
 */
package com.tellenix.shell.topic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TopicLibDI_TopicLibModule_ProvideViewFactory
    implements Factory<TopicLibContract.ITopicLibView> {
  private final TopicLibDI.TopicLibModule module;

  /**
   * The assert runs only with JVM assertions enabled; otherwise a null module is kept and get()
   * throws NullPointerException.
   */
  public TopicLibDI_TopicLibModule_ProvideViewFactory(TopicLibDI.TopicLibModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TopicLibContract.ITopicLibView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TopicLibContract.ITopicLibView> create(
      TopicLibDI.TopicLibModule module) {
    return new TopicLibDI_TopicLibModule_ProvideViewFactory(module);
  }
}
