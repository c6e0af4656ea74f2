/*
 * Supplies DataSourceFactory by passing a RetrofitDataSource, obtained from its provider, to
 * NetworkModule.provideDataSourceFactory. A null from the module method becomes a
 * NullPointerException carrying the message below, so the graph never holds null for this binding.
 */
package com.zaltalor.smartsports.di;

import com.zaltalor.smartsports.data.datasource.DataSourceFactory;
import com.zaltalor.smartsports.data.net.RetrofitDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideDataSourceFactoryFactory implements Factory<DataSourceFactory> {
  private final NetworkModule module;

  private final Provider<RetrofitDataSource> retrofitDataSourceProvider;

  public NetworkModule_ProvideDataSourceFactoryFactory(NetworkModule module,
      Provider<RetrofitDataSource> retrofitDataSourceProvider) {
    this.module = module;
    this.retrofitDataSourceProvider = retrofitDataSourceProvider;
  }

  /**
   * Each call resolves the RetrofitDataSource first, which in the component's wiring may in turn
   * build the ApiInterface and request the Context, before the module method runs.
   */
  @Override
  public DataSourceFactory get() {
    return Preconditions.checkNotNull(
        module.provideDataSourceFactory(retrofitDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideDataSourceFactoryFactory create(NetworkModule module,
      Provider<RetrofitDataSource> retrofitDataSourceProvider) {
    return new NetworkModule_ProvideDataSourceFactoryFactory(module, retrofitDataSourceProvider);
  }

  /**
   * Static path that skips the provider but runs the same null check.
   */
  public static DataSourceFactory proxyProvideDataSourceFactory(NetworkModule instance,
      RetrofitDataSource retrofitDataSource) {
    return Preconditions.checkNotNull(
        instance.provideDataSourceFactory(retrofitDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
