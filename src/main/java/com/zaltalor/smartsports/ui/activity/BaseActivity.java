/*
 * Base class for the app's screens. It binds to LocationService while the activity is in the
 * foreground and installs a process-wide crash handler. onResume binds the service and registers a
 * receiver for its status broadcasts, and onPause undoes both, so these calls have to stay paired.
 * Once the connection arrives, mLocationService is set, and enableLocation, getLocation and
 * getQuality forward to it; before that they do nothing, return null or return 0. onCreate
 * replaces the default uncaught-exception handler.
 */
package com.zaltalor.smartsports.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.zaltalor.smartsports.service.LocationService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public abstract class BaseActivity extends CommonActivity {
    /**
     * Same status codes that LocationService broadcasts.
     */
    private static final int GPS_CONNECTION_STARTED = 2;
    private static final int NETWORK_OFF = 1;
    private static final int GPS_OFF = 3;
    private static final int GPS_CONNECTION_LOST = 4;
    private static final int GPS_CONNECTION_SET = 5;
    private LocationService mLocationService;
    /**
     * Holds the service only between onServiceConnected and onServiceDisconnected, so every caller
     * must handle null.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            LocationService.MyBinder b = (LocationService.MyBinder) binder;
            mLocationService = b.getService();
        }

        public void onServiceDisconnected(ComponentName className) {
            mLocationService = null;
        }
    };
    private BroadcastReceiver broadcastReceiver;
    /**
     * The default handler found before this class's handlers, and the last one it installed.
     */
    private static Thread.UncaughtExceptionHandler previousHandler, ownHandler;

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = new Intent(this, LocationService.class);
        bindService(intent, mConnection,
                Context.BIND_AUTO_CREATE);
        setBroadcastReceiver();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler in place before this class's handlers is captured, not an earlier activity's
        // handler, which would keep that activity in memory; every activity creation installs a
        // new one.
        if (Thread.getDefaultUncaughtExceptionHandler() != ownHandler) previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Copied into a final local so the anonymous handler keeps the value from the time this
        // activity was created.
        final Thread.UncaughtExceptionHandler oldHandler = previousHandler;
        Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Without an earlier handler the process exits at once. With one, the trace is
                // first passed to a mail chooser. In both cases exit code 2 ends the process, and
                // oldHandler itself is never called.
                if (null != oldHandler) {
                    final Writer result = new StringWriter();
                    final PrintWriter printWriter = new PrintWriter(result);
                    e.printStackTrace(printWriter);
                    // Blank lines separate the message from the stack trace.
                    String stacktrace = " " + e.getMessage() + "\n\n\n" + result.toString();
                    SharedPreferences sp = getSharedPreferences("DoBro",
                            Activity.MODE_PRIVATE);
                    // Whatever is stored under this key in the activity's private preferences is
                    // appended after a separator; when nothing is stored, the literal text "null"
                    // is appended.
                    String trace = sp.getString("errorerror", null);
                    stacktrace += "|||||||||ooooooooooo||||||||||" + trace;
                    sendEmail(BaseActivity.this, null, "crush", stacktrace);

                    System.exit(2);
                } else {
                    System.exit(2);
                }

            }
        };
        ownHandler = handler;
        Thread.setDefaultUncaughtExceptionHandler(handler);

    }

    /**
     * For example, SDK 29 with release "10" gives "Android SDK: 29 (10)".
     */
    public String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        return "Android SDK: " + sdkVersion + " (" + release + ")";
    }

    public void sendEmail(Activity context, String address, String subject, String string) {
        Intent Email = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps; the recipient,
        // subject and body are passed as extras.
        Email.setData(Uri.parse("mailto:"));
        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        Email.putExtra(Intent.EXTRA_SUBJECT, subject);
        Email.putExtra(Intent.EXTRA_TEXT, string);
        context.startActivity(Intent.createChooser(Email, "Send mail..."));
    }

    public BaseActivity() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must mirror onResume, because unbinding or unregistering without a matching bind or
        // register throws IllegalArgumentException.
        unbindService(mConnection);
        unregisterReceiver(broadcastReceiver);
    }

    private void setBroadcastReceiver() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Location status codes are read but not acted upon
                Integer action = intent.getIntExtra("action", 0);
            }
        };
        IntentFilter intentFilter = new IntentFilter(LocationService.NEW_MESSAGE);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Does nothing until the service connection has arrived after onResume.
     */
    public void enableLocation() {
        if (mLocationService != null) {
            mLocationService.startUpdate();
        }
    }

    @Nullable
    public Location getLocation(){
        if (mLocationService != null) {
            return mLocationService.getLocation();
        }
        return null;
    }

    public int getQuality() {
        if (mLocationService != null) {
            return mLocationService.getQuality();
        }
        return 0;
    }

}
