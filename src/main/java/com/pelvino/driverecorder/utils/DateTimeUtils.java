/*
 * Formats a millisecond duration as mm:ss or hh:mm:ss through one shared Formatter, whose builder
 * is locked and cleared on each call.
 */
package com.pelvino.driverecorder.utils;

import java.util.Formatter;
import java.util.Locale;

public class DateTimeUtils {
    private static final StringBuilder m_sbFormator = new StringBuilder();
    private final static Formatter m_formatter = new Formatter(m_sbFormator, Locale.getDefault());

    /**
     * 将毫秒转换为 00:00 或者 00:00:00 的格式
     * @param timeMS timeMS 毫秒时间
     * @return 00:00 或者 00:00:00 的时间格式
     */
    public static String stringForTime(long timeMS) {
        return stringForTime(timeMS, false);
    }

    /**
     * 将毫秒转换为 00:00 或者 00:00:00 的格式
     * @param timeMS timeMS 毫秒时间
     * @param isShowHours 强制显示小时
     * @return 00:00 或者 00:00:00 的时间格式
     */
    public static String stringForTime(long timeMS, boolean isShowHours) {
        boolean isNegatory = false;
        if (timeMS < 0) {
            isNegatory = true;
        }
        // The sign is removed first and shown as a leading "-", and sub-second remainders are
        // truncated, e.g. -65 000 ms gives 65 s and "-01:05", while 999 ms gives "00:00".
        int totalSeconds = (int) (isNegatory ? -timeMS / 1000 : timeMS / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        synchronized (m_sbFormator) {
            // The Formatter appends to the shared builder, so the builder must be emptied first or
            // earlier results would prefix the new one.
            m_sbFormator.setLength(0);
            try {
                // Hours appear when they are non-zero or forced, e.g. 3 725 000 ms is 1 h 2 min 5
                // s and gives "01:02:05".
                if (hours > 0 || isShowHours) {
                    return m_formatter.format("%s%02d:%02d:%02d", isNegatory ? "-" : "", hours, minutes, seconds).toString();
                } else {
                    return m_formatter.format("%s%02d:%02d", isNegatory ? "-" : "", minutes, seconds).toString();
                }
            } catch (Exception e) {
                return "";
            }
        }
    }
}
