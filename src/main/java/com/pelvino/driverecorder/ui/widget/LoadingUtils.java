/*
 * Static helpers for LoadingDialog. Showing makes the window full width, content height and
 * centred, and optionally sets the tip text. Closing dismisses only a dialog that is currently
 * showing. Any method given a null dialog does nothing.
 */
package com.pelvino.driverecorder.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class LoadingUtils {

    public static LoadingDialog createLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }

    public static void showDialog(LoadingDialog mLoadingDialog, String msg) {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
            // Window attributes are changed after show(), so they apply to the window the show has
            // just set up.
            Window window = mLoadingDialog.getWindow();
            WindowManager.LayoutParams lp =
                    window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            // A null or empty msg leaves whatever tip the dialog already had.
            if (msg != null && !msg.equals("")) {
                mLoadingDialog.setTips(msg);
            }
        }
    }

    public static void showDialog(LoadingDialog mLoadingDialog) {
        showDialog(mLoadingDialog, null);
    }

    public static void closeDialog(LoadingDialog mLoadingDialog) {
        // Calling this on a dialog that is not showing is a no-op.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
