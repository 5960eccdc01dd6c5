/*
 * Shows a centered two-button alert on the XPopup CenterPopupView base, filled in entirely from
 * constructor arguments. onCreate binds the layout's views through initView, then sets the title,
 * button labels, resource colors, background and optional tip, and finally wires the buttons.
 * Cancel closes the popup before running its callback, while confirm runs its callback first and
 * then closes.
 */
package com.pelvino.driverecorder.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.core.CenterPopupView
import com.pelvino.driverecorder.R

/**
 * titleTextColor, tvCancelTextColor and confirmTextColor are color resource ids, and bgDrawable is
 * a drawable id. They are resolved against the context in onCreate rather than used as raw values.
 */
class CommonCenterAlertDialog(
    private val ctx: Context,
    private val title: String?,
    private val cancelText: Int = R.string.dialog_cancel,
    private val okText: Int = R.string.dialog_ok,
    private val isHasCancel: Boolean = true,
    @ColorRes private val titleTextColor: Int,
    @DrawableRes private val bgDrawable: Int,
    @ColorRes private val tvCancelTextColor: Int,
    @ColorRes private val confirmTextColor: Int,
    private val tipText: String = "",
    private val onCancel: () -> Unit,
    private val onConfirm: () -> Unit,
) : CenterPopupView(ctx) {

    private lateinit var tvTitle: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var layoutParent: ConstraintLayout
    private lateinit var tvTip: TextView
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_common_center_alert
    }

    override fun onCreate() {
        super.onCreate()
        // This must run before the assignments below, because the lateinit view fields throw if
        // they are read before initView sets them.
        initView()
        tvTitle.text = title
        tvTitle.setTextColor(context.getColor(titleTextColor))
        tvCancel.text = context.getString(cancelText)
        tvCancel.setTextColor(context.getColor(tvCancelTextColor))
        tvConfirm.text = context.getString(okText)
        tvConfirm.setTextColor(context.getColor(confirmTextColor))
        layoutParent.background = context.getDrawable(bgDrawable)
        // The default tipText leaves the tip view gone, and any other text is shown.
        if (tipText == "") {
            tvTip.visibility = View.GONE
        } else {
            tvTip.visibility = View.VISIBLE
            tvTip.text = tipText
        }
        // With isHasCancel false only the confirm button is visible.
        if (isHasCancel.not()) {
            tvCancel.visibility = View.GONE
        } else {
            tvCancel.visibility = View.VISIBLE
        }
        tvCancel.setOnClickListener {
            dismiss()
            onCancel()
        }
        tvConfirm.setOnClickListener {
            onConfirm()
            dismiss()
        }
    }

    private fun initView() {
        tvTitle = findViewById(R.id.tv_title)
        tvCancel = findViewById(R.id.tv_cancel)
        tvConfirm = findViewById(R.id.tv_confirm)
        layoutParent = findViewById(R.id.layout_parent)
        tvTip = findViewById(R.id.tv_tip)
    }
}
