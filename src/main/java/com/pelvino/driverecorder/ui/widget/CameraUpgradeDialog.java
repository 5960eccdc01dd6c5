/*
 * Dialog that shows the details of a firmware file and uploads it to the connected camera through
 * a LyFirmwareUpdate, whose callbacks drive the UI. show() must run before setFirmware, because
 * the views are looked up in onCreate. Confirm locks the dialog and shows the progress bar. A
 * failure unlocks it and brings back the button, and success dismisses it with a toast. Every
 * dismiss releases the updater.
 */
package com.pelvino.driverecorder.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.camera.ISCamera;
import com.pelvino.driverecorder.camera.firmware.FirmwareUpdate;
import com.pelvino.driverecorder.camera.firmware.LyFirmwareUpdate;
import com.pelvino.driverecorder.model.FirmwareInfoModel;
import com.pelvino.driverecorder.ui.camera.SCamera;
import com.pelvino.driverecorder.utils.FileUtils;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.ToastTool;
import com.pelvino.driverecorder.utils.Tools;

public class CameraUpgradeDialog extends Dialog implements FirmwareUpdate.OnFirmwareUpdateListener, View.OnClickListener {

    private LyFirmwareUpdate mLyFirmwareUpdate;

    private FirmwareInfoModel mFirmware;

    ProgressBar mProgressBar;
    Button mConfirmBtn;
    ScrollView mScrollView;
    TextView fileSizeTextview;
    View moreView;
    TextView mVersionTv;
    TextView mDescTv;

    View mCancelView;

    public CameraUpgradeDialog(Context context) {
        // Passes 0, which is ignored, because the two-argument constructor always uses
        // TransparentDialogStyle.
        this(context, 0);
    }

    public CameraUpgradeDialog(Context context, int themeResId) {
        super(context, R.style.TransparentDialogStyle);

        // Reads the camera once at construction time, so the chip check reflects the camera that
        // is connected when the dialog is built.
        ISCamera mCamera = SCamera.getCamera();

        int cameraChip = mCamera.getCameraChip();

        // Only chip type 1 creates an updater. Without one, the confirm button does nothing.
        if(cameraChip == ISCamera.CHIP_LY) {
            mLyFirmwareUpdate = new LyFirmwareUpdate(context, mCamera);
            mLyFirmwareUpdate.setOnFirmwareUpdateListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key closes the dialog, but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.view_camear_upgrade_dialog);
        mProgressBar = findViewById(R.id.progressbar);
        mConfirmBtn = findViewById(R.id.btn_confirm);
        mScrollView = findViewById(R.id.scrollView);
        moreView = findViewById(R.id.iv_more);
        fileSizeTextview = findViewById(R.id.tv_file_size);
        mVersionTv = findViewById(R.id.tv_version);
        mDescTv = findViewById(R.id.tv_desc);
        mCancelView = findViewById(R.id.iv_cancel);

        mConfirmBtn.setOnClickListener(this);
        mCancelView.setOnClickListener(this);
    }

    /**
     * A null firmware is stored and the labels are left unchanged.
     */
    public void setFirmware(FirmwareInfoModel firmware){
        mFirmware = firmware;
        if(mFirmware == null) return;

        String fileSize = getContext().getString(R.string.fw_size);
        // Shows the size as "<label>:<formatted size>", using FileUtils to format the byte count.
        fileSizeTextview.setText(fileSize +  ":" + FileUtils.FormetFileSize(mFirmware.getSize()));

        String v = getContext().getString(R.string.newfw_version);
        mVersionTv.setText(v +  ":"  + mFirmware.getVersion());
        mDescTv.setText(mFirmware.getDesc());
    }

    /**
     * Shows the "more" hint only when the description can scroll, checked when the window gains
     * focus. Nothing hides it again.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if(Tools.canscroll(mScrollView)){
                moreView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_cancel) {
            dismiss();
        } else if(id == R.id.btn_confirm){
            // With no updater for this chip, confirm does nothing and the dialog stays as it is.
            if(mLyFirmwareUpdate == null) return;
            mCancelView.setVisibility(View.GONE);
            // Blocks the back key so the upload cannot be interrupted; onFwFail turns it back on.
            setCancelable(false);
            mLyFirmwareUpdate.upload(mFirmware);

            mConfirmBtn.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        // Every path that closes the dialog (cancel icon, back key, success) goes through here, so
        // the updater is always released.
        super.dismiss();
        if(mLyFirmwareUpdate != null) {
            mLyFirmwareUpdate.release();
        }
    }

    @Override
    public void onFwStart() {
        MLog.log("开始上传固件");
    }

    @Override
    public void onFwSuccess() {
        MLog.log("上传固件成功>>>");
        // Dismisses first and shows the toast afterwards, using the dialog's context.
        dismiss();
        ToastTool.showShort(getContext(), R.string.upload_finish);
    }

    @Override
    public void onFwFail(int failCode) {
        MLog.log("上传固件失败>>>");
        // The dialog can be left, or the upload confirmed again.
        mCancelView.setVisibility(View.VISIBLE);
        setCancelable(true);
        mConfirmBtn.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFwFinish() {
        MLog.log("上传固件完成>>>");
    }

    @Override
    public void onFwUploadProgress(int progressValue) {
        MLog.log("上传固件进度>>>" + progressValue);
        // The value is passed straight to the bar, so it is read against the bar's max as set in
        // the layout.
        mProgressBar.setProgress(progressValue);
    }

    @Override
    public void onFwUploadFinish() {

    }
}
