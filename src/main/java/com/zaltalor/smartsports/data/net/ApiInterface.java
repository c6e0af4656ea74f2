/*
 * Retrofit declaration of the server endpoints, all relative to the base URL set on the Retrofit
 * instance. Login is a form-encoded POST and set-steps posts a JSON body. Every other call is a
 * GET with query parameters. All calls except login send the token as the access-token query
 * parameter.
 */
package com.zaltalor.smartsports.data.net;

import com.zaltalor.smartsports.data.entity.AddPointsEntity;
import com.zaltalor.smartsports.data.entity.BalanceResponceEntity;
import com.zaltalor.smartsports.data.entity.BaseResponseEntity;
import com.zaltalor.smartsports.data.entity.MapPoints;
import com.zaltalor.smartsports.data.entity.QRCodeDataEntity;
import com.zaltalor.smartsports.data.entity.SendBallsEntiry;
import com.zaltalor.smartsports.data.entity.UserAuthEntity;
import com.zaltalor.smartsports.data.entity.VolonteerEntity;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * В этой конструкции описываются все методы работы с api
 */

public interface ApiInterface {

    /**
     * The Field parameters require FormUrlEncoded; login and password travel as form fields in the
     * POST body.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<UserAuthEntity> login(@Field("login") String login,
                                     @Field("password") String password);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null userId, lat or lng is
     * simply absent from the URL.
     */
    @GET("join-to-event")
    Observable<BaseResponseEntity> joinToEvent(
            @Query("date") String date,
            @Query("access-token") String accessToken,
            @Query("userId") Long userId,
            @Query("lat") Double lat,
            @Query("lng") Double lng);

    @GET("set-coordinate")
    Observable<BaseResponseEntity> setCoordinate(
            @Query("date") String date,
            @Query("access-token") String accessToken,
            @Query("lat") Double lat,
            @Query("lng") Double lng);

    /**
     * Получение данных QR-кода
     *
     * @param accessToken - ключ доступа
     */
    @GET("get-qr")
    Observable<QRCodeDataEntity> getQR(
            @Query("access-token") String accessToken
    );

    @GET("get-points")
    Observable<BalanceResponceEntity> getBalance(
            @Query("access-token") String accessToken
    );

    /**
     * The name starts with get, but the endpoint is spend-points, and userId is sent as text.
     */
    @GET("spend-points")
    Observable<BaseResponseEntity> getSpendPoints(
            @Query("access-token") String accessToken,
            @Query("userId") String userId);

    @GET("check-points")
    Observable<SendBallsEntiry> getCheckPoints(
            @Query("access-token") String accessToken,
            @Query("userId") String userId);

    @GET("is-volunteer")
    Observable<VolonteerEntity> getIsVolunteer(
            @Query("access-token") String accessToken
    );

    /**
     * The reply groups points into qr, events and partners lists.
     */
    @GET("map-points")
    Observable<MapPoints> getMapPoints(
            @Query("access-token") String accessToken
    );

    @GET("add-points")
    Observable<AddPointsEntity> addPoints(
            @Query("access-token") String accessToken,
            @Query("companyId") String companyId,
            @Query("date") String date
    );

    /**
     * Ids and coordinates are sent as text, exactly as the caller formats them.
     */
    @GET("add-points-by-location")
    Observable<AddPointsEntity> addPointsByLocation(
            @Query("access-token") String accessToken,
            @Query("companyId") String companyId,
            @Query("locationId") String locationId,
            @Query("lat") String lat,
            @Query("lng") String lng
    );

    @GET("get-steps")
    Observable<StepsResponseEntity> getSteps(
            @Query("access-token") String accessToken
    );

    /**
     * The explicit header marks the body as JSON; the converter configured on the Retrofit
     * instance writes the body itself, and the reply comes back unparsed.
     */
    @Headers({"Content-Type: application/json"})
    @POST("set-steps")
    Observable<ResponseBody> sendSteps(
            @Query("access-token") String accessToken,
            @Body SendStepsRequest steps
    );

}
