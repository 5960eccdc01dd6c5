/*
 * Shows a centered one-button notice on the XPopup CenterPopupView base, displaying the tip text.
 */
package com.pelvino.driverecorder.dialog

import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.CenterPopupView
import com.pelvino.driverecorder.R

class SingleCenterAlertDialog(
    private val ctx: Context,
    private val tip: String,
    private val onConfirm: () -> Unit,
) : CenterPopupView(ctx) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_single_center_alert
    }

    override fun onCreate() {
        super.onCreate()
        // The views are looked up in onCreate, after the layout from getImplLayoutId is in place.
        // The confirm callback runs before the popup is dismissed.
        findViewById<AppCompatTextView>(R.id.tv_confirm).setOnClickListener {
            onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_tip).text = tip
    }

}
