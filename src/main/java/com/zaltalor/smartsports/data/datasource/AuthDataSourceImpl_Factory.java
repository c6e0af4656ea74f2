/*
 * Dagger factory that builds an AuthDataSourceImpl from a Context provider.
 */
package com.zaltalor.smartsports.data.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthDataSourceImpl_Factory implements Factory<AuthDataSourceImpl> {
  private final Provider<Context> contextProvider;

  public AuthDataSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthDataSourceImpl get() {
    // Each call makes a new instance, so a Context is fetched and a fresh Gson created every time.
    return new AuthDataSourceImpl(contextProvider.get());
  }

  public static AuthDataSourceImpl_Factory create(Provider<Context> contextProvider) {
    return new AuthDataSourceImpl_Factory(contextProvider);
  }
}
