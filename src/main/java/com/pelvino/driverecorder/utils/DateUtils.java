/*
 * Converts between epoch milliseconds and 14-digit yyyyMMddHHmmss strings in the default time
 * zone, and reports the current epoch seconds as text.
 */
package com.pelvino.driverecorder.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {

    public static  String getDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat( "yyyyMMddHHmmss");
        return format.format(millis);
    }

    public static long getTime(String timeStr) {

        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(timeStr));
        } catch (ParseException e) {
            e.printStackTrace();
            // Input that cannot be parsed yields 0 instead of throwing.
            return 0;
        }
        return calendar.getTimeInMillis();
    }

    public static String getUTCTimeStr() {
        Calendar cal = Calendar.getInstance();
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        Log.d("timeUTC", "cal.getTimeInMillis()" + cal.getTimeInMillis());
        // Epoch milliseconds do not depend on the time zone, so dividing by 1000 already gives UTC
        // seconds.
        return cal.getTimeInMillis()/1000 + "";
    }
}
