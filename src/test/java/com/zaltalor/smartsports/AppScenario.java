package com.zaltalor.smartsports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zaltalor.smartsports.data.datasource.AuthDataSourceImpl;
import com.zaltalor.smartsports.data.entity.UserAuthEntity;
import com.zaltalor.smartsports.service.LocationService;
import com.zaltalor.smartsports.stub.AppHost;
import com.zaltalor.smartsports.stub.ShadowHealthConnectClient;
import com.zaltalor.smartsports.stub.StubServer;
import com.zaltalor.smartsports.ui.activity.LoginActivity;
import com.zaltalor.smartsports.ui.activity.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the app's host for each test: the stub server, App, and LocationService's binding. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScenario {
    protected StubServer server;
    protected Application app;
    protected LocationService locationService;
    private Thread.UncaughtExceptionHandler handler;
    /** Errors that reach RxJava's global handler, as one thrown while answering on the main thread. */
    private static final List<Throwable> errors = new CopyOnWriteArrayList<>();

    @Before
    public void startHost() throws Exception {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        errors.clear();
        RxJavaPlugins.setErrorHandler(errors::add);
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        ShadowHealthConnectClient.clear();
        locationService = AppHost.bindLocationService(app);
    }

    @After
    public void stopHost() {
        server.stop();
        RxJavaPlugins.reset();
        // BaseActivity's crash handler would end the test JVM.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** Types the login and password on the login screen and taps the login button. */
    protected static LoginActivity submitLogin(String login, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login)).setText(login);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login_action).performClick();
        return activity;
    }

    /** Logs in on the login screen and returns the intent it starts. */
    protected Intent login(String login, String password) {
        return awaitStarted(submitLogin(login, password));
    }

    /** Stores an auth entity whose token the server does not know. */
    protected void storeExpiredAuth() {
        new AuthDataSourceImpl(app).putUserAuth(new Gson().fromJson(
                "{\"status\":0,\"access_token\":\"expired\",\"info\":{\"id\":1,\"role\":1}}", UserAuthEntity.class)).blockingAwait();
    }

    /** Gives the location manager a fix from the provider, stamped with the current clock. */
    protected void simulateFix(String provider, double lat, double lng) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** The next activity that the given one starts, past the system's permission requests. */
    protected static Intent awaitStarted(Activity activity) {
        return await(() -> {
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) return intent;
            }
            return null;
        });
    }

    protected MainActivity mainScreen(String login, String password) {
        return Robolectric.buildActivity(MainActivity.class, login(login, password)).setup().get();
    }

    /** Runs the main looper until the supplier gives a value other than null or false. */
    protected static <T> T await(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!errors.isEmpty()) throw new AssertionError(errors.get(0));
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    protected static AlertDialog awaitDialog(String message) {
        try {
            return await(() -> {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing() && message.equals(shadowOf(dialog).getMessage()) ? dialog : null;
            });
        } catch (AssertionError e) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(message, dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage()));
            throw e;
        }
    }

    protected static void awaitToast(String text) {
        try {
            await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
            throw e;
        }
    }

    protected String string(int id, Object... args) {
        return app.getString(id, args);
    }
}
