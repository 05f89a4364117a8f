package com.tellenix.shell;

import android.content.Context;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IAppStaticConfig;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.communicate.IAppInfoBridge;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainDI_MainComponent implements MainDI.MainComponent {
  private Provider<IAppInfoBridge> getAppInfoBridgeProvider;

  private MembersInjector<MainPresenter> mainPresenterMembersInjector;

  private Provider<Context> getContextProvider;

  private Provider<MainContract.IMainView> provideMainViewProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  private Provider<MainContract.AbsMainPresenter> provideMainPresenterProvider;

  private Provider<IAppStaticConfig> getAppStaticConfigProvider;

  private Provider<IPageNavigator> getPageNavigatorProvider;

  private MembersInjector<MainFragment> mainFragmentMembersInjector;

  private DaggerMainDI_MainComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.getAppInfoBridgeProvider = new Factory<IAppInfoBridge>(){
      private final AppComponent appComponent = builder.appComponent;
      @Override
      public IAppInfoBridge get() {
        return Preconditions.checkNotNull(
            appComponent.getAppInfoBridge(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.mainPresenterMembersInjector = MainPresenter_MembersInjector.create(getAppInfoBridgeProvider);
    this.getContextProvider = new Factory<Context>(){
      private final AppComponent appComponent = builder.appComponent;
      @Override
      public Context get() {
        return Preconditions.checkNotNull(
            appComponent.getContext(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.provideMainViewProvider = MainDI_MainModule_ProvideMainViewFactory.create(builder.mainModule);
    this.mainPresenterProvider = MainPresenter_Factory.create(mainPresenterMembersInjector, getContextProvider, provideMainViewProvider);
    this.provideMainPresenterProvider = MainDI_MainModule_ProvideMainPresenterFactory.create(builder.mainModule, mainPresenterProvider);
    this.getAppStaticConfigProvider = new Factory<IAppStaticConfig>(){
      private final AppComponent appComponent = builder.appComponent;
      @Override
      public IAppStaticConfig get() {
        return Preconditions.checkNotNull(
            appComponent.getAppStaticConfig(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.getPageNavigatorProvider = new Factory<IPageNavigator>(){
      private final AppComponent appComponent = builder.appComponent;
      @Override
      public IPageNavigator get() {
        return Preconditions.checkNotNull(
            appComponent.getPageNavigator(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.mainFragmentMembersInjector = MainFragment_MembersInjector.create(getAppInfoBridgeProvider, provideMainPresenterProvider, getAppStaticConfigProvider, getPageNavigatorProvider);
  }

  @Override
  public void inject(MainFragment fragment) {  
    mainFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private MainDI.MainModule mainModule;

    private AppComponent appComponent;

    private Builder() {  
    }

    public MainDI.MainComponent build() {  
      if (mainModule == null) {
        throw new IllegalStateException(MainDI.MainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainDI_MainComponent(this);
    }

    public Builder mainModule(MainDI.MainModule mainModule) {  
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
