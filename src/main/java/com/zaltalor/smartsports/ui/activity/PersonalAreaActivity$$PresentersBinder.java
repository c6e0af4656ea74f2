/*
 * Tells Moxy how to fill PersonalAreaActivity's presenter field. It has one field entry, named
 * "presenter", of LOCAL type and with no tag, which creates a new PersonalAreaPresenter and
 * assigns it after a cast. MoxyReflector maps PersonalAreaActivity to a one-element list that
 * holds this binder.
 */
package com.zaltalor.smartsports.ui.activity;

import androidx.annotation.NonNull;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zaltalor.smartsports.presentation.presenter.personal.PersonalAreaPresenter;

import java.util.ArrayList;
import java.util.List;

public class PersonalAreaActivity$$PresentersBinder extends PresenterBinder<PersonalAreaActivity> {

  @Override
  public List<PresenterField<PersonalAreaActivity>> getPresenterFields() {
    List<PresenterField<PersonalAreaActivity>> binders = new ArrayList<>(1);
    binders.add(new presenterBinder());
    return binders;
  }

  /**
   * Binder for presenter with name: "presenter"
   */
  public class presenterBinder extends PresenterField<PersonalAreaActivity> {

    public presenterBinder() {
      super("presenter", PresenterType.LOCAL, null, PersonalAreaPresenter.class);
    }

    @NonNull
    @Override
    public MvpPresenter<?> providePresenter(@NonNull PersonalAreaActivity delegated) {
      return new PersonalAreaPresenter();
    }

    @Override
    public void bind(@NonNull PersonalAreaActivity target, @NonNull MvpPresenter presenter) {
      // The cast holds because providePresenter makes only PersonalAreaPresenter; the field is
      // package-private, so this class in the same package can set it.
      target.presenter = (PersonalAreaPresenter) presenter;
    }
  }
}
