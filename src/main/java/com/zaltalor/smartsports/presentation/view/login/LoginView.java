/*
 * Login screen contract: the three error callbacks use the default strategy, while
 * navigateToMainScreen is marked SkipStrategy so navigation is never replayed.
 */
package com.zaltalor.smartsports.presentation.view.login;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface LoginView extends MvpView {

  void showError(String message);
  void showServerError();
  void showAuthError(Integer status, String message);
  @StateStrategyType(SkipStrategy.class)
  void navigateToMainScreen();
}
