/*
 * Dagger module that gives the graph the Context passed to its constructor as a singleton; App
 * builds it with the application context.
 */
package com.zaltalor.smartsports.di;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ContextModule {
    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }
}
