/*
 * Checks the map and balance screens opened from the main screen. The map test reads every
 * osmdroid overlay as a Marker and compares its title, snippet and sub-description with the
 * expected points in order. The balance tests wait for the server's answer to fill the text or to
 * raise a toast.
 */
package com.zaltalor.smartsports;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.zaltalor.smartsports.data.entity.MapPoints;
import com.zaltalor.smartsports.ui.activity.MainActivity;
import com.zaltalor.smartsports.ui.activity.MpActivity;
import com.zaltalor.smartsports.ui.activity.PersonalAreaActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;

public class MapBalanceTest extends AppScenario {

    /**
     * The expected order is the order in which the overlays are added, so a change in point order
     * fails the comparison.
     */
    private static final List<String> MARKERS = Arrays.asList(
            "Забег в Лужниках / Лужнецкая наб., 24 / Мероприятие",
            "Стойка в парке Горького / ул. Крымский Вал, 9 / QR-точка",
            "Спортмастер / ул. Ленина, 10 / Партнёр",
            "Фитнес-клуб Олимп / пр. Мира, 5 / Партнёр");

    private static List<String> markers(MpActivity map) {
        List<String> markers = new ArrayList<>();
        for (Overlay overlay : ((MapView) map.findViewById(R.id.map_view)).getOverlays()) {
            // Every overlay is cast to Marker; any other overlay type on the map would throw
            // ClassCastException here.
            Marker marker = (Marker) overlay;
            markers.add(marker.getTitle() + " / " + marker.getSnippet() + " / " + marker.getSubDescription());
        }
        return markers;
    }

    @Test
    public void mapShowsAMarkerForEachPoint() {
        MainActivity main = mainScreen("ivan", "ivan123");
        main.findViewById(R.id.map).performClick();

        Intent intent = awaitStarted(main);
        assertEquals(MpActivity.class.getName(), intent.getComponent().getClassName());
        MpActivity map = Robolectric.buildActivity(MpActivity.class, intent).setup().get();
        assertEquals(MARKERS, markers(map));
    }

    @Test
    public void mapReloadsThePoints() {
        MainActivity main = mainScreen("ivan", "ivan123");
        // Passing an empty MapPoints leaves the map without data at start, so the markers only
        // appear once the points have been loaded again. This is why the size is awaited before
        // comparing.
        MpActivity.createActivity(main, new MapPoints());
        Intent intent = awaitStarted(main);
        MpActivity map = Robolectric.buildActivity(MpActivity.class, intent).setup().get();

        await(() -> markers(map).size() == MARKERS.size());
        assertEquals(MARKERS, markers(map));
    }

    @Test
    public void balanceScreenShowsTheUsersPoints() {
        MainActivity main = mainScreen("ivan", "ivan123");
        main.findViewById(R.id.balance_action).performClick();

        Intent intent = awaitStarted(main);
        PersonalAreaActivity screen = Robolectric.buildActivity(PersonalAreaActivity.class, intent).setup().get();
        TextView balance = screen.findViewById(R.id.balance);
        // The balance text is filled once the server answers; until then it is empty.
        await(() -> balance.getText().length() > 0);
        assertEquals("Ваш баланс: 120 баллов", balance.getText().toString());
    }

    @Test
    public void balanceErrorShowsServerMessage() {
        storeExpiredAuth();
        // The screen is built on its own, without going through the main screen, so the balance
        // request runs with the expired key stored just before. The server's rejection message is
        // then shown as a toast.
        Robolectric.buildActivity(PersonalAreaActivity.class).setup();

        awaitToast("Неверный ключ доступа");
    }
}
