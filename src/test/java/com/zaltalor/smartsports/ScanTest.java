/*
 * Covers what the main screen does with scanned QR text for each role: earning points, location
 * check-ins, event registration and partner deductions, plus the scanner decoding a camera frame.
 * The scan helper logs in, taps a button, checks that ScannerActivity was requested and feeds the
 * text back as that activity's result. The outcome is read from dialogs and from the test server's
 * records. The last test drives ScannerActivity itself with a synthetic preview frame.
 */
package com.zaltalor.smartsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.location.LocationManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zaltalor.smartsports.ui.activity.MainActivity;
import com.zaltalor.smartsports.ui.activity.ScannerActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class ScanTest extends AppScenario {

    /** Taps a scan button, checks that the scanner opens and hands the scanned text back. */
    private MainActivity scan(String login, String password, int button, String text) {
        // The camera permission is granted before the tap, so the button goes straight to starting
        // the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = mainScreen(login, password);
        main.findViewById(button).performClick();
        Intent scanner = awaitStarted(main);
        assertEquals(ScannerActivity.class.getName(), scanner.getComponent().getClassName());
        // The scanned text comes back as an RESULT_OK result under the "result" extra, just as
        // ScannerActivity returns it in the last test.
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", text));
        return main;
    }

    private static String userCode(long id) {
        // For id 3 this gives {"model":"user","id":3,"date":"<today in ISO form>"}, so the code
        // always carries the current date.
        return "{\"model\":\"user\",\"id\":" + id + ",\"date\":\"" + LocalDate.now() + "\"}";
    }

    @Test
    public void personScansPartnerCodeAndGetsPoints() {
        // Scanning the partner's user code credits 15 points, taking the balance from 120 to 135.
        scan("ivan", "ivan123", R.id.scan_action, userCode(3));

        awaitDialog("Вам начисленно 15 балла");
        assertEquals(135, server.user("ivan").get("points").getAsInt());
    }

    @Test
    public void personScansLocationCodeWithTheFix() {
        // Location updates are started and a GPS fix is supplied before scanning, because a
        // location code is only accepted with a current fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationService.startUpdate();
        simulateFix(LocationManager.GPS_PROVIDER, 55.731, 37.603);
        await(() -> locationService.getLocation());

        scan("ivan", "ivan123", R.id.scan_action, "{\"model\":\"location\",\"company_id\":\"3\",\"location_id\":\"7\"}");

        awaitDialog("Вам начисленно 15 балла");
        assertEquals(135, server.user("ivan").get("points").getAsInt());
    }

    @Test
    public void locationCodeWithoutAFixShowsTheLocationError() {
        scan("ivan", "ivan123", R.id.scan_action, "{\"model\":\"location\",\"company_id\":\"3\",\"location_id\":\"7\"}");

        awaitDialog(string(R.string.main_currect_location_invalid_location));
        // With no fix, the check-in is refused and the balance stays at 120.
        assertEquals(120, server.user("ivan").get("points").getAsInt());
    }

    @Test
    public void partnerScansEventCodeAndIsRegistered() {
        scan("sportmaster", "partner1", R.id.scan_action, "{\"id\":10}");

        awaitDialog(string(R.string.main_qr_code_success));
        // Registration is confirmed on the server by the event's member count going from 0 to 1.
        assertEquals(1, server.event(10).get("count_members").getAsInt());
    }

    @Test
    public void eventCodeErrors() {
        // The scans run in sequence on fresh main screens. A second scan of the same event gives
        // the server's already-registered message, text that is not JSON gives the parse error,
        // and JSON without an id gives the id error. The member count stays 1 throughout.
        scan("sportmaster", "partner1", R.id.scan_action, "{\"id\":10}");
        awaitDialog(string(R.string.main_qr_code_success));
        scan("sportmaster", "partner1", R.id.scan_action, "{\"id\":10}");
        awaitDialog("Вы уже зарегистрированы на мероприятии");

        scan("sportmaster", "partner1", R.id.scan_action, "not a code");
        awaitDialog(string(R.string.msg_qr_parse_error));

        scan("sportmaster", "partner1", R.id.scan_action, "{\"name\":\"Забег\"}");
        awaitDialog(string(R.string.msg_id_error));
        assertEquals(1, server.event(10).get("count_members").getAsInt());
    }

    @Test
    public void partnerDeductsPoints() {
        scan("sportmaster", "partner1", R.id.send_balls, userCode(1));

        // The partner first sees the user's balance and the cost; only the positive button
        // performs the deduction, 120 − 100 = 20.
        AlertDialog dialog = awaitDialog("У пользователя 120 баллов. Списать 100 баллов?");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitDialog("Списано 100 баллов");
        assertEquals(20, server.user("ivan").get("points").getAsInt());
    }

    @Test
    public void deductionScanThatIsNoUserCodeShowsTheParseError() {
        scan("sportmaster", "partner1", R.id.send_balls, "not a code");
        // The dialog is dismissed so the next scan's parse-error dialog is the one awaited rather
        // than this one.
        awaitDialog(string(R.string.msg_qr_parse_error)).dismiss();

        scan("sportmaster", "partner1", R.id.send_balls, "");
        awaitDialog(string(R.string.msg_qr_parse_error));
        // Neither unparseable scan may reach the balance check on the server.
        assertFalse(server.calls.contains("check-points"));
    }

    @Test
    public void balanceEqualToCostCanPay() {
        scan("fitclub", "partner2", R.id.send_balls, userCode(2));

        // A balance of 40 against a cost of 40 still offers the deduction, so the comparison
        // allows equality.
        awaitDialog("У пользователя 40 баллов. Списать 40 баллов?");
    }

    @Test
    public void balanceBelowCostIsNotEnough() {
        scan("sportmaster", "partner1", R.id.send_balls, userCode(2));

        awaitDialog("У пользователя не хватает баллов");
        // With 40 points against a cost of 100, the user is told there are not enough points and
        // the balance is left unchanged.
        assertEquals(40, server.user("olga").get("points").getAsInt());
    }

    @Test
    public void scannerReturnsTheCodeOfAPreviewFrame() throws Exception {
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        SurfaceView preview = scanner.findViewById(R.id.preview);
        SurfaceHolder holder = preview.getHolder();
        // Firing surfaceCreated on every registered callback makes the scanner act as if its
        // preview surface appeared; its private camera field is read afterwards by reflection.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(userCode(1), BarcodeFormat.QR_CODE, size.width, size.height);
        // A preview frame in NV21 layout holds width×height luminance bytes followed by half as
        // many chroma bytes, hence the factor 3/2. Only the luminance plane is filled; the chroma
        // bytes stay zero.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become 0 and light ones 255 (stored as byte −1), giving a
                // black-on-white code at full preview size.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }

        shadowOf(camera).invokePreviewCallback(frame);

        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // Handing the frame to the preview callback must end the scanner with RESULT_OK and the
        // decoded text.
        assertEquals(userCode(1), shadowOf(scanner).getResultIntent().getStringExtra("result"));
    }
}
