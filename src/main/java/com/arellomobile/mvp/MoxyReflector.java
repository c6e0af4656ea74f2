/*
 * Holds three static lookup tables for Moxy, filled once when the class loads. They map a
 * presenter class to its view-state provider, an activity class to its presenter binders, and a
 * strategy class to one strategy instance. Callers pass a Class key and get back an Object they
 * must cast themselves. A class that is not in the tables gives null from each getter.
 * getViewState builds a new view state on every call, while binders and strategies are the same
 * instances for every lookup.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.zaltalor.smartsports.presentation.presenter.MapPresenter;
import com.zaltalor.smartsports.presentation.presenter.MapPresenter$$ViewStateProvider;
import com.zaltalor.smartsports.presentation.presenter.login.LoginPresenter;
import com.zaltalor.smartsports.presentation.presenter.login.LoginPresenter$$ViewStateProvider;
import com.zaltalor.smartsports.presentation.presenter.main.MainPresenter;
import com.zaltalor.smartsports.presentation.presenter.main.MainPresenter$$ViewStateProvider;
import com.zaltalor.smartsports.presentation.presenter.personal.PersonalAreaPresenter;
import com.zaltalor.smartsports.presentation.presenter.personal.PersonalAreaPresenter$$ViewStateProvider;
import com.zaltalor.smartsports.ui.activity.LoginActivity;
import com.zaltalor.smartsports.ui.activity.LoginActivity$$PresentersBinder;
import com.zaltalor.smartsports.ui.activity.MainActivity;
import com.zaltalor.smartsports.ui.activity.MainActivity$$PresentersBinder;
import com.zaltalor.smartsports.ui.activity.MpActivity;
import com.zaltalor.smartsports.ui.activity.MpActivity$$PresentersBinder;
import com.zaltalor.smartsports.ui.activity.PersonalAreaActivity;
import com.zaltalor.smartsports.ui.activity.PersonalAreaActivity$$PresentersBinder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Moxy looks this class up for the view states, presenter binders and strategies of the app.
 */
public final class MoxyReflector {
  /**
   * Keyed by presenter class; the values are ViewStateProvider instances, cast back in
   * getViewState.
   */
  private static Map<Class<?>, Object> sViewStateProviders;

  /**
   * Each activity maps to a one-element immutable list from Collections.singletonList, so a caller
   * cannot add binders to it.
   */
  private static Map<Class<?>, List<Object>> sPresenterBinders;

  /**
   * One instance per strategy class, shared by every caller that asks for that class.
   */
  private static Map<Class<?>, Object> sStrategies;

  static {
    // These are plain HashMaps, written only here during class initialization and only read
    // afterwards.
    sViewStateProviders = new HashMap<>();
    sViewStateProviders.put(LoginPresenter.class, new LoginPresenter$$ViewStateProvider());
    sViewStateProviders.put(MainPresenter.class, new MainPresenter$$ViewStateProvider());
    sViewStateProviders.put(MapPresenter.class, new MapPresenter$$ViewStateProvider());
    sViewStateProviders.put(PersonalAreaPresenter.class, new PersonalAreaPresenter$$ViewStateProvider());

    sPresenterBinders = new HashMap<>();
    sPresenterBinders.put(LoginActivity.class, Collections.<Object>singletonList(new LoginActivity$$PresentersBinder()));
    sPresenterBinders.put(MainActivity.class, Collections.<Object>singletonList(new MainActivity$$PresentersBinder()));
    sPresenterBinders.put(MpActivity.class, Collections.<Object>singletonList(new MpActivity$$PresentersBinder()));
    sPresenterBinders.put(PersonalAreaActivity.class, Collections.<Object>singletonList(new PersonalAreaActivity$$PresentersBinder()));

    sStrategies = new HashMap<>();
    sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
    sStrategies.put(SkipStrategy.class, new SkipStrategy());
    sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
  }

  /**
   * Asks the provider registered for the presenter class for a new view state, or returns null
   * when no provider is registered.
   */
  public static Object getViewState(Class<?> presenterClass) {
    ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
    if (viewStateProvider == null) {
      return null;
    }
    return viewStateProvider.getViewState();
  }

  /**
   * An activity that is not registered gives null rather than an empty list.
   */
  public static List<Object> getPresenterBinders(Class<?> delegated) {
    return sPresenterBinders.get(delegated);
  }

  /**
   * Returns the shared instance registered for the class, or null for a strategy class that was
   * not added above.
   */
  public static Object getStrategy(Class<?> strategyClass) {
    return sStrategies.get(strategyClass);
  }
}
