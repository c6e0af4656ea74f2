/*
 * Fetches the user's point balance and reports it to the personal view. The constructor fills
 * dataRepository through the app component, so getBalance is usable only once construction has
 * finished. getBalance subscribes on the io scheduler, delivers results on the Android main
 * thread, and hands the subscription to addDisposable in BasePresenter.
 */
package com.zaltalor.smartsports.presentation.presenter.personal;

import com.zaltalor.smartsports.data.entity.BalanceResponceEntity;
import com.zaltalor.smartsports.domain.DataRepository;
import com.zaltalor.smartsports.domain.interactor.DefaultObserver;
import com.zaltalor.smartsports.presentation.presenter.BasePresenter;
import com.zaltalor.smartsports.presentation.view.personal.PersonalView;
import com.zaltalor.smartsports.ui.App;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class PersonalAreaPresenter extends BasePresenter<PersonalView> {
    @Inject
    DataRepository dataRepository;

    public PersonalAreaPresenter() {
        // Field injection happens here rather than through constructor parameters, so
        // dataRepository stays null until this line runs.
        App.getComponent().inject(this);
    }

    public void getBalance() {
        addDisposable(dataRepository.getBalance()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DefaultObserver<BalanceResponceEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        // The parent handler runs first, then the view is told about a server
                        // error for any error from the stream.
                        super.onError(e);
                        getViewState().showServerError();
                    }

                    @Override
                    public void onNext(BalanceResponceEntity balanceResponceEntity) {
                        // A non-zero status counts as failure: status 1 sends the message to
                        // errorBalance and returns, while status 0 passes the points to
                        // successGetBalance.
                        if(balanceResponceEntity.getStatus()!=0){
                            getViewState().errorBalance(balanceResponceEntity.getMessage());
                            return;
                        }
                        getViewState().successGetBalance(balanceResponceEntity.getPoints());
                    }
                }));
    }
}
