/*
 * Declares the app's data operations as RxJava streams. Each request returns an Observable of its
 * response entity, and logout returns a Completable that only signals finish or failure. Callers
 * subscribe to start the work. The implementation in this package sends each call to a network
 * data source along with the stored access token.
 */
package com.zaltalor.smartsports.domain;

import com.zaltalor.smartsports.data.entity.AddPointsEntity;
import com.zaltalor.smartsports.data.entity.BalanceResponceEntity;
import com.zaltalor.smartsports.data.entity.BaseResponseEntity;
import com.zaltalor.smartsports.data.entity.MapPoints;
import com.zaltalor.smartsports.data.entity.QRCodeDataEntity;
import com.zaltalor.smartsports.data.entity.SendBallsEntiry;
import com.zaltalor.smartsports.data.entity.UserAuthEntity;
import com.zaltalor.smartsports.data.entity.VolonteerEntity;
import com.zaltalor.smartsports.data.net.SendStepsRequest;
import com.zaltalor.smartsports.data.net.StepsResponseEntity;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Date;

import okhttp3.ResponseBody;

public interface DataRepository {

    Observable<QRCodeDataEntity> getQR();

    /**
     * Takes the raw credentials. In the implementation, a successful response is also stored so
     * that later calls can read its access token.
     */
    Observable<UserAuthEntity> login(String login,
                                     String password);

    Observable<MapPoints> getMapPoints();

    Observable<BalanceResponceEntity> getBalance();

    Observable<BaseResponseEntity> getSpendPoints(String userId);

    Observable<SendBallsEntiry> getCheckPoints(String userId);

    Observable<VolonteerEntity> getIsVolunteer();

    /**
     * The date here is already a string, whereas setCoordinate and joinToEvent take a Date and
     * leave formatting to the implementation.
     */
    Observable<AddPointsEntity> addPoints(String companyId, String date);

    Observable<AddPointsEntity> addPointsByLocation(String companyId, String locationId, String latitude, String longitude);

    Observable<BaseResponseEntity> setCoordinate(Date date,
                                                 Double latitude,
                                                 Double longitude);

    Observable<BaseResponseEntity> joinToEvent(Date date,
                                               Long eventId,
                                               Double latitude,
                                               Double longitude);

    Completable logout();
    Observable<ResponseBody> sendSteps(SendStepsRequest request);

    Observable<StepsResponseEntity> getSteps();
}
