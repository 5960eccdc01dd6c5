/*
 * Reads and writes strings and booleans in one private SharedPreferences file named by NAME.
 * Writes use commit(), which saves to disk synchronously on the calling thread; getString returns
 * null for a missing key.
 */
package com.pelvino.driverecorder.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 获取SharePreference 文件
 */
public class PreferencesUtils {
    private final static String NAME = "car_dv_Preferences";


    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return get(context).getString(key, null);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return get(context).getBoolean(key, defaultValue);
    }

    /**
     * Each call looks up the file by name, and the framework caches one instance per name.
     */
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

}
