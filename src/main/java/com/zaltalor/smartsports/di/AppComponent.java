/*
 * Dagger component interface, scoped as a singleton, whose graph is assembled from the context,
 * network and repository modules listed below.
 */
package com.zaltalor.smartsports.di;

import android.content.Context;

import com.zaltalor.smartsports.presentation.presenter.MapPresenter;
import com.zaltalor.smartsports.presentation.presenter.login.LoginPresenter;
import com.zaltalor.smartsports.presentation.presenter.main.MainPresenter;
import com.zaltalor.smartsports.presentation.presenter.personal.PersonalAreaPresenter;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        ContextModule.class,
        NetworkModule.class,
        RepositoryModule.class
})
public interface AppComponent {

    Context getContext();

    // Each inject overload fills the given presenter's injectable members from that one shared
    // graph.
    void inject(LoginPresenter loginPresenter);
    void inject(MainPresenter mainPresenter);
    void inject(PersonalAreaPresenter personalAreaPresenter);
    void inject(MapPresenter mapPresenter);

}
