/*
 * AlertDialog builder that uses the carnum_setting layout as its content and returns the text
 * typed in that layout's field through getD1.
 */
package com.pelvino.driverecorder.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.pelvino.driverecorder.R;

public class CarNumSettingDialog extends AlertDialog.Builder {
    private EditText carNum;
    public CarNumSettingDialog(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.carnum_setting, null);
        carNum = view.findViewById(R.id.d1);
        setView(view);
    }

    /**
     * Returns an empty string if the field was not found, otherwise the entered text with leading
     * and trailing whitespace removed.
     */
    public String getD1(){
        if (carNum == null){
            return "";
        }
        return carNum.getText().toString().trim();
    }
}
