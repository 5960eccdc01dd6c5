/*
 * Centred XPopup dialog with a checkbox and a confirm button. On confirm it stores SHOW_BLE_TIPS
 * as true if the box is checked, dismisses itself, and calls the confirm listener only after the
 * dismiss has finished.
 */
package com.pelvino.driverecorder.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.utils.PreferencesUtils;

public class BleCodeTipsDialog extends CenterPopupView implements View.OnClickListener{

    private CheckBox checkBox;
    private OnConfirmListener listener;

    public BleCodeTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_ble_code_tips;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        checkBox = findViewById(R.id.checkbox);
        findViewById(R.id.actionConfirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An unchecked box leaves the stored preference as it was, so it never resets the flag to
        // false.
        if(checkBox.isChecked()){
            PreferencesUtils.putBoolean(getContext() , "SHOW_BLE_TIPS" , true);
        }
        // setOnConfirmListener must have been called before the click, because run() calls
        // listener without a null check.
        dismissWith(new Runnable() {
            @Override
            public void run() {
                listener.onConfirm();
            }
        });
    }

    /**
     * Returns this so the call can be chained.
     */
    public BleCodeTipsDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

}
