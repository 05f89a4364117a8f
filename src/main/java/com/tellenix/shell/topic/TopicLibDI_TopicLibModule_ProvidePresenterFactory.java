/*
 * Supplies the abstract presenter by taking a TopicLibPresenter from the given provider and
 * passing it through the module's providePresenter. It keeps no cache itself; the component wraps
 * it in DoubleCheck to get one instance per component.
 */
package com.tellenix.shell.topic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TopicLibDI_TopicLibModule_ProvidePresenterFactory
    implements Factory<TopicLibContract.AbsTopicLibPresenter> {
  private final TopicLibDI.TopicLibModule module;

  private final Provider<TopicLibPresenter> presenterProvider;

  /**
   * The asserts run only when JVM assertions are enabled; otherwise a null argument is stored and
   * fails with NullPointerException at the first get().
   */
  public TopicLibDI_TopicLibModule_ProvidePresenterFactory(
      TopicLibDI.TopicLibModule module, Provider<TopicLibPresenter> presenterProvider) {
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Each call first asks the presenter provider for an instance, then maps it through the module;
   * a null result throws NullPointerException with the message instead of being returned.
   */
  @Override
  public TopicLibContract.AbsTopicLibPresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TopicLibContract.AbsTopicLibPresenter> create(
      TopicLibDI.TopicLibModule module, Provider<TopicLibPresenter> presenterProvider) {
    return new TopicLibDI_TopicLibModule_ProvidePresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link TopicLibDI.TopicLibModule#providePresenter(TopicLibPresenter)}. */
  public static TopicLibContract.AbsTopicLibPresenter proxyProvidePresenter(
      TopicLibDI.TopicLibModule instance, Object presenter) {
    // The cast throws ClassCastException if presenter is not a TopicLibPresenter, and unlike get()
    // the result is not checked for null.
    return instance.providePresenter((TopicLibPresenter) presenter);
  }
}
