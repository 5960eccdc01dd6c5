// Stand-in for XPopup (not served by any registry): the popup life-cycle callback set through
// XPopup.Builder.setPopupCallback.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void beforeShow(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);
}
