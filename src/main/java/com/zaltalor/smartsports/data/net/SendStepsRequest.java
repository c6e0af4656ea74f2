/*
 * Wraps MainActivity's step items in a single dates field, sent as the set-steps request body.
 */
package com.zaltalor.smartsports.data.net;

import com.zaltalor.smartsports.ui.activity.MainActivity;

import java.util.List;

public class SendStepsRequest {
    public SendStepsRequest(List<MainActivity.StepItem> dates) {
        this.dates = dates;
    }

    List<MainActivity.StepItem> dates;
}
