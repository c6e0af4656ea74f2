/*
 * Implements DataSource by forwarding each call unchanged to the Retrofit ApiInterface, keeping
 * the argument order. It adds no threading, caching or error handling, so callers pick schedulers
 * and handle failures themselves. Retrofit's RxJava Observables are cold, so a request is sent on
 * each subscription, not when the method is called.
 */
package com.zaltalor.smartsports.data.net;

import com.zaltalor.smartsports.data.datasource.DataSource;
import com.zaltalor.smartsports.data.entity.AddPointsEntity;
import com.zaltalor.smartsports.data.entity.BalanceResponceEntity;
import com.zaltalor.smartsports.data.entity.BaseResponseEntity;
import com.zaltalor.smartsports.data.entity.MapPoints;
import com.zaltalor.smartsports.data.entity.QRCodeDataEntity;
import com.zaltalor.smartsports.data.entity.SendBallsEntiry;
import com.zaltalor.smartsports.data.entity.UserAuthEntity;
import com.zaltalor.smartsports.data.entity.VolonteerEntity;

import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class RetrofitDataSource implements DataSource {
    /**
     * Retrofit proxy injected through the constructor and shared by all methods.
     */
    private final ApiInterface apiInterface;

    @Inject
    public RetrofitDataSource(final ApiInterface apiInterface) {
        this.apiInterface = apiInterface;
    }

    @Override
    public Observable<UserAuthEntity> login(final String login, final String password) {
        return apiInterface.login(login, password);
    }

    @Override
    public Observable<BaseResponseEntity> joinToEvent(String date, String accessToken, Long userId, Double lat, Double lon) {
        return apiInterface.joinToEvent(date, accessToken, userId, lat, lon);
    }

    @Override
    public Observable<BaseResponseEntity> setCoordinate(String date, String accessToken, Double lat, Double lng) {
        // The same null-omission rule as joinToEvent applies to lat and lng here.
        return apiInterface.setCoordinate(date, accessToken, lat, lng);
    }

    @Override
    public Observable<QRCodeDataEntity> getQR(final String accessToken) {
        return apiInterface.getQR(accessToken);
    }

    @Override
    public Observable<BalanceResponceEntity> getBalance(final String accessToken) {
        return apiInterface.getBalance(accessToken);
    }

    @Override
    public Observable<BaseResponseEntity> getSpendPoints(String accessToken, String userId) {
        // Because the Observable is cold, subscribing twice issues two spend-points requests.
        return apiInterface.getSpendPoints(accessToken, userId);
    }

    @Override
    public Observable<SendBallsEntiry> getCheckPoints(String accessToken, String userId) {
        return apiInterface.getCheckPoints(accessToken, userId);
    }

    @Override
    public Observable<VolonteerEntity> getIsVolunteer(String accessToken) {
        return apiInterface.getIsVolunteer(accessToken);
    }

    @Override
    public Observable<MapPoints> getMapPoints(String accessToken) {
        return apiInterface.getMapPoints(accessToken);
    }

    @Override
    public Observable<AddPointsEntity> addPoints(String accessToken, String companyId,  String date) {
        return apiInterface.addPoints(accessToken, companyId,  date);
    }

    @Override
    public Observable<AddPointsEntity> addPointsByLocation(String accessToken, String companyId, String locationId, String lat, String lng) {
        // locationId sits between companyId and the coordinates, matching ApiInterface's order;
        // since all five are Strings, a swapped argument would still compile.
        return apiInterface.addPointsByLocation(accessToken, companyId,locationId, lat,  lng);
    }

    @Override
    public Observable<ResponseBody> sendSteps(String accessToken, SendStepsRequest request) {
        // The raw body is returned as is, so reading and closing it is up to the subscriber.
        return apiInterface.sendSteps(accessToken, request);
    }

    @Override
    public Observable<StepsResponseEntity> getSteps(String accessToken) {
        return apiInterface.getSteps(accessToken);
    }
}
