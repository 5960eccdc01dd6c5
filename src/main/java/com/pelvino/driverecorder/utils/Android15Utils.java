/*
 * On API 35 and above, installs window-inset listeners that keep a view clear of the system bars
 * by rewriting its layout margins; on older releases every method returns without touching the
 * view. Each listener runs again on every inset dispatch and recomputes the margins from the
 * view's current padding plus the inset.
 */
package com.pelvino.driverecorder.utils;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.pelvino.driverecorder.app.DriveApp;

public class Android15Utils {
    /**
     * The bottom margin becomes the view's bottom padding plus the bottom system inset, e.g. 8px
     * padding and a 48px navigation bar give a 56px margin; the left, top and right margins copy
     * the view's padding.
     */
    public static void setNaviBarCompat(View view) {
        if (Build.VERSION.SDK_INT < 35) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(view,
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {

                        final int paddingBottom = v.getPaddingBottom() + insets.getSystemWindowInsetBottom();
                        // The cast needs the parent to supply MarginLayoutParams; otherwise a
                        // ClassCastException is thrown on the first inset dispatch.
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                        lp.setMargins(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), paddingBottom);
                        // The insets are returned unconsumed, so child views still receive them.
                        return insets;
                    }
                });
    }

    public static void setNaviBarCompatWithMargin(View view, final int margin) {
        if (Build.VERSION.SDK_INT < 35) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(view,
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {

                        // The extra margin is given in dp and is passed through DUtils.dip2Px
                        // before it is added to the padding and the inset.
                        final int paddingBottom = v.getPaddingBottom() + insets.getSystemWindowInsetBottom() + DUtils.dip2Px(DriveApp.getContext(), margin);
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                        lp.setMargins(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), paddingBottom);
                        return insets;
                    }
                });
    }

    public static void setNaviBarCompatWithEndWithMargin(View view, final int margin) {
        if (Build.VERSION.SDK_INT < 35) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(view,
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {

                        // The same scheme is applied on the end side: the right margin is the
                        // right padding plus the right system inset plus the converted margin, and
                        // the bottom margin copies the bottom padding.
                        final int paddingRight = v.getPaddingRight() + insets.getSystemWindowInsetRight() +  DUtils.dip2Px(DriveApp.getContext(), margin);
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                        lp.setMargins(v.getPaddingLeft(), v.getPaddingTop(), paddingRight, v.getPaddingBottom());
                        return insets;
                    }
                });
    }
}
