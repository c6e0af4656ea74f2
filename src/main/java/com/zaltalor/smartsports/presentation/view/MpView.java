/*
 * View contract for receiving loaded map points or either a server error or a message error.
 */
package com.zaltalor.smartsports.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.zaltalor.smartsports.data.entity.MapPoints;

public interface MpView extends MvpView {
    void showServerError();

    void showError(String message);

    void successMapPoints(MapPoints response);
}
