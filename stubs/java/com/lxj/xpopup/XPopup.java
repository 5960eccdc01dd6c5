// Stand-in for XPopup (not served by any registry): the Builder that configures a popup, and the
// confirm popup asConfirm builds (its views made in code: title, content, cancel and ok).
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            popupInfo.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            popupInfo.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /**
         * Only stored: no popup in this stub reads it, so a drag never closes a popup, unlike
         * XPopup, where a bottom popup can be dragged down to close.
         */
        public Builder enableDrag(boolean enableDrag) {
            popupInfo.enableDrag = enableDrag;
            return this;
        }

        public Builder hasNavigationBar(boolean hasNavigationBar) {
            popupInfo.hasNavigationBar = hasNavigationBar;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            popupInfo.xPopupCallback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                       CharSequence confirmText, OnConfirmListener confirmListener,
                                       OnCancelListener cancelListener, boolean isHideCancel) {
            return asCustom(new ConfirmPopupView(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel));
        }
    }

    private static class ConfirmPopupView extends CenterPopupView {
        private final CharSequence title, content, cancelText, confirmText;
        private final OnConfirmListener confirmListener;
        private final OnCancelListener cancelListener;
        private final boolean isHideCancel;

        ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                         CharSequence confirmText, OnConfirmListener confirmListener,
                         OnCancelListener cancelListener, boolean isHideCancel) {
            super(context);
            this.title = title;
            this.content = content;
            this.cancelText = cancelText;
            this.confirmText = confirmText;
            this.confirmListener = confirmListener;
            this.cancelListener = cancelListener;
            this.isHideCancel = isHideCancel;
        }

        @Override
        protected void onCreate() {
            // The views are built in code here, where XPopup's confirm popup inflates its own
            // layout; a null or empty cancelText or confirmText leaves that button blank here,
            // where XPopup keeps its default wording.
            super.onCreate();
            int pad = dp(20);
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(Color.WHITE);
            box.setPadding(pad, pad, pad, dp(8));

            TextView titleView = text(title, 18, 0xFF212121);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            box.addView(titleView);
            TextView contentView = text(content, 15, 0xFF424242);
            contentView.setPadding(0, dp(12), 0, dp(12));
            box.addView(contentView);

            LinearLayout buttons = new LinearLayout(getContext());
            buttons.setGravity(Gravity.END);
            TextView cancel = text(cancelText, 15, 0xFF616161);
            cancel.setPadding(pad, dp(12), pad, dp(12));
            cancel.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    dismiss();
                }
            });
            TextView ok = text(confirmText, 15, 0xFF1565C0);
            ok.setPadding(pad, dp(12), pad, dp(12));
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                    dismiss();
                }
            });
            buttons.addView(cancel);
            buttons.addView(ok);
            box.addView(buttons);

            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            addView(box, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        private TextView text(CharSequence s, int sp, int color) {
            TextView view = new TextView(getContext());
            view.setText(s);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(color);
            return view;
        }

        private int dp(int value) {
            return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
