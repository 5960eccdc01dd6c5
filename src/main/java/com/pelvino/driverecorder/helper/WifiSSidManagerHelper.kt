/*
 * Keeps remembered Wi-Fi SSIDs as one comma-separated string in shared preferences under the
 * "ssid" key, adding each name once.
 */
package com.pelvino.driverecorder.helper

import android.content.Context
import com.pelvino.driverecorder.utils.SharedPreferenceUtil

object WifiSSidManagerHelper {
    fun saveSSID(ctx: Context, ssid: String) {
        var ssids = SharedPreferenceUtil.getString(ctx, "ssid", "")
        if (ssids == "") {
            ssids += "$ssid,"
        } else {
            if (!isExist(ssids, ssid)) {
                // Example: empty storage gives "A,", then B gives "A,B", then C gives "A,B,C";
                // saving A again changes nothing because isExist matches whole entries.
                ssids += if (ssids.endsWith(",")) ssid else ",$ssid"
            }
        }
        SharedPreferenceUtil.putString(ctx, "ssid", ssids)
    }

    fun isExist(ssids: String, ssid: String): Boolean {
        ssids.split(",").forEach {
            if (it == ssid) return true
        }
        return false
    }
}
