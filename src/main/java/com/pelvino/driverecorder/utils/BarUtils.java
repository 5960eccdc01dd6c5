/*
 * Five static wrappers, each passing its arguments unchanged to the same-named method of
 * com.blankj.utilcode.util.BarUtils. They add no checks of their own, so edge cases behave exactly
 * as that library handles them.
 */
package com.pelvino.driverecorder.utils;

import android.app.Activity;
import android.view.View;

/**
 * Status and navigation bar helpers; each call is handed on to utilcode's BarUtils.
 */
public class BarUtils {

    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        // Fully qualified because this class has the same simple name, BarUtils.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, isLightMode);
    }

    public static void setNavBarLightMode(Activity activity, boolean isLightMode) {
        com.blankj.utilcode.util.BarUtils.setNavBarLightMode(activity, isLightMode);
    }

    public static void transparentStatusBar(Activity activity) {
        com.blankj.utilcode.util.BarUtils.transparentStatusBar(activity);
    }

    public static void addMarginTopEqualStatusBarHeight(View view) {
        com.blankj.utilcode.util.BarUtils.addMarginTopEqualStatusBarHeight(view);
    }

    public static void setNavBarColor(Activity activity, int color) {
        com.blankj.utilcode.util.BarUtils.setNavBarColor(activity, color);
    }
}
