/*
 * Shows BottomDataBean entries as rows whose isSel flag sets both the row's highlight background
 * and its text's selected state.
 */
package com.pelvino.driverecorder.adapter

import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvino.driverecorder.R
import com.pelvino.driverecorder.model.BottomDataBean

class BottomDataListAdapter(layoutResId: Int, data: MutableList<BottomDataBean>) :
    BaseQuickAdapter<BottomDataBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: BottomDataBean) {
        // Both branches set the background and selection explicitly because view holders are
        // reused, so a recycled row would otherwise keep the previous item's highlight.
        if (item.isSel){
            holder.getView<FrameLayout>(R.id.fl_parent).setBackgroundResource(R.drawable.shape_item_dialog_sel_bg)
            holder.getView<TextView>(R.id.tv_txt).isSelected = true
        }else{
            // A resource id of 0 removes the background.
            holder.getView<FrameLayout>(R.id.fl_parent).setBackgroundResource(0)
            holder.getView<TextView>(R.id.tv_txt).isSelected = false
        }
        holder.getView<TextView>(R.id.tv_txt).text = item.title
    }
}
