/*
 * Implements the repository by getting a network data source for each request and passing it the
 * caller's arguments plus the access token of the stored login. Login writes its result into the
 * auth data source and logout clears it, so every other call depends on that shared stored state.
 * Date parameters become strings through DateUtils before leaving this class, while ids and
 * coordinates pass through unchanged.
 */
package com.zaltalor.smartsports.domain;

import com.zaltalor.smartsports.data.datasource.AuthDataSource;
import com.zaltalor.smartsports.data.datasource.DataSourceFactory;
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
import com.zaltalor.smartsports.utils.DateUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Date;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class DataRepositoryImpl implements DataRepository {

    /**
     * A network data source is requested on every call rather than kept, so each request uses
     * whatever the factory returns at that moment.
     */
    private final DataSourceFactory dataSourceFactory;
    /**
     * Holds the stored login; within this class its auth entity is the only source of the access
     * token sent with requests.
     */
    private final AuthDataSource userDataSource;

    @Inject
    public DataRepositoryImpl(DataSourceFactory dataSourceFactory, AuthDataSource userDataSource) {
        this.dataSourceFactory = dataSourceFactory;
        this.userDataSource = userDataSource;
    }

    @Override
    public Observable<UserAuthEntity> login(String login, String password) {
        // Each emitted auth entity is saved through putUserAuth as a side effect. That save is
        // subscribed on the spot and its disposable is not kept, and the same entity then passes
        // on to the caller's subscriber unchanged.
        return this.dataSourceFactory.createNetworkDataSource()
                .login(login, password).doOnNext(userAuthEntity -> userDataSource.putUserAuth(userAuthEntity).subscribe());
    }

    @Override
    public Completable logout() {
        // Logging out only clears the local auth data source; no network request is made from this
        // method.
        return this.userDataSource.clear();
    }

    @Override
    public Observable<BaseResponseEntity> joinToEvent(Date date, Long eventId, Double latitude, Double longitude) {
        // The Date is formatted by DateUtils before the request is built, so the network layer
        // only sees text. The token expression reads the stored auth entity twice and yields null
        // when nothing is stored, otherwise its access token.
        String dateStr = DateUtils.dateToString(date);
        return this.dataSourceFactory.createNetworkDataSource()
                .joinToEvent(dateStr, userDataSource.getUserAuthEntity() != null ? userDataSource.getUserAuthEntity().getAccessToken() : null, eventId, latitude, longitude);
    }

    @Override
    public Observable<BaseResponseEntity> setCoordinate(Date date, Double latitude, Double longitude) {
        String dateStr = DateUtils.dateToString(date);
        return this.dataSourceFactory.createNetworkDataSource()
                .setCoordinate(dateStr, userDataSource.getUserAuthEntity() != null ? userDataSource.getUserAuthEntity().getAccessToken() : null, latitude, longitude);
    }

    @Override
    public Observable<QRCodeDataEntity> getQR() {
        // Every request below uses the same token pattern: with no stored login, a null token is
        // passed rather than an error being raised here.
        return this.dataSourceFactory.createNetworkDataSource()
                .getQR(userDataSource.getUserAuthEntity() != null ? userDataSource.getUserAuthEntity().getAccessToken() : null);
    }

    @Override
    public Observable<BalanceResponceEntity> getBalance() {
        return this.dataSourceFactory.createNetworkDataSource()
                .getBalance(userDataSource.getUserAuthEntity() != null ? userDataSource.getUserAuthEntity().getAccessToken() : null);
    }

    /**
     * The user id is passed through as a string, unparsed and unchecked.
     */
    @Override
    public Observable<BaseResponseEntity> getSpendPoints(String userId) {
        return this.dataSourceFactory.createNetworkDataSource()
                .getSpendPoints(userDataSource.getUserAuthEntity() != null ? userDataSource.getUserAuthEntity().getAccessToken() : null, userId);
    }

    @Override
    public Observable<SendBallsEntiry> getCheckPoints(String userId) {
        return this.dataSourceFactory.createNetworkDataSource()
                .getCheckPoints(userDataSource.getUserAuthEntity() != null ? userDataSource.getUserAuthEntity().getAccessToken() : null, userId);
    }

    @Override
    public Observable<VolonteerEntity> getIsVolunteer() {
        return this.dataSourceFactory.createNetworkDataSource()
                .getIsVolunteer(userDataSource.getUserAuthEntity() != null ? userDataSource.getUserAuthEntity().getAccessToken() : null);

    }

    @Override
    public Observable<MapPoints> getMapPoints() {
        return this.dataSourceFactory.createNetworkDataSource()
                .getMapPoints(userDataSource.getUserAuthEntity() != null ? userDataSource.getUserAuthEntity().getAccessToken() : null);
    }

    @Override
    public Observable<AddPointsEntity> addPoints(String companyId, String date) {
        // The token goes first, then company id and date, even though the public signature has no
        // token parameter.
        return this.dataSourceFactory.createNetworkDataSource()
                .addPoints(userDataSource.getUserAuthEntity() != null ? userDataSource.getUserAuthEntity().getAccessToken() : null, companyId, date);
    }

    @Override
    public Observable<AddPointsEntity> addPointsByLocation(String companyId, String locationId, String latitude, String longitude) {
        // Latitude and longitude stay strings on this path, unlike setCoordinate, which takes
        // Doubles.
        return this.dataSourceFactory.createNetworkDataSource()
                .addPointsByLocation(userDataSource.getUserAuthEntity() != null ? userDataSource.getUserAuthEntity().getAccessToken() : null, companyId, locationId, latitude,longitude);
    }

    @Override
    public Observable<ResponseBody> sendSteps(SendStepsRequest request) {
        // The raw response body is returned, so parsing it is left to the caller.
        return this.dataSourceFactory.createNetworkDataSource()
                .sendSteps(userDataSource.getUserAuthEntity() != null ? userDataSource.getUserAuthEntity().getAccessToken() : null, request);
    }

    @Override
    public Observable<StepsResponseEntity> getSteps() {
        return this.dataSourceFactory.createNetworkDataSource()
                .getSteps(userDataSource.getUserAuthEntity() != null ? userDataSource.getUserAuthEntity().getAccessToken() : null);
    }
}
