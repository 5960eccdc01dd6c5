// Stand-in for XPopup (not served by any registry): a popup whose layout sits at the bottom of
// the screen, full width, getPopupHeight() tall (when positive) and at most getMaxHeight().
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    void placeContent(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (getPopupHeight() > 0) {
            lp.height = getPopupHeight();
        }
        if (getMaxHeight() > 0 && lp.height > getMaxHeight()) {
            lp.height = getMaxHeight();
        }
    }
}
