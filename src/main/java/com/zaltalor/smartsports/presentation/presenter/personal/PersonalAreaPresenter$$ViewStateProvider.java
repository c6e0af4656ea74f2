/*
 * Moxy view-state provider for PersonalAreaPresenter: each getViewState call builds a new
 * PersonalView$$State, so every presenter gets its own command queue.
 */
package com.zaltalor.smartsports.presentation.presenter.personal;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.zaltalor.smartsports.presentation.view.personal.PersonalView$$State;

public class PersonalAreaPresenter$$ViewStateProvider extends ViewStateProvider {
  public PersonalAreaPresenter$$ViewStateProvider() {
  }

  public MvpViewState<? extends MvpView> getViewState() {
    return new PersonalView$$State();
  }
}
