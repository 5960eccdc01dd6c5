/*
 * Binds each CameraName to an item_camera_filter row, showing its name in the cameraName text
 * view.
 */
package com.pelvino.driverecorder.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.model.CameraName;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CameraNameAdapter extends BaseQuickAdapter<CameraName, BaseViewHolder> {
    public CameraNameAdapter(@Nullable List<CameraName> data) {
        super(R.layout.item_camera_filter, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, CameraName cameraInfo) {
        final TextView textView = baseViewHolder.getView(R.id.cameraName);
        textView.setText(cameraInfo.name);
        // Both branches set the state, so a recycled row never keeps a selected look from an
        // earlier item; the selected look always follows uiCheck.
        if (cameraInfo.uiCheck)
            textView.setSelected(true);
        else
            textView.setSelected(false);
    }
}
