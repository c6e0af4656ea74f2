/*
 * Extends the base reply with a date string returned by get-steps.
 */
package com.zaltalor.smartsports.data.net;

import com.zaltalor.smartsports.data.entity.BaseResponseEntity;

public class StepsResponseEntity extends  BaseResponseEntity{
    String date;

    public String getDate() {
        return date;
    }
}
