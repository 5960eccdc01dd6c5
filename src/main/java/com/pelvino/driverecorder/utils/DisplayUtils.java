/*
 * Changes the status-bar icon shade and fullscreen state of an activity window through window
 * flags and decor-view system UI flags, and reads the default display width in pixels.
 */
package com.pelvino.driverecorder.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class DisplayUtils {

    /**
     * 设置本地状态栏颜色
     *
     * @param activity
     * @param isDarkFont
     */

    public static void setStatusBarIconDark(Activity activity, boolean isDarkFont) {
        View decorView = activity.getWindow().getDecorView();
        if (isDarkFont) {
            // setSystemUiVisibility replaces the whole flag set, so choosing either shade also
            // clears any low-profile flag set earlier by fullScreenControl.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * 全屏和半屏的切换
     *
     * @param activity
     * @param enable
     */
    public static void fullScreenControl(Activity activity, boolean enable) {
        if (enable) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // Enabling adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS and dims the system bars
            // with low profile; the else branch clears exactly these flags and restores the normal
            // window.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attr);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // The metrics come from the default display, so the width follows the current rotation.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
