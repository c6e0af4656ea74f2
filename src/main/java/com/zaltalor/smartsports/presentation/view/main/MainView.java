/*
 * View contract for the main screen, with callbacks for QR code sending, reading and parsing,
 * location sending, spending, checking and adding points, volunteer status, map points and step
 * counts. Success callbacks receive the server entity as received, while most error callbacks take
 * no arguments; showError alone carries a message.
 */
package com.zaltalor.smartsports.presentation.view.main;

import com.arellomobile.mvp.MvpView;
import com.zaltalor.smartsports.data.entity.AddPointsEntity;
import com.zaltalor.smartsports.data.entity.BaseResponseEntity;
import com.zaltalor.smartsports.data.entity.MapPoints;
import com.zaltalor.smartsports.data.entity.SendBallsEntiry;
import com.zaltalor.smartsports.data.entity.VolonteerEntity;
import com.zaltalor.smartsports.data.net.StepsResponseEntity;

import okhttp3.ResponseBody;

public interface MainView extends MvpView {
    void showServerError();

    void showError(String message);

    void showIdError();

    void successSendQRCode();

    void successSendLocation();
    void errorSendLocation();

    void successGetQRCode(String code);

    void errorGetQRCode();

    void showParseQRCodeError();

    void successSpendPoints(BaseResponseEntity response);

    void successCheckPoints(SendBallsEntiry response,String userid);

    void successIsVolonteer(VolonteerEntity response);

    void successAddPoints(AddPointsEntity response,boolean byLocation);

    void successMapPoints(MapPoints response);

    void onGetSteps(StepsResponseEntity response);

    void onStepsSended(ResponseBody response);
}
