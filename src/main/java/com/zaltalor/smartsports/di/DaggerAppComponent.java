/*
 * Builds the dependency graph declared by AppComponent: the Builder collects module instances, the
 * constructor wires one caching provider per binding, and the inject methods hand the shared
 * DataRepository to presenters. Context feeds both the network chain (ApiInterface, then
 * RetrofitDataSource, then DataSourceFactory) and the AuthDataSource, and the repository combines
 * DataSourceFactory with AuthDataSource. Nothing is created until a get() call first reaches a
 * provider, after which the same object is returned for the life of this component.
 */
package com.zaltalor.smartsports.di;

import android.content.Context;

import com.zaltalor.smartsports.data.datasource.AuthDataSource;
import com.zaltalor.smartsports.data.datasource.DataSourceFactory;
import com.zaltalor.smartsports.data.net.ApiInterface;
import com.zaltalor.smartsports.data.net.RetrofitDataSource;
import com.zaltalor.smartsports.domain.DataRepository;
import com.zaltalor.smartsports.presentation.presenter.MapPresenter;
import com.zaltalor.smartsports.presentation.presenter.MapPresenter_MembersInjector;
import com.zaltalor.smartsports.presentation.presenter.login.LoginPresenter;
import com.zaltalor.smartsports.presentation.presenter.login.LoginPresenter_MembersInjector;
import com.zaltalor.smartsports.presentation.presenter.main.MainPresenter;
import com.zaltalor.smartsports.presentation.presenter.main.MainPresenter_MembersInjector;
import com.zaltalor.smartsports.presentation.presenter.personal.PersonalAreaPresenter;
import com.zaltalor.smartsports.presentation.presenter.personal.PersonalAreaPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideContextProvider;

  private Provider<ApiInterface> provideApiInterfaceProvider;

  private Provider<RetrofitDataSource> provideRetrofitDataSourceProvider;

  private Provider<DataSourceFactory> provideDataSourceFactoryProvider;

  private Provider<AuthDataSource> provideUserDataSourceProvider;

  private Provider<DataRepository> provideRepositoryProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order of assignments matters: each factory captures the provider fields assigned before it, so
   * moving a line above its dependency would pass null into create. Every factory is wrapped in
   * DoubleCheck.provider, which memoizes the first result and so gives the one-per-component
   * behaviour of the Singleton scope.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideContextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(builder.contextModule));
    this.provideApiInterfaceProvider = DoubleCheck.provider(NetworkModule_ProvideApiInterfaceFactory.create(builder.networkModule, provideContextProvider));
    this.provideRetrofitDataSourceProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitDataSourceFactory.create(builder.networkModule, provideApiInterfaceProvider));
    this.provideDataSourceFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideDataSourceFactoryFactory.create(builder.networkModule, provideRetrofitDataSourceProvider));
    this.provideUserDataSourceProvider = DoubleCheck.provider(RepositoryModule_ProvideUserDataSourceFactory.create(builder.repositoryModule, provideContextProvider));
    this.provideRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideRepositoryFactory.create(builder.repositoryModule, provideDataSourceFactoryProvider, provideUserDataSourceProvider));
  }

  /**
   * Returns the memoized Context, so repeated calls yield the same object the other bindings
   * received.
   */
  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public void inject(LoginPresenter loginPresenter) {
    injectLoginPresenter(loginPresenter);
  }

  @Override
  public void inject(MainPresenter mainPresenter) {
    injectMainPresenter(mainPresenter);
  }

  @Override
  public void inject(PersonalAreaPresenter personalAreaPresenter) {
    injectPersonalAreaPresenter(personalAreaPresenter);
  }

  @Override
  public void inject(MapPresenter mapPresenter) {
    injectMapPresenter(mapPresenter);
  }

  /**
   * The first presenter injected triggers construction of the whole chain: repository, data source
   * factory, Retrofit data source, API interface, auth data source and context. Later injections
   * reuse the cached repository, so all four presenter types share one instance.
   */
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    LoginPresenter_MembersInjector.injectDataRepository(instance, provideRepositoryProvider.get());
    return instance;
  }

  private MainPresenter injectMainPresenter(MainPresenter instance) {
    MainPresenter_MembersInjector.injectDataRepository(instance, provideRepositoryProvider.get());
    return instance;
  }

  private PersonalAreaPresenter injectPersonalAreaPresenter(PersonalAreaPresenter instance) {
    PersonalAreaPresenter_MembersInjector.injectDataRepository(instance, provideRepositoryProvider.get());
    return instance;
  }

  private MapPresenter injectMapPresenter(MapPresenter instance) {
    MapPresenter_MembersInjector.injectDataRepository(instance, provideRepositoryProvider.get());
    return instance;
  }

  /**
   * Requires a ContextModule; the network and repository modules fall back to fresh instances made
   * with their no-argument constructors.
   */
  public static final class Builder {
    private ContextModule contextModule;

    private NetworkModule networkModule;

    private RepositoryModule repositoryModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException when contextModule was never set. Each build call makes a
     * separate component with its own cached objects, so two builds give two repositories.
     */
    public AppComponent build() {
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Passing null fails at once in Preconditions.checkNotNull with a NullPointerException rather
     * than later at build time.
     */
    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }
  }
}
