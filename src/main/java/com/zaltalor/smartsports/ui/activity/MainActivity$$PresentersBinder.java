/*
 * Connects MainActivity's presenter field to the MVP library. getPresenterFields reports a single
 * field named "presenter", a local presenter with no tag. providePresenter builds a fresh
 * MainPresenter, and bind writes the presenter straight into the activity's field.
 */
package com.zaltalor.smartsports.ui.activity;

import androidx.annotation.NonNull;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zaltalor.smartsports.presentation.presenter.main.MainPresenter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity$$PresentersBinder extends PresenterBinder<MainActivity> {

  @Override
  public List<PresenterField<MainActivity>> getPresenterFields() {
    List<PresenterField<MainActivity>> binders = new ArrayList<>(1);
    binders.add(new presenterBinder());
    return binders;
  }

  /**
   * Binder for presenter with name: "presenter"
   */
  public class presenterBinder extends PresenterField<MainActivity> {

    public presenterBinder() {
      super("presenter", PresenterType.LOCAL, null, MainPresenter.class);
    }

    @NonNull
    @Override
    public MvpPresenter<?> providePresenter(@NonNull MainActivity delegated) {
      return new MainPresenter();
    }

    @Override
    public void bind(@NonNull MainActivity target, @NonNull MvpPresenter presenter) {
      // The direct field write is why MainActivity.presenter must stay visible within the package.
      target.presenter = (MainPresenter) presenter;
    }
  }
}
