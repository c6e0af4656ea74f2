/*
 * The host's part of a start under Robolectric, which stands in for an Android device here: the
 * stub server starts, Robolectric creates the Application named in the manifest (ui.App), then the
 * launcher activity from the manifest is started, and the views of its first screen are printed.
 * Run it with `mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false`.
 */
package com.zaltalor.smartsports.stub;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltalor.smartsports.service.LocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void start() throws Exception {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        StubServer server = StubServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            bindLocationService(app);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            System.out.println("Stub server: " + server.baseUrl());
            System.out.println("Application: " + app.getClass().getName());
            System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
            print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        } finally {
            server.stop();
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    /**
     * Does the system's part of BaseActivity's bindService: creates the real LocationService and
     * hands its binder to every bind.
     */
    public static LocationService bindLocationService(Application app) {
        Intent intent = new Intent(app, LocationService.class);
        LocationService service = Robolectric.buildService(LocationService.class, intent).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationService.class), service.onBind(intent));
        return service;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) line += " #" + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line += " text=\"" + text.getText() + "\"" + (text.getHint() != null ? " hint=\"" + text.getHint() + "\"" : "");
        }
        System.out.println(line + (view.isEnabled() ? "" : " (disabled)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
