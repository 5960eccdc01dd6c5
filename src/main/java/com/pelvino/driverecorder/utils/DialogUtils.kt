/*
 * Builds and shows three kinds of modal dialogs: a non-cancelable system alert with one OK button,
 * a disconnect notice whose OK closes the calling activity, and an XPopup centered confirm dialog
 * that wraps CommonCenterAlertDialog. Each call shows its dialog at once; the last two return the
 * shown view so callers can dismiss it later.
 */
package com.pelvino.driverecorder.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.pelvino.driverecorder.R
import com.pelvino.driverecorder.dialog.CommonCenterAlertDialog

object DialogUtils {
    /**
     * 系统的一个提示框
     */
    fun alertSystemDialog(context: Context, title: String, content: String, onConfirm: (() -> Unit)? = null) {
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setTitle(title)
        // Back press and outside touch cannot close it, so OK is the only way out, and onConfirm
        // runs after the dialog is dismissed.
        alertDialog.setCancelable(false)
        alertDialog.setMessage(content)
        alertDialog.setPositiveButton(R.string.dialog_ok, DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            onConfirm?.invoke()
        })
        alertDialog.show()

    }

    fun showWifiBreakDialog(context: Activity): Dialog {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(R.string.disconnect_from_the_camera)
        builder.setPositiveButton(R.string.dialog_ok, DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            // Finishing the passed activity is why this takes an Activity rather than any Context.
            context.finish()
        })
        return builder.show()
    }

    /**
     * 弹出一个中间的确认提示框
     */

    fun showCenterAlertDialog(
        ctx: Context,
        title: String,
        @StringRes cancelText: Int=R.string.dialog_cancel,
        @StringRes okText: Int=R.string.dialog_ok,
        @DrawableRes bgDrawable: Int=R.drawable.shape_dialog_bg,
        @ColorRes titleTextColor: Int=R.color.primary_text_color,
        @ColorRes tvCancelTextColor: Int=R.color.primary_text_color,
        @ColorRes confirmTextColor:Int=R.color.color_red,
        tipText: String = "",
        onUnOk: () -> Unit,
        onOk: () -> Unit,
        onDialogDismiss:()->Unit,
    ): BasePopupView? {
        // Drag is enabled, but back press and outside touch are disabled, so neither of those
        // closes the popup.
        return XPopup.Builder(ctx)
            .enableDrag(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun beforeShow(popupView: BasePopupView?) {
                    super.beforeShow(popupView)
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                    // Runs on every dismissal of the popup, whichever way it closes, after
                    // XPopup's own handling in super.
                    onDialogDismiss()
                }

            })
            .hasNavigationBar(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                CommonCenterAlertDialog(
                    ctx,
                    title,
                    cancelText,
                    okText,
                    titleTextColor = titleTextColor,
                    bgDrawable = bgDrawable,
                    tvCancelTextColor = tvCancelTextColor,
                    confirmTextColor = confirmTextColor,
                    tipText = tipText,
                    onCancel = { onUnOk() },
                    onConfirm = { onOk() }

                )
            )
            .show()
    }
}
