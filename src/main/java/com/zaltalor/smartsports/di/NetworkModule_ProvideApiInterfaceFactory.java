/*
 * Supplies ApiInterface by calling NetworkModule.provideApiInterface with a Context drawn from the
 * given provider, rejecting a null result. The instance form pulls the Context lazily on each get,
 * while the static proxy takes a ready Context directly.
 */
package com.zaltalor.smartsports.di;

import android.content.Context;

import com.zaltalor.smartsports.data.net.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideApiInterfaceFactory implements Factory<ApiInterface> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideApiInterfaceFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * No caching here: every get calls contextProvider.get and the module method again;
   * DaggerAppComponent adds caching by wrapping this factory in DoubleCheck.
   */
  @Override
  public ApiInterface get() {
    return Preconditions.checkNotNull(
        module.provideApiInterface(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideApiInterfaceFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideApiInterfaceFactory(module, contextProvider);
  }

  public static ApiInterface proxyProvideApiInterface(NetworkModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideApiInterface(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
