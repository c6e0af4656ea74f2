/*
 * Tells Moxy how to fill MpActivity's presenter field. It has one field entry, named "presenter",
 * of LOCAL type and with no tag, which creates a new MapPresenter and assigns it after a cast.
 * MoxyReflector maps MpActivity to a one-element list that holds this binder.
 */
package com.zaltalor.smartsports.ui.activity;

import androidx.annotation.NonNull;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zaltalor.smartsports.presentation.presenter.MapPresenter;

import java.util.ArrayList;
import java.util.List;

public class MpActivity$$PresentersBinder extends PresenterBinder<MpActivity> {

  @Override
  public List<PresenterField<MpActivity>> getPresenterFields() {
    List<PresenterField<MpActivity>> binders = new ArrayList<>(1);
    binders.add(new presenterBinder());
    return binders;
  }

  /**
   * Binder for presenter with name: "presenter"
   */
  public class presenterBinder extends PresenterField<MpActivity> {

    public presenterBinder() {
      super("presenter", PresenterType.LOCAL, null, MapPresenter.class);
    }

    @NonNull
    @Override
    public MvpPresenter<?> providePresenter(@NonNull MpActivity delegated) {
      return new MapPresenter();
    }

    @Override
    public void bind(@NonNull MpActivity target, @NonNull MvpPresenter presenter) {
      // The cast holds because providePresenter makes only MapPresenter; the field is
      // package-private, so this class in the same package can set it.
      target.presenter = (MapPresenter) presenter;
    }
  }
}
