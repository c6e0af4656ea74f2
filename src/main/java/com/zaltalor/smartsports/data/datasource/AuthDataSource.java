/*
 * Contract for keeping the user's auth entity locally: read it as a stream or directly, store it,
 * or clear it.
 */
package com.zaltalor.smartsports.data.datasource;

import com.zaltalor.smartsports.data.entity.UserAuthEntity;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Интерфейс для получения данных пользователя для api
 */
public interface AuthDataSource {

    Observable<UserAuthEntity> getUserAuth();

    UserAuthEntity getUserAuthEntity();

    Completable putUserAuth(UserAuthEntity entity);

    Completable clear();
}
