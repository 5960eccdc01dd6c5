/*
 * Static toast helpers: short toasts from text or a string resource, and a long toast from text
 * placed at the centre.
 */
package com.pelvino.driverecorder.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * A null context shows nothing.
 */
public class ToastTool {

    public static void showShort(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, @StringRes int resId) {
        if (context == null) {
            return;
        }
        // The resource overload looks up the text through the given context, so that context's
        // locale applies.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongCenter(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        // Gravity.CENTER with zero x and y offsets places the toast in the middle instead of its
        // default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
