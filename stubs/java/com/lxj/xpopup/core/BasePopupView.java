// Stand-in for XPopup (not served by any registry): the popup base. show() lays the popup over
// the activity's content view (dimmed backdrop, the getImplLayoutId() layout placed by the
// subclass), dismiss() takes it away again.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean created;
    private boolean dismissing;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /** Called once, after the first show() has put the layout on screen. */
    protected void onCreate() {
    }

    /** Called after each dismissal has taken the popup off the screen. */
    protected void onDestroy() {
    }

    /** Where the inflated layout sits: centred here, subclasses override. */
    void placeContent(FrameLayout.LayoutParams lp) {
        lp.gravity = android.view.Gravity.CENTER;
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (activity == null || getParent() != null) {
            return this;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return this;
        }
        if (!created && getImplLayoutId() != 0) {
            View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) impl.getLayoutParams();
            placeContent(lp);
            addView(impl, lp);
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeShow(this);
        }
        content.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // The popup takes the back press; it closes only when allowed to.
                    if (popupInfo.dismissOnBackPressed) {
                        dismiss();
                    }
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        if (!created) {
            created = true;
            onCreate();
        }
        return this;
    }

    public void dismiss() {
        dismissWith(null);
    }

    /** Takes the popup away on the next main-loop turn (where the real one ends its fade-out), then runs after. */
    public void dismissWith(final Runnable after) {
        if (getParent() == null || dismissing) {
            return;
        }
        dismissing = true;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(BasePopupView.this);
                }
                dismissing = false;
                onDestroy();
                if (popupInfo.xPopupCallback != null) {
                    popupInfo.xPopupCallback.onDismiss(BasePopupView.this);
                }
                if (after != null) {
                    after.run();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the backdrop stop here; a tap outside the content may close the popup.
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside
                && !insideContent(event.getX(), event.getY())) {
            dismiss();
        }
        return true;
    }

    private boolean insideContent(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return true;
            }
        }
        return false;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
