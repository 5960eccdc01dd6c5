/*
 * A themed loading dialog with a tip text and a progress view that spins while the dialog is
 * shown. Its views and the rotate animation are looked up in onCreate, which the Dialog framework
 * runs on the first show(). setTips must therefore come after show(), as LoadingUtils does.
 */
package com.pelvino.driverecorder.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pelvino.driverecorder.R;

public class LoadingDialog extends Dialog {
    private TextView textView;
    private View progressBar;
    private Animation rotate;

    public LoadingDialog(Context context) {
        this(context, R.style.LoadingDialogStyle);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        textView = findViewById(R.id.textview);
        progressBar = findViewById(R.id.progress);
        rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        // Back cancels the dialog, but a touch outside does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setTips(String tips) {
        textView.setText(tips);
    }

    @Override
    public void show() {
        super.show();
        // Must follow super.show(), because the first show is what runs onCreate and assigns
        // progressBar and rotate.
        progressBar.startAnimation(rotate);
    }

    @Override
    public void dismiss() {
        // Stops the spin before the window goes away, and show() restarts it the next time.
        progressBar.clearAnimation();
        super.dismiss();
    }
}
