/*
 * Dagger members injector that sets PersonalAreaPresenter's dataRepository field. injectMembers
 * pulls one repository from the stored provider per call and hands it to the static
 * injectDataRepository, which assigns the package-visible field directly; the presenter's
 * constructor triggers this through the app component.
 */
package com.zaltalor.smartsports.presentation.presenter.personal;

import com.zaltalor.smartsports.domain.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalAreaPresenter_MembersInjector
    implements MembersInjector<PersonalAreaPresenter> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public PersonalAreaPresenter_MembersInjector(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  public static MembersInjector<PersonalAreaPresenter> create(Provider<DataRepository> dataRepositoryProvider) {
    return new PersonalAreaPresenter_MembersInjector(dataRepositoryProvider);
  }

  @Override
  public void injectMembers(PersonalAreaPresenter instance) {
    // Each injection calls get() again, so whether instances are shared is decided by the
    // provider's scope.
    injectDataRepository(instance, dataRepositoryProvider.get());
  }

  public static void injectDataRepository(PersonalAreaPresenter instance,
      DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }
}
