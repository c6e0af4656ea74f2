/*
 * Dagger factory that builds a RetrofitDataSource from a provider of ApiInterface.
 */
package com.zaltalor.smartsports.data.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetrofitDataSource_Factory implements Factory<RetrofitDataSource> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public RetrofitDataSource_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public RetrofitDataSource get() {
    // Each get creates a new RetrofitDataSource around whatever ApiInterface the provider returns
    // at that moment.
    return new RetrofitDataSource(apiInterfaceProvider.get());
  }

  public static RetrofitDataSource_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new RetrofitDataSource_Factory(apiInterfaceProvider);
  }
}
