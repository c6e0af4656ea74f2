/*
 * Gives Moxy a new MainView$$State for MainPresenter; MoxyReflector maps MainPresenter to this
 * provider, so each call returns a separate state.
 */
package com.zaltalor.smartsports.presentation.presenter.main;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.zaltalor.smartsports.presentation.view.main.MainView$$State;

public class MainPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new MainView$$State();
  }
}
