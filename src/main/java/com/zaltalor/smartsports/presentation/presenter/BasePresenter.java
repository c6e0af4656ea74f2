/*
 * Subclasses wrap each subscribe call in addDisposable and need nothing more to stop their work at
 * teardown.
 */
package com.zaltalor.smartsports.presentation.presenter;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the presenter's subscriptions and disposes them when Moxy destroys the presenter.
 */
public abstract class BasePresenter<View extends MvpView> extends MvpPresenter<View> {
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A CompositeDisposable that has been disposed also disposes anything added to it later,
        // so a request started after onDestroy is cancelled at once.
        disposables.dispose();
    }
}
