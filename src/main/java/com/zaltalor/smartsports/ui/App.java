/*
 * Application subclass that builds the app's Dagger component once in onCreate and exposes it
 * statically. Presenters call getComponent in their constructors, so it stays null until onCreate
 * has run.
 */
package com.zaltalor.smartsports.ui;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.zaltalor.smartsports.di.AppComponent;
import com.zaltalor.smartsports.di.ContextModule;
import com.zaltalor.smartsports.di.DaggerAppComponent;

public class App extends Application {
    private static AppComponent component;

    public static AppComponent getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Also done by FirebaseInitProvider on a device; a second call keeps the first app.
        FirebaseApp.initializeApp(this);
        component = DaggerAppComponent.builder()
                .contextModule(new ContextModule(getApplicationContext()))
                .build();
    }
}
