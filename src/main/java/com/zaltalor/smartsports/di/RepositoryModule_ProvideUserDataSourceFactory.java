/*
 * Supplies AuthDataSource by passing a Context from its provider to
 * RepositoryModule.provideUserDataSource, which builds an AuthDataSourceImpl, and rejects a null
 * result. In DaggerAppComponent this shares the cached Context provider with the ApiInterface
 * binding.
 */
package com.zaltalor.smartsports.di;

import android.content.Context;

import com.zaltalor.smartsports.data.datasource.AuthDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideUserDataSourceFactory implements Factory<AuthDataSource> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideUserDataSourceFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Without the DoubleCheck wrapper the component applies, each get would build a new
   * AuthDataSourceImpl.
   */
  @Override
  public AuthDataSource get() {
    return Preconditions.checkNotNull(
        module.provideUserDataSource(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvideUserDataSourceFactory create(RepositoryModule module,
      Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideUserDataSourceFactory(module, contextProvider);
  }

  /**
   * Static form taking the Context directly, with the same null check against the module's result.
   */
  public static AuthDataSource proxyProvideUserDataSource(RepositoryModule instance,
      Context context) {
    return Preconditions.checkNotNull(
        instance.provideUserDataSource(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
