/*
 * Logging facade whose methods all have empty bodies, so nothing is logged; log(format, args)
 * still runs String.format and can throw on a bad format.
 */
package com.pelvino.driverecorder.utils;

public class MLog {
    /**
     * 是否开启LOG
     */
    private static final boolean isDebug = false;

    public static void logD(String tag, String message) {
    }

    public static void logE(String tag, String message) {
    }

    public static void log(Object message) {
    }

    public static void log(String format, Object... args) {
        log(String.format(format, args));
    }
}
