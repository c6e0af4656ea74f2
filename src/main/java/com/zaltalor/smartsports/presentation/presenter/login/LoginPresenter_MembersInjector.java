/*
 * Sets LoginPresenter's dataRepository field from a Provider<DataRepository>, in the same way as
 * the map presenter's injector.
 */
package com.zaltalor.smartsports.presentation.presenter.login;

import com.zaltalor.smartsports.domain.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public LoginPresenter_MembersInjector(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<DataRepository> dataRepositoryProvider) {
    return new LoginPresenter_MembersInjector(dataRepositoryProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // Each call reads the provider once and hands the result to the static setter.
    injectDataRepository(instance, dataRepositoryProvider.get());
  }

  public static void injectDataRepository(
      LoginPresenter instance, DataRepository dataRepository) {
    // Assigns the field directly, so in LoginPresenter that field has to stay visible to this
    // package.
    instance.dataRepository = dataRepository;
  }
}
