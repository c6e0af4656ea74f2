/*
 * Exercises the location service's status broadcasts and fix selection, and the push service's
 * logging. The statuses helper collects the "action" code of every NEW_MESSAGE broadcast in send
 * order. The location test feeds NMEA GGA sentences and provider fixes through the shadow
 * LocationManager and checks which fix wins. The unbind test checks that quality reports stop
 * after onUnbind. The push test sends raw intents to the messaging service and reads the log tag.
 */
package com.zaltalor.smartsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.zaltalor.smartsports.service.FirebaseNotificationService;
import com.zaltalor.smartsports.service.LocationService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

public class ServicesTest extends AppScenario {

    private List<Integer> statuses() {
        List<Integer> statuses = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // A NEW_MESSAGE broadcast without an "action" extra is recorded as −1.
            if (LocationService.NEW_MESSAGE.equals(intent.getAction())) statuses.add(intent.getIntExtra("action", -1));
        }
        return statuses;
    }

    @Test
    public void gpsQualityBroadcastsAndOutranksNetworkFixes() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locationService.startUpdate();
        // Starting updates with the network provider enabled broadcasts status 2 straight away.
        assertEquals(List.of(2), statuses());

        // The GGA fix-quality field here is 1, so GPS is treated as usable. The later network fix
        // at 55.80 then does not replace the GPS fix at 55.70, and quality reads 1.
        shadow.simulateNmeaMessage("$GPGGA,120000,5545.00,N,03737.00,E,1,08,0.9,150.0,M,14.0,M,,*47", 0);
        simulateFix(LocationManager.GPS_PROVIDER, 55.70, 37.6);
        simulateFix(LocationManager.NETWORK_PROVIDER, 55.80, 37.6);
        await(() -> statuses().size() == 2);
        assertEquals(55.70, locationService.getLocation().getLatitude(), 1e-9);
        assertEquals(1, locationService.getQuality());

        // The fix-quality field drops to 0. After two seconds of main-looper time, a network fix
        // at 55.90 is accepted, statuses become 2, 5, 4 and quality reads 2.
        shadow.simulateNmeaMessage("$GPGGA,120001,5545.00,N,03737.00,E,0,00,0.0,150.0,M,14.0,M,,*47", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        simulateFix(LocationManager.NETWORK_PROVIDER, 55.90, 37.6);
        await(() -> statuses().size() == 3 && locationService.getLocation().getLatitude() > 55.8);
        assertEquals(List.of(2, 5, 4), statuses());
        assertEquals(2, locationService.getQuality());

        // A truncated sentence and one with an empty fix-quality field both add no status.
        shadow.simulateNmeaMessage("$GPGGA,120002,5545.00,N", 0);
        shadow.simulateNmeaMessage("$GPGGA,120003,5545.00,N,03737.00,E,,00,0.0,150.0,M,14.0,M,,*47", 0);
        await(() -> true);
        assertEquals(List.of(2, 5, 4), statuses());
    }

    @Test
    public void unbindingStopsGpsQualityReportsHoweverOftenUpdatesStarted() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Updates are started twice but unbound once; a GPS-quality sentence afterwards must still
        // not broadcast status 5.
        locationService.startUpdate();
        locationService.startUpdate();
        locationService.onUnbind(null);

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateNmeaMessage("$GPGGA,120000,5545.00,N,03737.00,E,1,08,0.9,150.0,M,14.0,M,,*47", 0);
        await(() -> true);
        assertFalse(statuses().contains(5));
    }

    @Test
    public void pushMessagesAndTokensAreLogged() {
        FirebaseNotificationService service = Robolectric.buildService(FirebaseNotificationService.class).create().get();
        // A receive intent with a sender and one data extra, then a new-token intent; the log is
        // expected to show the sender, the data as a map, and the token under the
        // FirebaseNotification tag.
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "100000000000").putExtra("score", "10"));
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1"));

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseNotification")) logged.add(item.msg);
        assertTrue(logged.toString(), logged.contains("From: 100000000000"));
        assertTrue(logged.toString(), logged.contains("Message data payload: {score=10}"));
        assertTrue(logged.toString(), logged.contains("Refreshed token: token-1"));
    }
}
