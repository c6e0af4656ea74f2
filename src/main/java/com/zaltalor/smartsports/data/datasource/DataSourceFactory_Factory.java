/*
 * Dagger factory that constructs a DataSourceFactory from a provider of RetrofitDataSource.
 */
package com.zaltalor.smartsports.data.datasource;

import com.zaltalor.smartsports.data.net.RetrofitDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataSourceFactory_Factory implements Factory<DataSourceFactory> {
  private final Provider<RetrofitDataSource> retrofitDataSourceProvider;

  public DataSourceFactory_Factory(Provider<RetrofitDataSource> retrofitDataSourceProvider) {
    this.retrofitDataSourceProvider = retrofitDataSourceProvider;
  }

  @Override
  public DataSourceFactory get() {
    // A new DataSourceFactory is built on each get, and the provider decides whether the
    // RetrofitDataSource it wraps is shared or newly made.
    return new DataSourceFactory(retrofitDataSourceProvider.get());
  }

  public static DataSourceFactory_Factory create(
      Provider<RetrofitDataSource> retrofitDataSourceProvider) {
    return new DataSourceFactory_Factory(retrofitDataSourceProvider);
  }
}
