package com.pelvino.driverecorder.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Tools {

    /**
     * The app's versionName, or "" when the package cannot be read.
     */
    public static String getAPPVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String inputStreamToString(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            is.close();
        }
    }

    public static boolean isHuaweiDevice() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * True when the content is taller than the view, so it can still scroll down.
     */
    public static boolean canscroll(ScrollView scrollView) {
        return scrollView != null && scrollView.canScrollVertically(1);
    }
}
