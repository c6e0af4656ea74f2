/*
 * Shows map points on an osmdroid map. onCreate draws the points passed in the starting intent at
 * once, then asks MapPresenter for fresh ones, and each successMapPoints call clears every overlay
 * and draws again. Markers are built per list with a type index that picks both the icon and the
 * type label from two parallel arrays. Errors appear as short toasts.
 */
package com.zaltalor.smartsports.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.zaltalor.smartsports.R;
import com.zaltalor.smartsports.data.entity.Event;
import com.zaltalor.smartsports.data.entity.MapPoints;
import com.zaltalor.smartsports.presentation.presenter.MapPresenter;
import com.zaltalor.smartsports.presentation.view.MpView;

import java.util.List;

import org.osmdroid.config.Configuration;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

/**
 * Map with a marker for each event, QR point and partner; the marker's icon tells the three apart.
 */
public class MpActivity extends CommonActivity implements MpView {
    /**
     * Key for the points passed to createActivity; if onCreate finds no such extra it gets null
     * and draws an empty map.
     */
    private static final String EXTRA_MAP_POINTS = "map_points";
    /**
     * Values given to Event.setType for the list a point came from.
     */
    public static final int TYPE_EVENT = 0;
    public static final int TYPE_QR = 1;
    public static final int TYPE_PARTNER = 2;
    /**
     * Indexed by type: ICONS[1] and TYPE_NAMES[1] both belong to TYPE_QR. A new type needs an
     * entry at the same position in both arrays, and the TYPE_ values must stay 0 to 2.
     */
    private static final int[] ICONS = {R.drawable.marker_event, R.drawable.marker_qr, R.drawable.marker_partner};
    private static final int[] TYPE_NAMES = {R.string.map_type_event, R.string.map_type_qr, R.string.map_type_partner};

    @InjectPresenter
    MapPresenter presenter;

    private MapView map;

    public static void createActivity(Context context, MapPoints mapPoints) {
        context.startActivity(new Intent(context, MpActivity.class).putExtra(EXTRA_MAP_POINTS, mapPoints));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // osmdroid sends this user agent when it fetches tiles; it is set before setContentView
        // creates the map view.
        Configuration.getInstance().setUserAgentValue(getPackageName());
        setContentView(R.layout.activity_map);
        map = findViewById(R.id.map_view);
        map.getController().setZoom(12.0);
        // The intent's points are drawn at once so the map is not empty while the presenter's
        // request runs; the answer replaces them later.
        successMapPoints((MapPoints) getIntent().getSerializableExtra(EXTRA_MAP_POINTS));
        presenter.getMapPoints();
    }

    @Override
    public void successMapPoints(MapPoints response) {
        // Clearing first makes each answer replace the markers instead of adding to them;
        // invalidate redraws even when response is null.
        map.getOverlays().clear();
        if (response != null) {
            addMarkers(response.getEvents(), TYPE_EVENT);
            addMarkers(response.getQr(), TYPE_QR);
            addMarkers(response.getPartners(), TYPE_PARTNER);
        }
        map.invalidate();
    }

    private void addMarkers(List<Event> points, int type) {
        if (points == null) {
            return;
        }
        for (Event point : points) {
            // Writes the type back into the Event, and the lookups below read it through getType
            // to pick the label and icon.
            point.setType(type);
            GeoPoint position = new GeoPoint(point.getLat(), point.getLng());
            Marker marker = new Marker(map);
            marker.setPosition(position);
            marker.setTitle(point.getName());
            marker.setSnippet(point.getAddress());
            marker.setSubDescription(getString(TYPE_NAMES[point.getType()]));
            marker.setIcon(ContextCompat.getDrawable(this, ICONS[point.getType()]));
            map.getOverlays().add(marker);
            // Each marker moves the centre, so the map ends centred on the last point of the last
            // non-empty list, which is the partners list when it has any.
            map.getController().setCenter(position);
        }
    }

    @Override
    public void showServerError() {
        Toast.makeText(this, R.string.msg_server_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String message) {
        // Falls back to the generic send-error text when the server message is null or empty.
        Toast.makeText(this, TextUtils.isEmpty(message) ? getString(R.string.msg_send_error) : message, Toast.LENGTH_SHORT).show();
    }
}
