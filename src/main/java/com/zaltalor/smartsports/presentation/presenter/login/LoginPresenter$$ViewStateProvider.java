/*
 * Gives Moxy a new LoginView$$State for LoginPresenter; MoxyReflector maps LoginPresenter to this
 * provider, so each call returns a separate state.
 */
package com.zaltalor.smartsports.presentation.presenter.login;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.zaltalor.smartsports.presentation.view.login.LoginView$$State;

public class LoginPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new LoginView$$State();
  }
}
