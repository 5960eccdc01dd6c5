// Stand-in for Huawei's secure log helper (not served by any registry): writes to android.util.Log.
package com.huawei.secure.android.common.util;

import android.util.Log;

public class LogsUtil {
    private LogsUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
