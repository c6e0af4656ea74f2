/*
 * Checks the main screen's daily step upload from Health Connect, stubbed by
 * ShadowHealthConnectClient. Records are added relative to now. Opening the main screen then reads
 * them and posts per-day totals to the test server, or posts nothing when there are no steps, the
 * permission is denied or the provider needs an update. The steps permission is granted before
 * each test and one test revokes it.
 */
package com.zaltalor.smartsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import androidx.health.connect.client.HealthConnectClient;

import com.google.gson.JsonObject;
import com.zaltalor.smartsports.stub.ShadowHealthConnectClient;
import com.zaltalor.smartsports.ui.activity.MainActivity;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class StepsTest extends AppScenario {

    @Before
    public void grantSteps() {
        // Granted before each test so the upload runs by default; the denial test revokes it
        // explicitly.
        shadowOf(app).grantPermissions("android.permission.health.READ_STEPS");
    }

    /**
     * The daily periods end at the time of day of now; a record just before that, k days ago, is
     * labelled with the date of k days ago.
     */
    private static String addSteps(int daysAgo, long count) {
        // If now is 10:00 on day D, daysAgo 1 gives a record from 09:58 to 09:59 on D−1, just
        // before that period ends at 10:00, so it is labelled D−1.
        Instant start = LocalDateTime.now().minusDays(daysAgo).minusMinutes(2).atZone(ZoneId.systemDefault()).toInstant();
        ShadowHealthConnectClient.addSteps(start, start.plus(Duration.ofMinutes(1)), count);
        return LocalDate.now(ZoneId.systemDefault()).minusDays(daysAgo).toString();
    }

    /** Lets the answer to the steps request be handled, then checks that no steps were posted. */
    private void assertNoStepsSent() throws InterruptedException {
        await(() -> server.calls.contains("get-steps"));
        // After get-steps is seen, the fixed sleep and an await that holds at once give any
        // follow-up to that answer time to run before checking that set-steps was never called.
        Thread.sleep(300);
        await(() -> true);
        assertFalse(server.calls.contains("set-steps"));
    }

    @Test
    public void mainScreenUploadsDailyStepTotals() {
        String yesterday = addSteps(1, 300);
        // A second record on the same day is summed with the first, 300 + 200 = 500, so only two
        // dates are posted.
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

        assertNoStepsSent();
        // No toast at all is shown when there is nothing to send.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedReadStepsSendsNothing() throws Exception {
        shadowOf(app).denyPermissions("android.permission.health.READ_STEPS");
        addSteps(1, 300);
        MainActivity main = mainScreen("ivan", "ivan123");
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Denying the requested permission in the result is expected to produce the Health Connect
        // access toast and no upload.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        awaitToast("Необходимо предоставить доступ для приложения Health Connect");
        assertNoStepsSent();
    }

    @Test
    public void providerUpdateRequiredAsksForIt() {
        // The stub reports that the provider needs an update, which is expected to show the
        // install-or-update toast.
        ShadowHealthConnectClient.sdkStatus = HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED;

        mainScreen("ivan", "ivan123");

        awaitToast("Необходимо установить или обновить Health Connect");
    }
}
