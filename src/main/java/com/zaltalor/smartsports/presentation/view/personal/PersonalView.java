/*
 * Screen contract for the personal area: general and server errors, plus a balance result or a
 * balance-specific error message.
 */
package com.zaltalor.smartsports.presentation.view.personal;

import com.arellomobile.mvp.MvpView;

public interface PersonalView extends MvpView {
    void showError(String msg);
    void showServerError();
    void successGetBalance(Integer balance);
    void errorBalance(String msg);
}
