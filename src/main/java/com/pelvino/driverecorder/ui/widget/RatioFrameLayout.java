/*
 * A FrameLayout that derives one side from the other using mShowRatio, which means width divided
 * by height. With RELATIVE_WIDTH and an exact width, height = width / ratio. With RELATIVE_HEIGHT
 * and an exact height, width = height × ratio. In both cases the children are measured to exactly
 * that size. Any other combination falls back to normal FrameLayout measuring.
 */
package com.pelvino.driverecorder.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelvino.driverecorder.R;

public class RatioFrameLayout extends FrameLayout {

    public static final int RELATIVE_HEIGHT = 1;//相对于高度（显示的是宽度）
    public static final int RELATIVE_WIDTH = 0;//相对于宽度（显示的是高度）

    /**
     * Public and read on every measure, but nothing here calls requestLayout when they change.
     * With the default 0, the width branch divides by zero: float gives Infinity, and the int cast
     * turns it into Integer.MAX_VALUE. The height branch gives width 0.
     */
    public float mShowRatio = 0;
    public int mRelative = RELATIVE_WIDTH;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, com.pelvino.driverecorder.R.styleable.RatioFrameLayout);
        mRelative = typedArray.getInt(com.pelvino.driverecorder.R.styleable.RatioFrameLayout_relativeWith, RELATIVE_WIDTH);
        mShowRatio = typedArray.getFloat(
                R.styleable.RatioFrameLayout_showRatio, 0.0f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Both conditions must hold. For example, a wrap_content width (AT_MOST) with
        // RELATIVE_WIDTH goes to the final else.
        if (widthMode == MeasureSpec.EXACTLY && mRelative == RELATIVE_WIDTH) {
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Adding 0.5 before truncating rounds to the nearest pixel. Example: width 1000 and
            // ratio 1.5 give 666.67 + 0.5, truncated to 667.
            int mHeight = (int) ((float) parentWidth / mShowRatio + 0.5f);
            // Children are measured against the fixed size; measureChildren subtracts the padding.
            setMeasuredDimension(parentWidth, mHeight);
            int childWidth =
                    MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY);
            int childHeight =
                    MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
            measureChildren(childWidth, childHeight);
        } else if (heightMode == MeasureSpec.EXACTLY && mRelative == RELATIVE_HEIGHT) {
            int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
            // Example: height 600 and ratio 1.5 give 900.5, truncated to a width of 900. The
            // result is set as is, even if it exceeds the width the parent offered.
            int mWidth = (int) ((float) parentHeight * mShowRatio + 0.5f);
            setMeasuredDimension(mWidth, parentHeight);
            int childWidth =
                    MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
            int childHeight =
                    MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY);
            measureChildren(childWidth, childHeight);
        } else {
            // Non-exact specs, or a mode that does not match mRelative, get ordinary FrameLayout
            // measuring with no ratio applied.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
