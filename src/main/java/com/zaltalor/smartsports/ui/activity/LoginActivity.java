/*
 * Login screen. Two text fields control a button that is enabled only when both contain text, and
 * pressing it hands the values to LoginPresenter. The presenter reports back through the LoginView
 * methods: errors appear as short toasts, with fixed fallback text when the message is empty, and
 * navigateToMainScreen opens MainActivity. The registration link opens a web page in an external
 * viewer.
 */
package com.zaltalor.smartsports.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.zaltalor.smartsports.R;
import com.zaltalor.smartsports.presentation.presenter.login.LoginPresenter;
import com.zaltalor.smartsports.presentation.view.login.LoginView;
import com.zaltalor.smartsports.ui.adapter.TextAdapter;
import com.zaltalor.smartsports.utils.UIUtils;

public class LoginActivity extends BaseActivity implements LoginView {

    @InjectPresenter
    LoginPresenter presenter;

    private EditText login;
    private EditText password;
    private View action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the crash handler and presenter injection are in place
        // before the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
    }

    private void init() {
        login = findViewById(R.id.login);
        login.addTextChangedListener(new TextAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit in either field re-checks whether the button should be enabled.
                updateUI();
            }
        });
        password = findViewById(R.id.password);
        password.addTextChangedListener(new TextAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateUI();
            }
        });

        findViewById(R.id.register_action).setOnClickListener(view -> {
            startActivity(new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("https://portal.example/index.php?r=site%2Flogin")));
        });

        action = findViewById(R.id.login_action);
        action.setOnClickListener(view -> {
            doLogin();
        });
        // Sets the starting state, so with both fields empty the button starts out disabled.
        updateUI();
    }

    private void updateUI() {
        String loginText = UIUtils.getText(login);
        String passwordText = UIUtils.getText(password);

        // TextUtils.isEmpty treats null and "" the same, but whitespace counts as text; for
        // example, " " in both fields enables the button.
        action.setEnabled(!TextUtils.isEmpty(loginText) && !TextUtils.isEmpty(passwordText));
    }

    private void doLogin() {
        String loginText = UIUtils.getText(login);
        String passwordText = UIUtils.getText(password);

        presenter.login(loginText, passwordText);
    }

    private void showMainScreen() {
        startActivity(MainActivity.getIntent(this));
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, TextUtils.isEmpty(msg) ? getString(R.string.login_msg_error) : msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showServerError() {
        Toast.makeText(this, R.string.msg_server_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAuthError(Integer code, String msg) {
        // The code is not used; only the message, or the fallback text, is shown.
        Toast.makeText(this, TextUtils.isEmpty(msg) ? getString(R.string.login_msg_auth_error) : msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToMainScreen() {
        showMainScreen();
    }
}
