/*
 * Builds an alert dialog from the wifi_setting layout and reads the text of its two input fields.
 */
package com.pelvino.driverecorder.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.pelvino.driverecorder.R;

public class WifiSettingDialog extends AlertDialog.Builder {

    private EditText d1;
    private EditText d2;

    public WifiSettingDialog(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.wifi_setting,null);
        d1 = view.findViewById(R.id.d1);
        d2 = view.findViewById(R.id.d2);
        setView(view);
    }

    /**
     * Returns the field's current text, or an empty string when the layout has no such view.
     */
    public String getD1() {
        return d1 == null ? "" : d1.getText().toString();
    }

    public String getD2() {
        return d2 == null ? "" : d2.getText().toString();
    }
}
