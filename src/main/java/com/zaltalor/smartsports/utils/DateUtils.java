/*
 * Formats dates as yyyy-MM-dd HH:mm:ss in the default time zone; Locale.US keeps Western digits.
 */
package com.zaltalor.smartsports.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String dateToString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
