package com.pelvino.driverecorder.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DUtils {

    public static int dip2Px(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounded to the nearest pixel.
        return (int) (dip * density + 0.5f);
    }

    /**
     * Width and height of the display in pixels.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
