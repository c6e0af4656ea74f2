/*
 * Main screen: it sets its buttons by the stored user's role and sends each user action to the
 * injected MainPresenter. Those actions are scanning QR codes, showing the user's own code,
 * reporting location, opening the map and deducting points. The presenter's callbacks come back as
 * dialogs, toasts or new activities. Camera and step-data permissions are checked before the
 * actions that need them, and a grant in onRequestPermissionsResult calls the same action again.
 * Scanner results return through onActivityResult, where they are parsed before the presenter is
 * called. Step upload is a chain: initHealthConnect creates healthConnectClient, stepSending asks
 * the presenter for steps, and onGetSteps reads the last month's daily totals from Health Connect
 * and hands them to presenter.sendSteps.
 */
package com.zaltalor.smartsports.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.health.connect.client.HealthConnectClient;
import androidx.health.connect.client.aggregate.AggregateMetric;
import androidx.health.connect.client.aggregate.AggregationResultGroupedByPeriod;
import androidx.health.connect.client.records.StepsRecord;
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest;
import androidx.health.connect.client.time.TimeRangeFilter;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zaltalor.smartsports.R;
import com.zaltalor.smartsports.data.datasource.AuthDataSourceImpl;
import com.zaltalor.smartsports.data.entity.AddPointsEntity;
import com.zaltalor.smartsports.data.entity.BaseResponseEntity;
import com.zaltalor.smartsports.data.entity.MapPoints;
import com.zaltalor.smartsports.data.entity.SendBallsEntiry;
import com.zaltalor.smartsports.data.entity.UserAuthEntity;
import com.zaltalor.smartsports.data.entity.UserEntity;
import com.zaltalor.smartsports.data.entity.VolonteerEntity;
import com.zaltalor.smartsports.data.net.SendStepsRequest;
import com.zaltalor.smartsports.data.net.StepsResponseEntity;
import com.zaltalor.smartsports.presentation.presenter.main.MainPresenter;
import com.zaltalor.smartsports.presentation.view.main.MainView;
import com.zaltalor.smartsports.ui.dialog.LocationEnabledDialogFragment;
import com.zaltalor.smartsports.ui.dialog.MessageDialogFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MainActivity extends BaseActivity implements MainView {
    /**
     * A pair of strings for one step upload entry; onGetSteps fills date as "yyyy-MM-dd" and value
     * as the string form of that day's step total.
     */
    public class StepItem  {
        String date;
        String value;

        public StepItem(String date, String value) {
            this.date = date;
            this.value = value;
        }
    }

    /**
     * Request codes for startActivityForResult. They are a separate channel from the permission
     * codes below, so reusing small numbers does not clash. RESULT_CODE is the plain scan and
     * RESULT_CODE_BALLS is the point-deduction scan.
     */
    private static final int RESULT_CODE = 1;
    private static final int RESULT_CODE_BALLS = 2;

    /**
     * A static factory with a Context parameter, so it overloads rather than overrides
     * Activity.getIntent().
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    private static final String TAG = "MainActivity";
    /**
     * Permission request codes, kept distinct so onRequestPermissionsResult can tell which action
     * to resume after the system dialog.
     */
    private static final int LOCATION_PERMISSION = 1000;
    private static final int CAMERA_BALLS = 1001;
    private static final int CAMERA = 1002;
    private static final int STEPS = 1003;
    private static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 1005;

    /**
     * Filled by MainActivity$$PresentersBinder, which assigns this field directly, so the field
     * must not become private.
     */
    @InjectPresenter
    MainPresenter presenter;

    /**
     * These views are looked up in init and later changed by successIsVolonteer, so init must run
     * before any presenter callback touches them.
     */
    View scanAction;
    View getQr;
    View currentLocationAction;
    View sendBalls;
    LinearLayout buttons;
    TextView textInfo;

    private ActivityResultLauncher<Set<String>> requestPermissionLauncher;
    /**
     * Assigned only by initHealthConnect, on its available and update-required branches;
     * onGetSteps calls it.
     */
    private HealthConnectClient healthConnectClient;
    DataReadResponse mDataReadResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // init looks up views, so it must follow setContentView.
        init();
    }

    @Override
    public void onBackPressed() {
        // The presenter is told to log out before the default back handling closes the screen, so
        // leaving the main screen also ends the session.
        logout();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a user who comes back with both location providers still off
        // sees the dialog again.
        checkLocationServiceEnabled();
    }

    private void init() {
        scanAction = findViewById(R.id.scan_action);
        scanAction.setOnClickListener((v) -> {
            scan();
        });
        currentLocationAction = findViewById(R.id.current_action);
        currentLocationAction.setOnClickListener((v) -> {
            currentLocation();
        });

        getQr = findViewById(R.id.show_action);
        getQr.setOnClickListener((v) -> {show();});

        sendBalls = findViewById(R.id.send_balls);
        sendBalls.setOnClickListener((v) -> {sendBalls();});

        Button showMap  = findViewById(R.id.map);
        showMap.setOnClickListener((v) -> {presenter.getMapPoints();});

        findViewById(R.id.balance_action).setOnClickListener((v) -> startActivity(new Intent(this, PersonalAreaActivity.class)));

        buttons = findViewById(R.id.bottom_buttons);
        textInfo = findViewById(R.id.text_info);

        // A new data source is built to read the saved auth entity. When nothing is saved, all
        // visibility and text stay as the layout defines them.
        AuthDataSourceImpl authDataSource =  new AuthDataSourceImpl(getApplicationContext());
        UserAuthEntity data = authDataSource.getUserAuthEntity();

        if (data != null) {
            // Role 2 sees the deduction action and loses the location action; every other role
            // gets the reverse. Scan is always shown.
            sendBalls.setVisibility(data.getInfo().getRole() == 2 ? View.VISIBLE : View.GONE);
            scanAction.setVisibility(View.VISIBLE);
            currentLocationAction.setVisibility(data.getInfo().getRole() != 2 ? View.VISIBLE : View.GONE);
            // Any role other than 1 widens the button row to weight 2 and relabels the show-code
            // button.
            if (data.getInfo().getRole() != 1) {
                buttons.setWeightSum(2f);
                ((Button)getQr).setText("Показать код");

            }

            textInfo.setText(data.getInfo().getRole() == 1 ? R.string.main_info_fiz : R.string.main_info_ur);
        }

        // The answer arrives in successIsVolonteer, which may override the visibility set just
        // above.
        presenter.getIsVolunteer();

        // The messaging token is only logged here; a failed fetch logs a warning and nothing else
        // happens.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.w(TAG, "getInstanceId failed", task.getException());
            } else {
                Log.d(TAG, task.getResult());
            }
        });

        // Asks for what the LOCATION_PERMISSION branch of onRequestPermissionsResult answers
        // (coarse location goes with fine location).
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION}, LOCATION_PERMISSION);
        }
        initHealthConnect();
    }

    /**
     * Health Connect setup asks about the default Health Connect provider and has three branches.
     * When it is available, the client is created, and READ_STEPS is either requested (the answer
     * comes back under STEPS) or, if already held, step sending starts at once. When a provider
     * update is required, the store opens Health Connect's page and a toast asks the user to
     * install or update. In that case and when it is unavailable, healthConnectClient is not set.
     */
    private void initHealthConnect() {
        int sdkStatus = HealthConnectClient.getSdkStatus(this);
        if (sdkStatus == HealthConnectClient.SDK_AVAILABLE) {
            healthConnectClient = HealthConnectClient.getOrCreate(this);
            if (ActivityCompat.checkSelfPermission(this, "android.permission.health.READ_STEPS") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{"android.permission.health.READ_STEPS"},
                        STEPS
                );
            } else {
                stepSending();
            }
        } else if (sdkStatus == HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED) {
            final String providerPackageName = "com.android.vending";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(providerPackageName);
            intent.setData(Uri.parse("market://details?id=com.google.android.apps.healthdata&url=healthconnect%3A%2F%2Fonboarding"));
            intent.putExtra("overlay", true);
            intent.putExtra("callerId", this.getPackageName());
            startActivity(intent);
            Toast.makeText(this, "Необходимо установить или обновить Health Connect", Toast.LENGTH_LONG).show();
        } else if (sdkStatus == HealthConnectClient.SDK_UNAVAILABLE) {
            Toast.makeText(this, "Необходимо установить Health Connect", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the scanner to read another user's code for point deduction. Without camera permission
     * it requests it under CAMERA_BALLS and returns, and a grant calls this method again, which
     * then takes the launch path.
     */
    private void sendBalls() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_BALLS
            );
        } else {
            Intent scannerActivity = new Intent(this, ScannerActivity.class);
            startActivityForResult(scannerActivity, MainActivity.RESULT_CODE_BALLS);
        }
    }


    private void show() {
        presenter.getQR();
    }

    /**
     * Sends the raw scanned text together with the current coordinates; both coordinates are null
     * when there is no location fix.
     */
    private void onScanQRCode(String result) {
        Pair<Double, Double> latLng = getLatLng();
        presenter.sendQR(latLng.first, latLng.second, result);
    }

    /**
     * Same flow as sendBalls, but the request is under CAMERA and the result comes back under
     * RESULT_CODE.
     */
    private void scan() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA
            );
        } else {
            Intent scannerActivity = new Intent(this, ScannerActivity.class);
            startActivityForResult(scannerActivity, MainActivity.RESULT_CODE);
        }
    }

    private void currentLocation() {
        Pair<Double, Double> latLng = getLatLng();
        presenter.currentLocation(latLng.first, latLng.second);
    }

    /**
     * Wraps the inherited getLocation() result in a pair. When there is no location, both elements
     * are null, so callers always get a pair but must allow null coordinates.
     */
    private Pair<Double, Double> getLatLng() {
        Double latitude = null;
        Double longitude = null;

        Location location = getLocation();
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            Timber.i("location: lat=" + latitude + ", lng=" + longitude);
        }

        return new Pair<>(latitude, longitude);
    }

    /**
     * Permission answers are routed by request code. Each branch either resumes the action that
     * asked or shows a toast explaining what stays unavailable.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case LOCATION_PERMISSION:
                // One location request may carry several permissions, so results are matched
                // pairwise by index, and each permission triggers its own follow-up. An empty
                // result array, as when the dialog is interrupted, gets the location warning.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        String permission = permissions[i];
                        int grantResult = grantResults[i];
                        if (permission.compareToIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
                            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                                enableLocation();
                            } else {
                                Toast.makeText(this, "Без разрешенной геолокации вы не сможете зарегистрироваться на мероприятии", Toast.LENGTH_LONG).show();
                            }
                        }
                        if (permission.compareToIgnoreCase(Manifest.permission.ACTIVITY_RECOGNITION) == 0) {
                            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                                stepSending();
                            } else {
                                Toast.makeText(this, "Без разрешенного доступа к Google Fit вы не сможете отправить количество ваших шагов", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, "Без разрешенной геолокации вы не сможете зарегистрироваться на мероприятии", Toast.LENGTH_LONG).show();
                }
                break;
            case CAMERA_BALLS:
                // Permission is checked again before calling sendBalls, so the call goes to the
                // scanner launch and not back into another request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        sendBalls();
                    }
                } else {
                    Toast.makeText(this, "Без доступа к камере вы не сможете сканироваьт QR коды", Toast.LENGTH_LONG).show();
                }
                break;
            case CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        scan();
                    }
                } else {
                    Toast.makeText(this, "Без доступа к камере вы не сможете сканироваьт QR коды", Toast.LENGTH_LONG).show();
                }
                break;
            case STEPS:
                // Step sending starts whether READ_STEPS was granted or denied; a denial also
                // shows a toast.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        String permission = permissions[i];
                        int grantResult = grantResults[i];
                        if (permission.compareToIgnoreCase("android.permission.health.READ_STEPS") == 0) {
                            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                                stepSending();
                            } else {
                                stepSending();
                                Toast.makeText(this, "Необходимо предоставить доступ для приложения Health Connect", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Both wrappers end in presenter.getSteps, and the presenter answers through onGetSteps.
     */
    private void stepSending() {
        doStepSending();
    }

    private void doStepSending() {
        presenter.getSteps();
    }

    /**
     * Converts a fitness DataSet into StepItems, one per field of each data point. Each item is
     * labelled with the point's start date as "yyyy-MM-dd" plus the locale time string, and every
     * point is also logged. A point with two fields produces two items with the same label.
     */
    private List<StepItem> displayDataSet(DataSet dataSet) {

        DateFormat dateFormat = DateFormat.getDateInstance();
        DateFormat timeFormat = DateFormat.getTimeInstance();
        List<StepItem> result = new ArrayList<>();
        for (DataPoint dp : dataSet.getDataPoints()) {
            Log.e("History", "Data point:");
            Log.e("History", "\tType: " + dp.getDataType().getName());
            Log.e("History", "\tStart: " + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)) + " "
                    + timeFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
            Log.e("History", "\tEnd: " + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)) + " " + timeFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));

            for (Field field : dp.getDataType().getFields()) {
                Log.e("History", "\tField: " + field.getName() + " Value: " + dp.getValue(field));
                String datePoint = new SimpleDateFormat("yyyy-MM-dd").format(new Date(dp.getStartTime(TimeUnit.MILLISECONDS)));
                result.add(new StepItem(datePoint + " " + timeFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)), dp.getValue(field).toString()));
            }
        }
        return result;
    }

    /**
     * Each scanner result is used only when its request code matches and the result is RESULT_OK.
     * The code reads the "result" extra from the returned Intent, so the scanner must supply both
     * on success.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (requestCode == RESULT_CODE && resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            AuthDataSourceImpl authDataSource =  new AuthDataSourceImpl(getApplicationContext());
            UserAuthEntity authData =  authDataSource.getUserAuthEntity();

            if (authData != null)
            {
                // Any role other than 2 parses the scan as JSON. With "model" equal to "user", it
                // awards points by "id" and "date". Any other model awards points by "company_id"
                // and "location_id" with the current coordinates as strings, or, with no location
                // fix, shows the location error. With no "model", it falls back to "id" and "date".
                // Missing keys inside getString and malformed text both show the parse error.
                if (authData.getInfo().getRole() != 2) {

                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.has("model")){
                            if (object.getString("model").compareTo("user") == 0) {
                                if (object.has("id") && object.has("date"))
                                    presenter.addPoints(object.getString("id"), object.getString("date"));
                            } else {
                                Pair<Double, Double> latLng = getLatLng();
                                if (latLng.first == null) errorSendLocation();
                                else presenter.addPointsByLocation(object.getString("company_id"), object.getString("location_id"), latLng.first.toString(), latLng.second.toString());
                            }
                        } else {
                            if (object.has("id") && object.has("date"))
                                presenter.addPoints(object.getString("id"), object.getString("date"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showParseQRCodeError();
                    }
                } else {
                    // Role 2, and also a missing saved auth entity, send the raw scan text with
                    // coordinates instead of parsing it.
                    onScanQRCode(result);
                }
            } else {
                onScanQRCode(result);
            }
        }

        // The deduction scan is read with Gson as a UserEntity, and only its id is used; text that
        // is not a user's JSON with an id shows the parse error. The balance answer arrives in
        // successCheckPoints.
        if (requestCode == RESULT_CODE_BALLS && resultCode == RESULT_OK){
            String result = data.getStringExtra("result");
            Gson g = new Gson();
            UserEntity user = null;
            try {
                user = g.fromJson(result, UserEntity.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (user != null && user.getId() != null) presenter.getCheckPoints(user.getId().toString());
            else showParseQRCodeError();
        }

        // A successful fitness permission flow goes straight to doStepSending; any other result
        // only shows a toast.
        if (requestCode == GOOGLE_FIT_PERMISSIONS_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                doStepSending();
            } else {
                Toast.makeText(this, "Без разрешенного доступа к Google Fit вы не сможете отправить количество ваших шагов", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void logout() {
        presenter.logout();
    }

    @Override
    public void showError(String message) {
        // A null or empty message falls back to the generic send-error string, because
        // TextUtils.isEmpty treats null as empty.
        showMsg(TextUtils.isEmpty(message) ? getString(R.string.msg_send_error) : message);
    }

    @Override
    public void showServerError() {
        showMsg(R.string.msg_server_error);
    }

    @Override
    public void showIdError() {
        showMsg(R.string.msg_id_error);
    }

    @Override
    public void errorSendLocation() {
        showMsg(R.string.main_currect_location_invalid_location);
    }

    @Override
    public void successSendLocation() {
        showMsg(R.string.main_currect_location_success);
    }

    @Override
    public void successSendQRCode() {
        showMsg(R.string.main_qr_code_success);
    }

    @Override
    public void successGetQRCode(String qrCode) {
        // The code string travels to QRCodeActivity in EXTRA_TEXT.
        Intent intent = new Intent(this, QRCodeActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, qrCode);
        startActivity(intent);
    }

    @Override
    public void successMapPoints(MapPoints mapPoints) {
        MpActivity.createActivity(this, mapPoints);
    }

    @Override
    public void errorGetQRCode() {
        showMsg(R.string.msg_send_error);
    }

    @Override
    public void showParseQRCodeError() {
        showMsg(R.string.msg_qr_parse_error);
    }

    @Override
    public void successSpendPoints(BaseResponseEntity entity) {
        // The server's message is used when it is not empty; otherwise a fixed success text is
        // shown. The dialog is not cancelable, so only its button closes it.
        String message = (!TextUtils.isEmpty(entity.getMessage()) ? entity.getMessage() : "Баллы успешно списаны");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("")
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("Закрыть",
                        (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void successCheckPoints(SendBallsEntiry entiry, String userid) {
        // Deduction is offered when the balance covers the cost. A balance of 100 with a cost of
        // 100 gives 0, so the confirmation appears; a balance of 99 gives the "not enough points"
        // dialog.
        if (entiry.getUser_points()-entiry.getCost_points() >= 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("")
                    .setMessage("У пользователя " + entiry.getUser_points() + " баллов. Списать " + entiry.getCost_points() + " баллов?")
                    .setCancelable(false)
                    .setPositiveButton("Списать",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Confirming triggers the actual deduction, whose result comes
                                    // back in successSpendPoints.
                                    presenter.getSpendPoints(userid);
                                }
                            })
                    .setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("")
                    .setMessage("У пользователя не хватает баллов")
                    .setCancelable(false)
                    .setNegativeButton("Закрыть",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void successIsVolonteer(VolonteerEntity entity) {
        AuthDataSourceImpl authDataSource =  new AuthDataSourceImpl(getApplicationContext());
        UserAuthEntity data = authDataSource.getUserAuthEntity();
        // Auth is read again here, rather than cached from init. Only a saved user whose role is
        // not 0 and who is flagged a volunteer switches to the scan-only layout with weight 1.
        // Otherwise the layout from init stays as it was.
        if (data != null  && (data.getInfo().getRole() != 0)) {
            if (entity.getIs_volunteer()) {
                sendBalls.setVisibility(View.GONE);
                getQr.setVisibility(View.GONE);
                scanAction.setVisibility(View.VISIBLE);
                currentLocationAction.setVisibility(View.GONE);
                buttons.setWeightSum(1f);
                textInfo.setText(R.string.main_info_vol);
            }
        }
    }

    @Override
    public void successAddPoints(AddPointsEntity entity, boolean byLocation){
        String message = "";
        // Status 0 builds a message with the number of points added, unless the server sent its
        // own text. Any other status shows the server message as it is.
        if (entity.getStatus() == 0) {
            message = "Вам начисленно " + entity.getPoints_added() + " балла";
            if (!TextUtils.isEmpty(entity.getMessage())) {
                message = entity.getMessage();
            }
        } else {
            message = entity.getMessage();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("")
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("Закрыть",
                        (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showMsg(@StringRes int resId) {
        showMsg(getString(resId));
    }

    /**
     * Reads step totals from Health Connect over a window from one calendar month ago to now,
     * grouped into one-day periods. It calls the suspend aggregation function from Java by passing
     * a hand-written Continuation, so the result arrives asynchronously in resumeWith.
     */
    @Override
    public void onGetSteps(StepsResponseEntity items) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar does the month arithmetic in local time and clamps the day to the end of a
        // shorter month, so a run on the 31st starts on the previous month's last day.
        calendar.add(Calendar.MONTH, -1);
        long monthAgoTime = calendar.getTimeInMillis();

        Set<AggregateMetric<?>> metrics = new HashSet<>();
        metrics.add(StepsRecord.COUNT_TOTAL);

        LocalDateTime startTime = Instant.ofEpochMilli(monthAgoTime).atZone(ZoneId.systemDefault()).toLocalDateTime();
        LocalDateTime endTime = LocalDateTime.now();
        AggregateGroupByPeriodRequest request = new AggregateGroupByPeriodRequest(
                metrics,
                TimeRangeFilter.between(startTime, endTime),
                Period.ofDays(1),
                Collections.emptySet());
        healthConnectClient.aggregateGroupByPeriod(request, new Continuation<List<AggregationResultGroupedByPeriod>>() {
            @NonNull
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(@NonNull Object o) {
                // Runs when the aggregation finishes; the result object is the list of per-period
                // groups, or a failure, as without READ_STEPS, which sends nothing.
                if (!(o instanceof List)) return;
                List<AggregationResultGroupedByPeriod> periods = (List<AggregationResultGroupedByPeriod>) o;
                DateFormat dateFormat = DateFormat.getDateInstance();
                DateFormat timeFormat = DateFormat.getTimeInstance();
                List<StepItem> result = new ArrayList<StepItem>();
                for (AggregationResultGroupedByPeriod x: periods) {
                    // A period with no step records has no COUNT_TOTAL value and is skipped, so
                    // only days with data are uploaded.
                    if (x.getResult().get(StepsRecord.COUNT_TOTAL) != null) {
                        Log.d("History", "\tStart: " + dateFormat.format(getDateFromLocalTime(x.getStartTime())) + " "
                                + timeFormat.format(getDateFromLocalTime(x.getStartTime())));
                        Log.d("History", "\tStart: " + dateFormat.format(getDateFromLocalTime(x.getEndTime())) + " "
                                + timeFormat.format(getDateFromLocalTime(x.getEndTime())));
                        // The periods start at the time of day the window began, not at midnight.
                        // A period running from 10:00 on one day to 10:00 the next is therefore
                        // labelled with the later day's date.
                        String datePoint = new SimpleDateFormat("yyyy-MM-dd").format(getDateFromLocalTime(x.getEndTime()));
                        result.add(new StepItem(datePoint, x.getResult().get(StepsRecord.COUNT_TOTAL).toString()));
                    }
                }

                // No request is sent when no period had steps.
                if (!result.isEmpty()) {
                    SendStepsRequest request = new SendStepsRequest(result);
                    presenter.sendSteps(request);
                }
            }
        });
    }

    /**
     * Reads the LocalDateTime in the system default zone, the same zone used to build the query
     * window, so labels and window agree.
     */
    private Date getDateFromLocalTime(LocalDateTime localDateTime) {
        return Date.from(
                ZonedDateTime.of(localDateTime, ZoneId.systemDefault())
                        .toInstant()
        );
    }

    @Override
    public void onStepsSended(ResponseBody items) {
        Toast.makeText(this, "Шаги успешно отправлены", Toast.LENGTH_LONG).show();
    }

    /**
     * Every text message goes through one MessageDialogFragment, shown with the support fragment
     * manager.
     */
    private void showMsg(String message) {
        MessageDialogFragment.newInstance(message).show(getSupportFragmentManager(), "MessageDialogFragment");
    }

    private void checkLocationServiceEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // The dialog appears only when both the GPS and network providers are off; either one
            // being enabled is enough. It is shown through the framework fragment manager, unlike
            // showMsg.
            if (!gpsEnabled && !networkEnabled) {
                LocationEnabledDialogFragment.newInstance().show(getFragmentManager(), "LocationEnabledDialogFragment");
            }
        }
    }
}
