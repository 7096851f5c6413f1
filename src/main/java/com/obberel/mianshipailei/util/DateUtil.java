/*
 * Formats epoch milliseconds as a four-digit-year, month, day string in the device's default time
 * zone, with a new formatter on each call so that no formatter is shared between threads.
 */
package com.obberel.mianshipailei.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * @param time milliseconds since the epoch
     * @return the day, such as 2017-05-01
     */
    public static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
