/*
 * Loads map points for the map screen by asking the injected repository on an IO thread, then
 * delivers the result or an error to the view on the Android main thread.
 */
package com.zaltalor.smartsports.presentation.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.zaltalor.smartsports.data.entity.MapPoints;
import com.zaltalor.smartsports.domain.DataRepository;
import com.zaltalor.smartsports.domain.interactor.DefaultObserver;
import com.zaltalor.smartsports.presentation.view.MpView;
import com.zaltalor.smartsports.ui.App;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

@InjectViewState
public class MapPresenter extends BasePresenter<MpView> {

    @Inject
    DataRepository dataRepository;

    public MapPresenter() {
        // Injection happens here through the app component, so dataRepository stays null until
        // this line returns.
        App.getComponent().inject(this);
    }

    public void getMapPoints() {
        // The subscription goes to addDisposable so the base presenter can track it. subscribeOn
        // puts the request on the IO scheduler wherever it appears in the chain.
        addDisposable(dataRepository.getMapPoints()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DefaultObserver<MapPoints>() {
                    @Override
                    public void onError(Throwable e) {
                        // Calling super logs the error before the view is told to show a server
                        // error.
                        super.onError(e);
                        getViewState().showServerError();
                    }

                    @Override
                    public void onNext(MapPoints mapPoints) {
                        getViewState().successMapPoints(mapPoints);
                    }
                })
        );
    }


}
