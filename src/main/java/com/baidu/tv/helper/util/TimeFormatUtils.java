/*
 * Formats epoch milliseconds in the default time zone, with a fresh SimpleDateFormat per call
 * because the class isn't thread-safe.
 */
package com.baidu.tv.helper.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {

    public static String getTimeYYMMDD(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
