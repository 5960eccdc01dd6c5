/*
 * Reads and writes strings in one private preferences file named by NAME, opening it through the
 * given context on each call.
 */
package com.pelvino.driverecorder.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
    private final static String NAME = "shared_preference_util";

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    /**
     * commit writes synchronously and blocks until the change is stored, so a read right after
     * sees the new value.
     */
    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).commit();
    }

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
