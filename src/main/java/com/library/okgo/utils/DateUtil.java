/*
 * Formats epoch milliseconds with the given SimpleDateFormat pattern in the China locale.
 */
package com.library.okgo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getCustomDateStr(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
