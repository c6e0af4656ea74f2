/*
 * Builds DataRepositoryImpl objects for Dagger from two providers, one for the data source factory
 * and one for the auth data source.
 */
package com.zaltalor.smartsports.domain;

import com.zaltalor.smartsports.data.datasource.AuthDataSource;
import com.zaltalor.smartsports.data.datasource.DataSourceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataRepositoryImpl_Factory implements Factory<DataRepositoryImpl> {
  private final Provider<DataSourceFactory> dataSourceFactoryProvider;

  private final Provider<AuthDataSource> userDataSourceProvider;

  public DataRepositoryImpl_Factory(
      Provider<DataSourceFactory> dataSourceFactoryProvider,
      Provider<AuthDataSource> userDataSourceProvider) {
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  /**
   * Reads both providers on every call and returns a new repository each time; any sharing of one
   * instance has to come from scoping outside this class.
   */
  @Override
  public DataRepositoryImpl get() {
    return new DataRepositoryImpl(dataSourceFactoryProvider.get(), userDataSourceProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static DataRepositoryImpl_Factory create(
      Provider<DataSourceFactory> dataSourceFactoryProvider,
      Provider<AuthDataSource> userDataSourceProvider) {
    return new DataRepositoryImpl_Factory(dataSourceFactoryProvider, userDataSourceProvider);
  }
}
