/*
 * Supplies DataRepository by fetching a DataSourceFactory and an AuthDataSource from their
 * providers and passing both to RepositoryModule.provideRepository. It is the last step of
 * DaggerAppComponent's chain and the binding injected into the presenters.
 */
package com.zaltalor.smartsports.di;

import com.zaltalor.smartsports.data.datasource.AuthDataSource;
import com.zaltalor.smartsports.data.datasource.DataSourceFactory;
import com.zaltalor.smartsports.domain.DataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRepositoryFactory implements Factory<DataRepository> {
  private final RepositoryModule module;

  private final Provider<DataSourceFactory> dataSourceFactoryProvider;

  private final Provider<AuthDataSource> userDataSourceProvider;

  public RepositoryModule_ProvideRepositoryFactory(RepositoryModule module,
      Provider<DataSourceFactory> dataSourceFactoryProvider,
      Provider<AuthDataSource> userDataSourceProvider) {
    this.module = module;
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  /**
   * Arguments are evaluated left to right, so the DataSourceFactory, and through it the network
   * chain, is built before the AuthDataSource; a null repository from the module throws
   * NullPointerException with the message shown.
   */
  @Override
  public DataRepository get() {
    return Preconditions.checkNotNull(
        module.provideRepository(dataSourceFactoryProvider.get(), userDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvideRepositoryFactory create(RepositoryModule module,
      Provider<DataSourceFactory> dataSourceFactoryProvider,
      Provider<AuthDataSource> userDataSourceProvider) {
    return new RepositoryModule_ProvideRepositoryFactory(module, dataSourceFactoryProvider, userDataSourceProvider);
  }

  /**
   * Static form taking both dependencies already resolved, with the same null check.
   */
  public static DataRepository proxyProvideRepository(RepositoryModule instance,
      DataSourceFactory dataSourceFactory, AuthDataSource authDataSource) {
    return Preconditions.checkNotNull(
        instance.provideRepository(dataSourceFactory, authDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
