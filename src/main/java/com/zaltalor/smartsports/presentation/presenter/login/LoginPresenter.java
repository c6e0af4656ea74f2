/*
 * Sends the login and password through DataRepository and turns the answer into one of three view
 * commands. A failed call shows the server error, a non-zero status shows the auth error with that
 * status and message, and status 0 opens the main screen. The repository is injected from App's
 * component in the constructor, so App.onCreate must have run first.
 */
package com.zaltalor.smartsports.presentation.presenter.login;

import com.arellomobile.mvp.InjectViewState;
import com.zaltalor.smartsports.data.entity.UserAuthEntity;
import com.zaltalor.smartsports.domain.DataRepository;
import com.zaltalor.smartsports.domain.interactor.DefaultObserver;
import com.zaltalor.smartsports.presentation.presenter.BasePresenter;
import com.zaltalor.smartsports.presentation.view.login.LoginView;
import com.zaltalor.smartsports.ui.App;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

@InjectViewState
public class LoginPresenter extends BasePresenter<LoginView> {

    @Inject
    DataRepository dataRepository;

    public LoginPresenter() {
        // App.getComponent() returns null until App.onCreate has built the component, and this
        // call would then throw.
        App.getComponent().inject(this);
    }

    public void login(String login, String password) {
        // The request runs on the io scheduler and its callbacks run on the main thread; the
        // subscription is kept so that onDestroy cancels it.
        addDisposable(dataRepository.login(login, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DefaultObserver<UserAuthEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getViewState().showServerError();
                    }

                    @Override
                    public void onNext(UserAuthEntity userAuthEntity) {
                        // For example, status 1 shows the auth error with 1 and the server's
                        // message and stops here; only status 0 reaches navigation.
                        if (userAuthEntity.getStatus() != 0) {
                            getViewState().showAuthError(userAuthEntity.getStatus(), userAuthEntity.getMessage());
                            return;
                        }
                        getViewState().navigateToMainScreen();
                    }
                }));
    }
}
