/*
 * Sends every main-screen request through one helper, request. It subscribes on io, answers on the
 * main thread, keeps the subscription for onDestroy and turns any stream error into
 * showServerError. A success callback either passes the entity straight to the view or goes
 * through answer, which checks the status first. sendQR and currentLocation check their input
 * before sending anything. logout subscribes directly, and nothing from it reaches the view.
 */
package com.zaltalor.smartsports.presentation.presenter.main;

import com.arellomobile.mvp.InjectViewState;
import com.zaltalor.smartsports.data.entity.BaseResponseEntity;
import com.zaltalor.smartsports.data.net.SendStepsRequest;
import com.zaltalor.smartsports.domain.DataRepository;
import com.zaltalor.smartsports.domain.interactor.DefaultObserver;
import com.zaltalor.smartsports.presentation.presenter.BasePresenter;
import com.zaltalor.smartsports.presentation.view.main.MainView;
import com.zaltalor.smartsports.ui.App;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.function.Consumer;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

@InjectViewState
public class MainPresenter extends BasePresenter<MainView> {

    @Inject
    DataRepository dataRepository;

    public MainPresenter() {
        App.getComponent().inject(this);
    }

    public void getIsVolunteer() {
        // The entity goes to the view as it is, with no status check, the same as in getMapPoints,
        // getCheckPoints, addPoints and the step calls.
        request(dataRepository.getIsVolunteer(), entity -> getViewState().successIsVolonteer(entity));
    }

    public void getMapPoints() {
        request(dataRepository.getMapPoints(), mapPoints -> getViewState().successMapPoints(mapPoints));
    }

    public void getCheckPoints(String userId) {
        // userId is handed back to the view together with the answer.
        request(dataRepository.getCheckPoints(userId), entity -> getViewState().successCheckPoints(entity, userId));
    }

    public void getSpendPoints(String userId) {
        // This goes through answer, so a non-zero status shows the server message instead of
        // calling successSpendPoints.
        request(dataRepository.getSpendPoints(userId),
                entity -> answer(entity, () -> getViewState().successSpendPoints(entity)));
    }

    public void getQR() {
        // Unlike answer, a non-zero status here shows the QR-specific error rather than the server
        // message; status 0 passes on the code text.
        request(dataRepository.getQR(), entity -> {
            if (entity.getStatus() != 0) {
                getViewState().errorGetQRCode();
                return;
            }
            getViewState().successGetQRCode(entity.getCode());
        });
    }

    /**
     * The scanned text of an event's code is JSON holding the event's "id".
     */
    public void sendQR(Double lat, Double lng, String text) {
        Long eventId;
        // For example, the text {"id":7} gives event 7, {"name":"x"} shows the id error, and text
        // that is not a JSON object shows the parse error. Neither failing case sends a request.
        try {
            JSONObject object = new JSONObject(text);
            if (!object.has("id")) {
                getViewState().showIdError();
                return;
            }
            // A value that cannot be read as a number throws JSONException and so shows the parse
            // error.
            eventId = object.getLong("id");
        } catch (JSONException e) {
            getViewState().showParseQRCodeError();
            return;
        }
        // Sends the current time, the event id and the coordinates; unlike currentLocation, this
        // method does not check lat and lng for null.
        request(dataRepository.joinToEvent(new Date(), eventId, lat, lng),
                entity -> answer(entity, () -> getViewState().successSendQRCode()));
    }

    public void currentLocation(Double lat, Double lng) {
        // If either coordinate is missing, this stops with errorSendLocation and sends nothing.
        if (lat == null || lng == null) {
            getViewState().errorSendLocation();
            return;
        }
        request(dataRepository.setCoordinate(new Date(), lat, lng),
                entity -> answer(entity, () -> getViewState().successSendLocation()));
    }

    public void addPoints(String id, String date) {
        // false marks points added by id and date, while addPointsByLocation passes true, so the
        // view receives the two cases apart.
        request(dataRepository.addPoints(id, date), entity -> getViewState().successAddPoints(entity, false));
    }

    public void addPointsByLocation(String companyId, String locationId, String lat, String lng) {
        request(dataRepository.addPointsByLocation(companyId, locationId, lat, lng),
                entity -> getViewState().successAddPoints(entity, true));
    }

    public void getSteps() {
        request(dataRepository.getSteps(), entity -> getViewState().onGetSteps(entity));
    }

    public void sendSteps(SendStepsRequest request) {
        request(dataRepository.sendSteps(request), body -> getViewState().onStepsSended(body));
    }

    public void logout() {
        // There is no observeOn, subscribeOn or handler here, so the call runs on whatever
        // scheduler the repository's stream uses.
        addDisposable(dataRepository.logout().subscribe());
    }

    /**
     * Status 0 gives the success answer; another status shows the server's message.
     */
    private void answer(BaseResponseEntity entity, Runnable success) {
        if (entity.getStatus() != 0) {
            getViewState().showError(entity.getMessage());
            return;
        }
        // success runs only after the status check, on the main thread where request delivers.
        success.run();
    }

    /**
     * Runs the call on io and answers on the main thread; a network error shows the server error.
     */
    private <T> void request(Observable<T> observable, Consumer<T> onNext) {
        // observeOn placed before subscribeOn still works. subscribeOn moves the subscription, and
        // so the network call, to io wherever it appears in the chain, and observeOn moves the
        // callbacks below it to the main thread.
        addDisposable(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DefaultObserver<T>() {
                    @Override
                    public void onError(Throwable e) {
                        // super.onError keeps DefaultObserver's own handling, and then the view
                        // shows the server error.
                        super.onError(e);
                        getViewState().showServerError();
                    }

                    @Override
                    public void onNext(T t) {
                        // This is java.util.function.Consumer, not the Rx one; it runs on the main
                        // thread.
                        onNext.accept(t);
                    }
                }));
    }
}
