/*
 * Declares the server operations the app uses, each returning an RxJava Observable of the reply.
 * Every call except login takes an access token; the event, point and step methods also pass user,
 * company, location, date or coordinates.
 */
package com.zaltalor.smartsports.data.datasource;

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

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * Абстрация над api с определением методов
 */

public interface DataSource {

    Observable<UserAuthEntity> login(String login, String password);

    /**
     * Coordinates are Doubles here and in setCoordinate, whereas addPointsByLocation takes them as
     * Strings.
     */
    Observable<BaseResponseEntity> joinToEvent(String date, String accessToken, Long userId, Double lat, Double lng);

    Observable<BaseResponseEntity> setCoordinate(String date, String accessToken,
                                                 Double lat, Double lng);

    /**
     * Получение данных QR-кода
     *
     * @param accessToken - ключ доступа
     */
    Observable<QRCodeDataEntity> getQR(String accessToken);


    Observable<BalanceResponceEntity> getBalance(String accessToken);

    /**
     * userId is a String here and in getCheckPoints but a Long in joinToEvent.
     */
    Observable<BaseResponseEntity> getSpendPoints(String accessToken, String userId);

    Observable<SendBallsEntiry> getCheckPoints(String accessToken, String userId);

    Observable<VolonteerEntity> getIsVolunteer(String accessToken);

    Observable<MapPoints> getMapPoints(String accessToken);

    /**
     * The reply type carries points_added, the number of points credited.
     */
    Observable<AddPointsEntity> addPoints(String accessToken, String companyId, String date);

    Observable<AddPointsEntity> addPointsByLocation(String accessToken, String companyId,  String locationId, String lat, String lng);

    /**
     * Replies with the raw body rather than a parsed entity.
     */
    Observable<ResponseBody> sendSteps(String accessToken, SendStepsRequest steps);

    Observable<StepsResponseEntity> getSteps(String accessToken);
}
