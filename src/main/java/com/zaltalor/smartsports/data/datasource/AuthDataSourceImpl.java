/*
 * Keeps the user's auth entity as JSON in a private SharedPreferences file, using Gson for every
 * read and write. Reads parse the stored string when the method is called. putUserAuth stages the
 * write at once but commits it only on subscription, while clear removes the key immediately.
 */
package com.zaltalor.smartsports.data.datasource;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zaltalor.smartsports.data.entity.UserAuthEntity;

import io.reactivex.Completable;
import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Получение данных в пользователя из памяти
 */
public class AuthDataSourceImpl implements AuthDataSource {
    private static final String TAG = "AuthDataSourceImpl";
    private static final String PREF_USER_AUTH = "user_auth";

    private final SharedPreferences mPrefs;
    private final Gson gson;

    @Inject
    public AuthDataSourceImpl(Context context) {
        // TAG doubles as the preferences file name, so renaming it would leave already saved data
        // in the old file.
        this.mPrefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        this.gson = new Gson();
    }

    @Override
    public Observable<UserAuthEntity> getUserAuth() {
        // The string is read and parsed when this method runs, not on subscription, so every
        // subscriber sees that one snapshot.
        String userAuthJson = mPrefs.getString(PREF_USER_AUTH, "");
        final UserAuthEntity userEntity = gson.fromJson(userAuthJson, UserAuthEntity.class);

        // With no saved user the stream completes empty.
        return userEntity == null ? Observable.empty() : Observable.fromCallable(() -> userEntity);
    }

    @Override
    public UserAuthEntity getUserAuthEntity() {
        String userAuthJson = mPrefs.getString(PREF_USER_AUTH, "");
        return  gson.fromJson(userAuthJson, UserAuthEntity.class);
    }

    @Override
    public Completable putUserAuth(UserAuthEntity user) {
        final SharedPreferences.Editor editor = mPrefs.edit();
        final String userAuthJson = gson.toJson(user);
        editor.putString(PREF_USER_AUTH, userAuthJson);
        // The commit runs synchronously on the subscribing thread, and only if the Completable is
        // subscribed.
        return Completable.fromCallable(editor::commit);
    }

    @Override
    public Completable clear() {
        // The key is removed before anyone subscribes, and apply persists the change to disk in
        // the background.
        mPrefs.edit().remove(PREF_USER_AUTH).apply();
        return Completable.complete();
    }
}
