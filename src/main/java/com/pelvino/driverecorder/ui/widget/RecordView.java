/*
 * A record button drawn as a white ring around a red inner disc. In RECORDING state the disc
 * shrinks a little on each frame until it reaches the stop-square size, after which a rounded
 * square is drawn instead. In NORMAL state the disc grows back to full size. The animation runs by
 * onDraw calling changeCircleR, which invalidates again until a bound is reached. All sizes are
 * fractions of the width, computed once at the first layout.
 */
package com.pelvino.driverecorder.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RecordView extends View {
    private int circleInsideColor;
    private int rectangleInsideColor;
    private int circleOutsideColor;
    private float progressW;
    private float circleProgressR;
    private float circleInsideR;
    private float curCircleInsideR;
    private float pauseRectW;
    private float minCircleR;
    private Paint paint;
    private RectF pauseRect;
    /**
     * A step of 5 pixels per frame, so the animation's speed follows the frame rate rather than a
     * clock.
     */
    private static final float changeRatio = 5;
    private State state = State.NORMAL;
    /**
     * Fixed at 20 pixels, not scaled with the view's size.
     */
    private int pauseRadius;

    public RecordView(Context context) {
        super(context);
        init();
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        circleInsideColor = 0xffff0000;
        rectangleInsideColor = 0xffff0000;
        circleOutsideColor = 0xffffffff;
        paint = new Paint();
        paint.setAntiAlias(true);
        pauseRadius = 20;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // circleProgressR is 0 only before the first layout, so sizes are computed once. Later
        // size changes are ignored. Example for width 200: stroke 5.6, ring radius 97.2, disc
        // radius 83, square side 64, smallest disc radius 32.
        if (circleProgressR == 0) {
            int width = getWidth();
            progressW = width * 0.028f;
            // Subtracting the stroke keeps the ring inside the view. The stroke is centred on the
            // radius, so its outer edge lands at width / 2.
            circleProgressR = (width - progressW) / 2;
            float pW = width * 0.83f;
            circleInsideR = pW / 2;
            curCircleInsideR = circleInsideR;
            pauseRectW = width * 0.32f;
            minCircleR = pauseRectW/2;
            // Centred using the width on both axes, while the circles use getHeight() for y. These
            // line up only when the view is square.
            pauseRect = new RectF(width / 2f - pauseRectW / 2, width / 2f - pauseRectW / 2, width / 2f + pauseRectW / 2, width / 2f + pauseRectW / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(circleOutsideColor);
        paint.setStrokeWidth(progressW);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, circleProgressR, paint);
        paint.setColor(circleInsideColor);
        paint.setStyle(Paint.Style.FILL);
        if (state == State.RECORDING) {
            // Example with width 200: from 83 the radius drops by 5 per frame to 33, then clamps
            // at 32 after 11 frames. The next draw finds 32 is not greater than 32, so it draws
            // the square.
            if (curCircleInsideR > minCircleR) {
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, curCircleInsideR, paint);
                changeCircleR(false);
            } else {
                paint.setColor(rectangleInsideColor);
                canvas.drawRoundRect(pauseRect, pauseRadius, pauseRadius, paint);
            }
        } else {
            // NORMAL always draws the disc, and it keeps calling changeCircleR only until the disc
            // is back at full radius.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, curCircleInsideR, paint);
            if (curCircleInsideR < circleInsideR) {
                changeCircleR(true);
            }
        }

    }

    public void setCircleInsideColor(int circleInsideColor) {
        this.circleInsideColor = circleInsideColor;
        // Affects only the disc. The square keeps rectangleInsideColor.
        invalidate();
    }

    public void setState(State state) {
        // Only records the state and redraws. The shrink or grow animation follows from onDraw.
        this.state = state;
        invalidate();
    }

    private void changeCircleR(boolean isAdd) {
        if (isAdd) {
            // Adds the step and clamps at circleInsideR, so the radius never overshoots.
            if ((curCircleInsideR = curCircleInsideR + changeRatio) >= circleInsideR) {
                curCircleInsideR = circleInsideR;
            }
        } else {
            if ((curCircleInsideR = curCircleInsideR - changeRatio) <= minCircleR) {
                curCircleInsideR = minCircleR;
            }
        }
        // Invalidating from within onDraw schedules the next frame. The loop stops when onDraw no
        // longer calls this method.
        invalidate();
    }

    public State getState() {
        return state;
    }

    public enum State {
        RECORDING, NORMAL
    }
}
