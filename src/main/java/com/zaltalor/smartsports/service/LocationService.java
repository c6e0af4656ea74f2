/*
 * Tracks the device position from both the network and GPS providers, and reads raw NMEA sentences
 * to follow the GPS fix quality. Whether the service is started or bound, setUpLocationListener
 * runs first: it fetches the LocationManager, seeds currentLocation from the last known fix, and
 * registers for location updates and NMEA messages. Unbinding and destroying the service remove
 * both registrations. Changes in provider state or GPS fix are broadcast as integer codes in the
 * "action" extra under NEW_MESSAGE, and clients read the results through MyBinder.
 */
package com.zaltalor.smartsports.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;

import timber.log.Timber;

public class LocationService extends Service implements LocationListener {

    /**
     * Minimum of 1000 ms between updates and 5 m of movement, both passed to
     * requestLocationUpdates.
     */
    private static final int LOCATION_UPDATE_TIME = 1000;
    private static final int LOCATION_UPDATE_RANGE = 5;
    public static final String NEW_MESSAGE = "com.zaltalor.smartsports.services.LOCATION_STATUS";
    /**
     * Values that getQuality returns, naming the provider of the last accepted fix.
     */
    private static final int NO_LOCATION = 0;
    private static final int GPS_LOCATION = 1;
    private static final int NETWORK_LOCATION = 2;

    private LocationManager locationManager;
    private Location currentLocation;
    private GpsStatus.NmeaListener listener;
    private OnNmeaMessageListener nmeaMessageListener;

    /**
     * Last GGA fix-quality value parsed from NMEA, where 0 means no fix. It is kept apart from
     * locationQuality.
     */
    private Integer quality = 0;
    public static final String GPGGA_INDENTIFIER = "$GPGGA";
    /**
     * Codes sent in the broadcast's "action" extra; BaseActivity declares the same numbers.
     */
    private static final int NETWORK_OFF = 1;
    private static final int GPS_CONNECTION_STARTED = 2;
    private static final int GPS_OFF = 3;
    private static final int GPS_CONNECTION_LOST = 4;
    private static final int GPS_CONNECTION_SET = 5;
    public MyBinder binder = new MyBinder();
    private int locationQuality = NO_LOCATION;

    public class MyBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setUpLocationListener();
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // never read, so a null intent on restart does not matter.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopLocationUpdate();
        stopNmeaListener();
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        setUpLocationListener();
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        stopLocationUpdate();
        stopNmeaListener();
        // Returning true makes the system call onRebind instead of onBind when a client binds
        // again, and onRebind restarts the updates stopped here.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        // Relies on locationManager having been set by the earlier onBind.
        startLocationUpdate();
        startNmeaListener();
    }

    @Override
    public void onLocationChanged(Location location) {
        Timber.d("location: %s", location);
        String provider = location.getProvider();

        // While NMEA reports a GPS fix, network fixes are dropped so that a coarser position
        // cannot overwrite a GPS one. For example, with quality 1 and provider "network" the
        // method returns here.
        if (quality > 0 && provider.equals(LocationManager.NETWORK_PROVIDER)) return;

        if (provider.equals(LocationManager.GPS_PROVIDER)) {
            locationQuality = GPS_LOCATION;
        } else {
            locationQuality = NETWORK_LOCATION;
        }

        currentLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Has to run before any start or stop method, because those use locationManager, which is null
     * until this line assigns it.
     */
    public void setUpLocationListener() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        startLocationUpdate();
        startNmeaListener();
    }

    /**
     * Does the same as setUpLocationListener but keeps the existing manager, so the service must
     * already be set up.
     */
    public void startUpdate(){
        startLocationUpdate();
        startNmeaListener();
    }

    public Location getLocation() {
        return currentLocation;
    }

    public void stopLocationUpdate() {
        locationManager.removeUpdates(this);
    }

    public void startLocationUpdate() {
        // The method returns, and nothing is registered, only when neither fine nor coarse
        // location permission is granted.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The GPS last known position is preferred, and network fills in only when GPS has none;
        // currentLocation can still end up null.
        currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (currentLocation == null) {
            currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, LOCATION_UPDATE_TIME, LOCATION_UPDATE_RANGE, this);
        } else {
            sendMessage(NETWORK_OFF);
        }
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_UPDATE_TIME, LOCATION_UPDATE_RANGE, this);
            sendMessage(GPS_CONNECTION_STARTED);
        } else {
            sendMessage(GPS_OFF);
        }
    }

    private void startNmeaListener() {

        // The listener is created once, before the permission check, so stopNmeaListener always has
        // the registered object to remove, however often updates are started.
        if (nmeaMessageListener == null) nmeaMessageListener = (nmea, timestamp) -> checkGPSQuality(nmea);

        // NMEA messages need fine location, so with only coarse permission, location updates run
        // but fix quality stays at 0.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        locationManager.addNmeaListener(nmeaMessageListener);
    }

    private void stopNmeaListener() {
        locationManager.removeNmeaListener(nmeaMessageListener);
    }

    private int parseNmeaSentence(String nmeaSentence){
        // Field 6 of a GGA sentence is the fix quality; for "$GPGGA,t,lat,N,lon,E,1,..." the
        // result is 1. A short sentence or a non-numeric field keeps the current quality.
        String[] fields = nmeaSentence.split(",");
        if (fields.length <= 6 || !fields[6].matches("\\d+")) return this.quality;
        return Integer.parseInt(fields[6]);
    }

    private void sendMessage(int data) {
        Intent intent = new Intent(NEW_MESSAGE);
        intent.putExtra("action", data);
        sendBroadcast(intent);
    }

    /**
     * Only $GPGGA sentences are read. Trace: with quality 1, a sentence reporting 0 sends
     * GPS_CONNECTION_LOST; with quality 0, a sentence reporting 1 sends GPS_CONNECTION_SET; going
     * from 1 to 2 sends nothing but still stores 2.
     */
    private void checkGPSQuality(String nmeaSentence) {
        if (nmeaSentence.startsWith(GPGGA_INDENTIFIER)) {
            int newQuality = parseNmeaSentence(nmeaSentence);
            if (newQuality != quality && newQuality == 0) {
                sendMessage(GPS_CONNECTION_LOST);
            } else if (newQuality != quality && quality == 0) {
                sendMessage(GPS_CONNECTION_SET);
            }
            setQuality(newQuality);
        }
    }

    private void setQuality(Integer quality) {
        this.quality = quality;
    }

    /**
     * Returns the provider of the last accepted fix (0, 1 or 2), not the NMEA fix quality held in
     * quality.
     */
    public int getQuality() {
        return locationQuality;
    }

}
