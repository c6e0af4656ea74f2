/*
 * Supplies RetrofitDataSource by handing an ApiInterface from its provider to
 * NetworkModule.provideRetrofitDataSource, turning a null result into a NullPointerException. It
 * sits between the ApiInterface and DataSourceFactory bindings in DaggerAppComponent's chain.
 */
package com.zaltalor.smartsports.di;

import com.zaltalor.smartsports.data.net.ApiInterface;
import com.zaltalor.smartsports.data.net.RetrofitDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideRetrofitDataSourceFactory implements Factory<RetrofitDataSource> {
  /**
   * The module is whichever instance the Builder settled on, caller-supplied or
   * default-constructed, and the same object is passed to all three NetworkModule factories.
   */
  private final NetworkModule module;

  private final Provider<ApiInterface> apiInterfaceProvider;

  public NetworkModule_ProvideRetrofitDataSourceFactory(NetworkModule module,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.module = module;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public RetrofitDataSource get() {
    return Preconditions.checkNotNull(
        module.provideRetrofitDataSource(apiInterfaceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideRetrofitDataSourceFactory create(NetworkModule module,
      Provider<ApiInterface> apiInterfaceProvider) {
    return new NetworkModule_ProvideRetrofitDataSourceFactory(module, apiInterfaceProvider);
  }

  /**
   * Same null check as get, but with the ApiInterface passed in directly.
   */
  public static RetrofitDataSource proxyProvideRetrofitDataSource(NetworkModule instance,
      ApiInterface api) {
    return Preconditions.checkNotNull(
        instance.provideRetrofitDataSource(api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
