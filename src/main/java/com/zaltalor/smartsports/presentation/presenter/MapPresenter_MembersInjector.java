/*
 * Fills MapPresenter's dataRepository field from a provider, either through injectMembers or by
 * calling the static setter directly.
 */
package com.zaltalor.smartsports.presentation.presenter;

import com.zaltalor.smartsports.domain.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapPresenter_MembersInjector implements MembersInjector<MapPresenter> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public MapPresenter_MembersInjector(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  public static MembersInjector<MapPresenter> create(
      Provider<DataRepository> dataRepositoryProvider) {
    return new MapPresenter_MembersInjector(dataRepositoryProvider);
  }

  @Override
  public void injectMembers(MapPresenter instance) {
    // A value is taken from the provider on every injection, so whether presenters share one
    // repository depends on that provider.
    injectDataRepository(instance, dataRepositoryProvider.get());
  }

  public static void injectDataRepository(
      MapPresenter instance, DataRepository dataRepository) {
    // A direct field write, which works because the field is package-visible and this class sits
    // in the same package.
    instance.dataRepository = dataRepository;
  }
}
