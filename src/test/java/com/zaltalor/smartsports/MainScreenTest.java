/*
 * Checks the main screen that follows a login for three kinds of account: which buttons each role
 * sees, the QR code of the user's own id, location updates, and logout on back. Each test logs in
 * through mainScreen and then drives the activity. Server-side effects are checked through the
 * test server's call log and user records. QR images are checked by decoding them back with ZXing.
 */
package com.zaltalor.smartsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zaltalor.smartsports.data.datasource.AuthDataSourceImpl;
import com.zaltalor.smartsports.ui.activity.MainActivity;
import com.zaltalor.smartsports.ui.activity.QRCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class MainScreenTest extends AppScenario {

    /**
     * Builds a space-separated list of the action buttons that are visible, in a fixed order, so a
     * whole role layout can be compared as one string.
     */
    private static String visible(MainActivity main) {
        StringBuilder shown = new StringBuilder();
        // ids and names are parallel arrays, so index i pairs a view with its label; they must
        // stay the same length and order.
        int[] ids = {R.id.scan_action, R.id.show_action, R.id.current_action, R.id.send_balls};
        String[] names = {"scan", "show", "current", "send"};
        for (int i = 0; i < ids.length; i++) {
            if (main.findViewById(ids[i]).getVisibility() == View.VISIBLE) shown.append(names[i]).append(' ');
        }
        // trim drops the trailing space left by the last append, so scan, show and current visible
        // gives "scan show current", and nothing visible gives an empty string.
        return shown.toString().trim();
    }

    private static String info(MainActivity main) {
        return ((TextView) main.findViewById(R.id.text_info)).getText().toString();
    }

    @Test
    public void buttonsFollowTheRole() {
        MainActivity person = mainScreen("ivan", "ivan123");
        assertEquals("scan show current", visible(person));
        assertEquals(string(R.string.main_info_fiz), info(person));

        MainActivity partner = mainScreen("sportmaster", "partner1");
        // A partner sees send in place of current, and the show button's caption is checked
        // separately because it differs for this role.
        assertEquals("scan show send", visible(partner));
        assertEquals(string(R.string.main_info_ur), info(partner));
        assertEquals("Показать код", ((TextView) partner.findViewById(R.id.show_action)).getText().toString());

        MainActivity volunteer = mainScreen("olga", "olga123");
        // The volunteer role depends on a separate is-volunteer request made after the screen
        // opens. The test waits until that call was logged and the info text has switched, and
        // only then checks that scan alone remains.
        await(() -> server.calls.contains("is-volunteer") && string(R.string.main_info_vol).equals(info(volunteer)));
        assertEquals("scan", visible(volunteer));
    }

    @Test
    public void ownCodeOpensAsQrImageThatDecodesToItsText() throws Exception {
        MainActivity main = mainScreen("ivan", "ivan123");
        main.findViewById(R.id.show_action).performClick();

        // Showing the own code starts the QR screen asynchronously; the intent carries the code
        // text in EXTRA_TEXT.
        Intent intent = awaitStarted(main);
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        // The code text is JSON whose id is the logged-in user's id, held as the string "1".
        assertEquals("1", new org.json.JSONObject(text).getString("id"));
        QRCodeActivity screen = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        // getPixels writes ARGB ints row by row with a stride equal to the width, which is the
        // layout RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // Decoding the displayed bitmap must give back exactly the text that was passed in, so the
        // image is a faithful QR code of it.
        assertEquals(text, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    @Test
    public void ownCodeErrors() {
        MainActivity main = mainScreen("ivan", "ivan123");
        // Storing an expired auth after the screen is up makes the show-code request get rejected,
        // and the screen reports this with the send-error dialog. This case runs before the server
        // is stopped because it needs a live server to reject the key.
        storeExpiredAuth();
        main.findViewById(R.id.show_action).performClick();
        awaitDialog(string(R.string.msg_send_error));

        server.stop();
        main.findViewById(R.id.show_action).performClick();
        awaitDialog(string(R.string.msg_server_error));
    }

    @Test
    public void locationIsAskedForThenSentWithTheFix() {
        // Granting the steps permission first leaves the location request as the last one
        // recorded, which the next lines expect under request code 1000.
        shadowOf(app).grantPermissions("android.permission.health.READ_STEPS");
        MainActivity main = mainScreen("ivan", "ivan123");
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        int[] granted = new int[request.requestedPermissions.length];
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        simulateFix(LocationManager.GPS_PROVIDER, 55.75, 37.61);
        // Waits until the location service holds the simulated fix before tapping, because the
        // send uses whatever fix is current at that moment.
        await(() -> locationService.getLocation());
        main.findViewById(R.id.current_action).performClick();

        awaitDialog(string(R.string.main_currect_location_success));
        // The fix's coordinates must arrive unchanged on the server's user record; 1e-9 only
        // absorbs floating-point noise.
        assertEquals(55.75, server.user("ivan").get("last_lat").getAsDouble(), 1e-9);
        assertEquals(37.61, server.user("ivan").get("last_lng").getAsDouble(), 1e-9);
    }

    @Test
    public void noFixShowsInvalidLocation() {
        MainActivity main = mainScreen("ivan", "ivan123");
        main.findViewById(R.id.current_action).performClick();

        awaitDialog(string(R.string.main_currect_location_invalid_location));
        // Without a fix nothing is sent, so the record has no last_lat member and Gson's get
        // returns null.
        assertNull(server.user("ivan").get("last_lat"));
    }

    @Test
    public void bothProvidersOffShowsLocationDialog() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the screen is expected to add a dialog fragment under this tag
        // through the framework FragmentManager; await returns it once it exists.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = mainScreen("ivan", "ivan123");

        assertNotNull(await(() -> main.getFragmentManager().findFragmentByTag("LocationEnabledDialogFragment")));
    }

    @Test
    public void backLogsOut() {
        MainActivity main = mainScreen("ivan", "ivan123");
        assertNotNull(new AuthDataSourceImpl(app).getUserAuthEntity());
        // Back from the main screen clears the stored auth, so a new data source reads null
        // afterwards.
        main.onBackPressed();
        assertNull(new AuthDataSourceImpl(app).getUserAuthEntity());
    }
}
