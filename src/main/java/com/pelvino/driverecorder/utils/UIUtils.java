package com.pelvino.driverecorder.utils;

import android.content.Context;

import com.pelvino.driverecorder.app.DriveApp;

public class UIUtils {

    /**
     * The application context; null until DriveApp.onCreate has run.
     */
    public static Context getContext() {
        return DriveApp.getContext();
    }
}
