package com.pelvino.driverecorder.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;

public class StrUtils {

    /**
     * Local time as "yyyyMMdd_HHmmss", e.g. "20171010_213949", the shape the album parses from
     * file names.
     */
    public static String formatTime(long millis) {
        return formatTime(millis, "yyyyMMdd_HHmmss");
    }

    public static String formatTime(long millis, String pattern) {
        // A new formatter per call: SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern).format(millis);
    }

    /**
     * Parses "yyyy-MM-dd" in the default time zone; null or unparseable input gives 0.
     */
    public static long stringToTime(String time) {
        return stringToTime(time, "yyyy-MM-dd");
    }

    public static long stringToTime(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The time of day from "yyyy-MM-dd HH:mm:ss": the text after the first space. Text without a
     * space comes back unchanged, null as "".
     */
    public static String subTime(String time) {
        if (time == null) {
            return "";
        }
        int index = time.indexOf(' ');
        return index < 0 ? time : time.substring(index + 1);
    }

    /**
     * The local name of a camera video: every "MOV" becomes "mp4", e.g. "a/b.MOV" gives "a/b.mp4".
     * FileUtils.getFileName goes the other way.
     */
    public static String replaceMOV(String path) {
        if (path == null) {
            return null;
        }
        return path.replace("MOV", "mp4");
    }

    /**
     * URL-encodes the text as UTF-8; a space becomes "+".
     */
    public static String getUTF8String(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * Null or non-numeric text gives 0. Surrounding spaces are ignored.
     */
    public static int str2Int(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
