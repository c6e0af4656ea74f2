/*
 * Base observer whose error handler writes the throwable to the Android log, while onNext and
 * onComplete do nothing, so subclasses override only the events they need.
 */
package com.zaltalor.smartsports.domain.interactor;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

public class DefaultObserver<T> extends DisposableObserver<T> {

    private static final String TAG = "DefaultObserver";

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: ",e );
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T t) {

    }
}
