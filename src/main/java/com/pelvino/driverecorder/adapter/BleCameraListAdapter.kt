/*
 * Binds each BluetoothDevice in the list to a row by setting the title of that row's
 * PreferenceSubWidget.
 */
package com.pelvino.driverecorder.adapter

import android.bluetooth.BluetoothDevice
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvino.driverecorder.R
import com.pelvino.driverecorder.ui.widget.PreferenceSubWidget

class BleCameraListAdapter(layoutResId: Int) :
    BaseQuickAdapter<BluetoothDevice, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: BluetoothDevice) {
        // The title is the app name string, a hyphen, then the device's name, as in "<app
        // name>-<device name>".
        holder.getView<PreferenceSubWidget>(R.id.tv_sub).setTitle(
            context.getString(R.string.app_name) + "-" + item.name)
    }
}
