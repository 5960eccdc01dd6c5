/*
 * Binds each CameraModel to a row of the layout given by the caller, showing its image resource in
 * iv_camera_img and its name in tv_camera_name. Because the layout id comes from outside, that
 * layout must contain both view ids.
 */
package com.pelvino.driverecorder.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.model.CameraModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CameraListAdapter extends BaseQuickAdapter<CameraModel, BaseViewHolder> {
    public CameraListAdapter(int layoutResId, @Nullable List<CameraModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, CameraModel cameraModel) {
        baseViewHolder.setImageResource(R.id.iv_camera_img, cameraModel.imageResId);
        baseViewHolder.setText(R.id.tv_camera_name, cameraModel.name);
    }
}
