/*
 * Tells the MVP library how to create LoginActivity's presenter and inject it. getPresenterFields
 * returns a single field descriptor. Through it the library calls providePresenter to get a new
 * LoginPresenter, then bind to store it in target.presenter. That assignment from this class is
 * why the field in LoginActivity must be visible within its package.
 */
package com.zaltalor.smartsports.ui.activity;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.zaltalor.smartsports.presentation.presenter.login.LoginPresenter;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity$$PresentersBinder extends PresenterBinder<LoginActivity> {
    @Override
    public List<PresenterField<LoginActivity>> getPresenterFields() {
        List<PresenterField<LoginActivity>> presenters = new ArrayList<>(1);
        presenters.add(new presenterBinder());
        return presenters;
    }

    public class presenterBinder extends PresenterField<LoginActivity> {
        public presenterBinder() {
            // LOCAL type with no tag, so the presenter belongs to this activity rather than being
            // shared among screens.
            super("presenter", PresenterType.LOCAL, null, LoginPresenter.class);
        }

        @Override
        public void bind(LoginActivity target, MvpPresenter presenter) {
            target.presenter = (LoginPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(LoginActivity target) {
            return new LoginPresenter();
        }
    }
}
