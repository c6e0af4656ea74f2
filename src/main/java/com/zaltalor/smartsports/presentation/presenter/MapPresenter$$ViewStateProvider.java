/*
 * Supplies MapPresenter's view state: each getViewState call returns a new MpView$$State, which
 * Moxy uses to hold and replay commands to the MpView.
 */
package com.zaltalor.smartsports.presentation.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.zaltalor.smartsports.presentation.view.MpView$$State;

public class MapPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MpView$$State();
    }
}
