/*
 * Loads the layout and then asks the presenter for the balance. The presenter answers through
 * successGetBalance, errorBalance or showServerError, and the result appears in the balance text
 * or in a toast.
 */
package com.zaltalor.smartsports.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.zaltalor.smartsports.R;
import com.zaltalor.smartsports.presentation.presenter.personal.PersonalAreaPresenter;
import com.zaltalor.smartsports.presentation.view.personal.PersonalView;

/**
 * Personal area: shows the user's balance of points.
 */
public class PersonalAreaActivity extends CommonActivity implements PersonalView {

    @InjectPresenter
    PersonalAreaPresenter presenter;

    private TextView balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        balance = findViewById(R.id.balance);
        presenter.getBalance();
    }

    @Override
    public void successGetBalance(Integer points) {
        // The points fill the format argument of personal_balance; for example, 150 goes into its
        // placeholder.
        balance.setText(getString(R.string.personal_balance, points));
    }

    @Override
    public void errorBalance(String msg) {
        // errorBalance shares showError's fallback to the generic send-error text when the message
        // is empty.
        showError(msg);
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, TextUtils.isEmpty(msg) ? getString(R.string.msg_send_error) : msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showServerError() {
        Toast.makeText(this, R.string.msg_server_error, Toast.LENGTH_SHORT).show();
    }
}
