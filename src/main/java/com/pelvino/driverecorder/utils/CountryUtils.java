/*
 * Reads the device locale and time zone to report a language code, a lowercase country code, and
 * whether the zone ID is exactly Asia/Shanghai.
 */
package com.pelvino.driverecorder.utils;

import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;

public class CountryUtils {
    public static String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(language)) {
            language = language.toLowerCase().trim();
            // Chinese is reported as "cn" instead of the locale's "zh"; an empty locale language
            // gives "".
            if (TextUtils.equals("zh", language)) {
                language = "cn";
            }
        } else {
            language = "";
        }
        return language;
    }


    public static String getCountryCode() {
        return Locale.getDefault().getCountry().toLowerCase().trim();
    }

    public static boolean isChinaArea() {
        if (TextUtils.equals(TimeZone.getDefault().getID(), "Asia/Shanghai")) {
            return true;
        }
        return false;
    }
}
