/*
 * Drives the login screen under Robolectric against the scenario's test server. A correct login
 * persists the auth entity and starts the main screen. A wrong password shows the server's own
 * message as a toast, and an unreachable server shows the generic error string. The register link
 * fires a view intent. Each test builds its own LoginActivity and reads the outcome through
 * shadows and a fresh auth data source.
 */
package com.zaltalor.smartsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zaltalor.smartsports.data.datasource.AuthDataSourceImpl;
import com.zaltalor.smartsports.data.entity.UserAuthEntity;
import com.zaltalor.smartsports.ui.activity.LoginActivity;
import com.zaltalor.smartsports.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppScenario {

    @Test
    public void rightPasswordStoresAuthAndOpensMainScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login)).setText("ivan");
        // The button stays disabled while only the login is filled; it becomes enabled once the
        // password is set too, so both fields are needed before a submit is possible.
        assertFalse(activity.findViewById(R.id.login_action).isEnabled());
        ((EditText) activity.findViewById(R.id.password)).setText("ivan123");
        assertTrue(activity.findViewById(R.id.login_action).isEnabled());

        activity.findViewById(R.id.login_action).performClick();

        // The login answer is handled asynchronously, so the started activity is waited for rather
        // than read right after the click.
        Intent next = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A new AuthDataSourceImpl over the application reads back what the login stored, which
        // shows the entity outlives the activity.
        UserAuthEntity auth = new AuthDataSourceImpl(app).getUserAuthEntity();
        assertEquals(1L, (long) auth.getInfo().getId());
        assertEquals(1, auth.getInfo().getRole());
        assertFalse(auth.getAccessToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = submitLogin("ivan", "wrong");

        awaitToast("Неверный логин или пароль");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serverDownShowsServerError() {
        // With the server stopped before the submit, the request fails without any server reply,
        // so the app falls back to its own error string.
        server.stop();
        submitLogin("ivan", "ivan123");

        awaitToast(string(R.string.msg_server_error));
    }

    @Test
    public void registerLinkOpensPortal() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.register_action).performClick();

        // No wait is needed here because the click starts the view intent directly.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://portal.example/index.php?r=site%2Flogin", intent.getDataString());
    }
}
