/*
 * Stand-in for Bugly's crash-report SDK (com.tencent.bugly:crashreport): its reporting server
 * can't be had here, and the real SDK would try to reach it from every start. The stand-in only
 * notes that reporting was started for this app id.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting started for " + appId);
    }
}
