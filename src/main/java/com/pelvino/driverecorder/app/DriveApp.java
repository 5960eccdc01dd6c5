/*
 * Application entry point: it keeps the application context in a static field and starts the
 * network protocol layer with the server-URL override. It starts the map and crash-report SDKs
 * only in the China region, and only once the stored PrivacyDialog flag is true.
 */
package com.pelvino.driverecorder.app;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.amap.api.maps.MapsInitializer;
import com.pelvino.driverecorder.protocol.NetWorkRequest.SNetWorkProtocol;
import com.pelvino.driverecorder.utils.CountryUtils;
import com.pelvino.driverecorder.utils.PreferencesUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class DriveApp extends MultiDexApplication {

    private static Context mContext;
    public static Boolean isInitSdk = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        SNetWorkProtocol.initSNetWorkProtocol(getContext());
        // Every request URL now passes through Config.serverUrl before it is sent.
        SNetWorkProtocol.getSNetWorkProtocol().addUrlFormatConvertor(Config::serverUrl);
        if (CountryUtils.isChinaArea() && PreferencesUtils.getBoolean(this, "PrivacyDialog", false)) {
            // Stays false when this branch is skipped, so it shows whether the two SDKs below were
            // started.
            DriveApp.isInitSdk = true;
            // 初始化高德地图
            MapsInitializer.updatePrivacyShow(getApplicationContext(), true, true);
            MapsInitializer.updatePrivacyAgree(getApplicationContext(), true);
            // 初始化CrashReport错误上报SDK
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }
}
