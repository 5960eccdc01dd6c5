/*
 * A centred XPopup dialog built from dialog_scan_code_tips. When the confirm button is tapped and
 * the checkbox is ticked, it stores true under "SHOW_SCAN_TIPS". It then dismisses itself and
 * calls the confirm listener once the dismissal has run.
 */
package com.pelvino.driverecorder.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.utils.PreferencesUtils;

public class ScanCodeTipsDialog extends CenterPopupView implements View.OnClickListener {

    private OnConfirmListener listener;
    private CheckBox checkBox;

    public ScanCodeTipsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_scan_code_tips;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        checkBox = findViewById(R.id.checkbox);
        findViewById(R.id.actionConfirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An unticked box writes nothing, so any earlier stored value stays.
        if (checkBox.isChecked())
            PreferencesUtils.putBoolean(getContext(), "SHOW_SCAN_TIPS", true);
        // The listener runs through dismissWith, so it is called once the popup is dismissed
        // rather than while it is still on screen.
        dismissWith(new Runnable() {
            @Override
            public void run() {
                // listener is not null-checked, so setOnConfirmListener must be called before the
                // button can be tapped.
                listener.onConfirm();
            }
        });
    }

    /**
     * Returns this, so the setter can be chained.
     */
    public ScanCodeTipsDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }
}
