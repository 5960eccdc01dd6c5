/*
 * A ViewPager whose swipe handling depends on scrollble, and which changes pages without
 * animation. scrollble starts false and nothing in this class assigns it. As a result, both touch
 * methods return false, and page changes come only from setCurrentItem.
 */
package com.pelvino.driverecorder.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    private boolean scrollble;

    public NoScrollViewPager(Context context) {
        this(context, null);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollble) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollble) {
            // Not intercepting lets child views receive the touches instead of the pager.
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Every single-argument call is routed to the non-smooth version, so pages switch
        // instantly.
        super.setCurrentItem(item, false);
    }
}
