/*
 * Presents a bottom sheet that lists BottomDataBean options under a title and allows a single
 * selection. Tapping a row clears every bean's isSel flag, marks the tapped bean, refreshes the
 * list and passes the position and this dialog to onSel. The sheet does not close itself on
 * selection, so the caller decides whether to dismiss it. Tapping the close button or cancelling
 * the sheet invokes the optional onCancel callback.
 */
package com.pelvino.driverecorder.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelvino.driverecorder.R
import com.pelvino.driverecorder.adapter.BottomDataListAdapter
import com.pelvino.driverecorder.databinding.DialogBottomSelLayoutBinding
import com.pelvino.driverecorder.model.BottomDataBean

class SettingItemBottomSelDialog(
    private val title: String,
    private val data: MutableList<BottomDataBean>,
    private val onSel: (position: Int, dialog: SettingItemBottomSelDialog) -> Unit,
    private val onCancel: (() -> Unit)?,
) : BottomSheetDialogFragment() {

    // The framework rebuilds a shown sheet with this after its activity is recreated. The
    // caller's callbacks do not come back with it, so onCreate closes it at once.
    constructor() : this("", mutableListOf(), { _, _ -> }, null)

    private lateinit var binding: DialogBottomSelLayoutBinding
    private var mAdapter: BottomDataListAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate so the style is set before the framework builds the dialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Taps outside the sheet no longer close it. A back press still cancels it and reaches the
        // onCancel override below.
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        this.onCancel?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogBottomSelLayoutBinding.inflate(inflater, null, false)
        initRecyclerView()
        // Dismissing does not go through the cancel path, so onCancel is invoked here directly. It
        // runs once for each close tap.
        binding.flClose.setOnClickListener {
            onCancel?.invoke()
            dismissAllowingStateLoss()
        }
        binding.tvTitle.text = title
        return binding.root
    }

    private fun initRecyclerView() {
        binding.ryList.layoutManager = LinearLayoutManager(context)
        mAdapter = BottomDataListAdapter(R.layout.item_dialog_sel, data)
        binding.ryList.adapter = mAdapter
        // For example, with three beans and a tap on position 1, beans 0 and 2 end up unselected
        // and only bean 1 has isSel true. The caller's own list is changed in place.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            for (bean in data) {
                bean.isSel = false
            }
            data[position].isSel = true
            mAdapter?.notifyDataSetChanged()
            onSel(position, this)
        }
    }
}
