/*
 * Dagger members injector that fills MainPresenter's dataRepository field from a provider.
 * injectMembers asks the provider for one repository per call and passes it to the static
 * injectDataRepository, which writes the package-visible field directly, so the field is only set
 * once this injector has run on the instance.
 */
package com.zaltalor.smartsports.presentation.presenter.main;

import com.zaltalor.smartsports.domain.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector
    implements MembersInjector<MainPresenter> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public MainPresenter_MembersInjector(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  public static MembersInjector<MainPresenter> create(Provider<DataRepository> dataRepositoryProvider) {
    return new MainPresenter_MembersInjector(dataRepositoryProvider);
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    // A fresh get() on each injection means whether presenters share one repository depends on the
    // provider's scoping, not on this class.
    injectDataRepository(instance, dataRepositoryProvider.get());
  }

  public static void injectDataRepository(MainPresenter instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }
}
