package com.zaltalor.smartsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.zaltalor.smartsports.stub.ShadowHealthConnectClient;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StepsTest extends AppScenario {

    @Before
    public void grantSteps() {
        shadowOf(app).grantPermissions("android.permission.health.READ_STEPS");
    }

    /**
     * The daily periods end at the time of day of now; a record just before that, k days ago, is
     * labelled with the date of k days ago.
     */
    private static String addSteps(int daysAgo, long count) {
        Instant start = LocalDateTime.now().minusDays(daysAgo).minusMinutes(2).atZone(ZoneId.systemDefault()).toInstant();
        ShadowHealthConnectClient.addSteps(start, start.plus(Duration.ofMinutes(1)), count);
        return LocalDate.now(ZoneId.systemDefault()).minusDays(daysAgo).toString();
    }

    @Test
    public void mainScreenUploadsDailyStepTotals() {
        String yesterday = addSteps(1, 300);
        addSteps(1, 200);
        String threeDaysAgo = addSteps(3, 1000);

        mainScreen("ivan", "ivan123");

        awaitToast("Шаги успешно отправлены");
        JsonObject steps = server.steps(1);
        assertEquals(2, steps.size());
        assertEquals("500", steps.get(yesterday).getAsString());
        assertEquals("1000", steps.get(threeDaysAgo).getAsString());
    }

    @Test
    public void noStepsPostNothing() throws Exception {
        mainScreen("ivan", "ivan123");

        await(() -> server.calls.contains("get-steps"));
        Thread.sleep(300);
        await(() -> true);
        assertFalse(server.calls.contains("set-steps"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
