package com.pelvino.driverecorder.helper

import android.content.Context
import com.pelvino.driverecorder.utils.SharedPreferenceUtil

object WifiSSidManagerHelper {
    fun saveSSID(ctx: Context, ssid: String) {
        // SSIDs are kept as one comma-separated string under the key "ssid".
        var ssids = SharedPreferenceUtil.getString(ctx, "ssid", "")
        if (ssids == "") {
            ssids += "$ssid,"
        } else {
            // An SSID already in the list is not appended again.
            if (!isExit(ssids, ssid)) {
                ssids += if (ssids.endsWith(",")) ssid else ",$ssid"
            }
        }
        SharedPreferenceUtil.putString(ctx, "ssid", ssids)
    }

    fun isExit(str: String, str2: String): Boolean {
        // Compares whole entries, so "ab" does not match "a". An SSID containing a comma gets
        // split.
        str.split(",").forEach {
            if (it == str2) return true
        }
        return false
    }
}
