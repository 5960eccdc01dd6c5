// Stand-in for LargeImageView (not served by any registry): shows a whole bitmap, scale 1 being
// the image fitted to the view's width. The scale starts at the hook's minimum, pinching zooms
// within the hook's limits, dragging scrolls.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

public class LargeImageView extends View {
    private Bitmap bitmap;
    private CriticalScaleValueHook hook;
    private float minScale = 1f;
    private float maxScale = 4f;
    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public interface CriticalScaleValueHook {
        float getMinScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float suggestMinScale);

        float getMaxScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float suggestMaxScale);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(minScale, Math.min(maxScale, scale * detector.getScaleFactor()));
                float ratio = next / scale;
                offsetX = (offsetX + detector.getFocusX()) * ratio - detector.getFocusX();
                offsetY = (offsetY + detector.getFocusY()) * ratio - detector.getFocusY();
                scale = next;
                clampAndInvalidate();
                return true;
            }
        });
        // Only dragging is handled: there is no fling and no double-tap zoom, both of which the
        // library has.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                offsetX += distanceX;
                offsetY += distanceY;
                clampAndInvalidate();
                return true;
            }
        });
    }

    public void setCriticalScaleValueHook(CriticalScaleValueHook hook) {
        this.hook = hook;
        resetScale();
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetScale();
    }

    public void setImage(FileBitmapDecoderFactory factory) {
        // The whole file is decoded at once with BitmapFactory, which gives null for a file it
        // cannot read, leaving the view empty; the library decodes regions of the image as they
        // are needed.
        setImage(factory.decode());
    }

    private void resetScale() {
        minScale = 1f;
        maxScale = 4f;
        if (hook != null && bitmap != null) {
            minScale = hook.getMinScale(this, bitmap.getWidth(), bitmap.getHeight(), minScale);
            maxScale = hook.getMaxScale(this, bitmap.getWidth(), bitmap.getHeight(), maxScale);
        }
        scale = minScale;
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    /** Pixels on screen per image pixel. */
    private float drawScale() {
        return bitmap == null || bitmap.getWidth() == 0 ? 1f : getWidth() * scale / bitmap.getWidth();
    }

    private void clampAndInvalidate() {
        if (bitmap != null) {
            offsetX = Math.max(0, Math.min(offsetX, bitmap.getWidth() * drawScale() - getWidth()));
            offsetY = Math.max(0, Math.min(offsetY, bitmap.getHeight() * drawScale() - getHeight()));
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return bitmap != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float s = drawScale();
        // An image smaller than the view is centred on that axis.
        float left = Math.max(0, (getWidth() - bitmap.getWidth() * s) / 2) - offsetX;
        float top = Math.max(0, (getHeight() - bitmap.getHeight() * s) / 2) - offsetY;
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(s, s);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
    }
}
