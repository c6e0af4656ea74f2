/*
 * View contract for showing and hiding a loading indicator; both use OneExecutionStateStrategy, so
 * each call runs once on an attached view and is not replayed after reattachment.
 */
package com.zaltalor.smartsports.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface LoadingView extends MvpView {

  @StateStrategyType(OneExecutionStateStrategy.class)
  void showLoading();

  @StateStrategyType(OneExecutionStateStrategy.class)
  void hideLoading();
}
