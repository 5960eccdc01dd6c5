/*
 * Shows a download batch's progress in a full-width dialog that back and outside taps cannot
 * dismiss, and forwards each download event to an optional outer listener. addTask creates the
 * manager on first use with this dialog as its listener; its callbacks update the bar and the
 * "done/total" text while the fragment is added. The batch end closes the dialog unless the code
 * is the storage-full one, and isFinish lets the outer listener hear at most one batch end, from
 * either the close button or the manager, until reSet().
 */
package com.pelvino.driverecorder.camera.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.app.DriveApp;
import com.pelvino.driverecorder.ui.widget.OvalHorizontalPb;
import com.pelvino.driverecorder.utils.MLog;

/**
 * 安卓原生  下载进度 dialog
 */
public class SDownloadDialog extends AppCompatDialogFragment implements View.OnClickListener, SDownloadManager.OnSDownloadListener {

    private OvalHorizontalPb mProgressBar;
    private SDownloadManager mDownloadManager;
    private TextView mTvTip;
    private SDownloadManager.OnSDownloadListener mTaskListener;
    private boolean isFinish;
    private boolean isVisible;
    private boolean isReSet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.view_camera_mediadownload, viewGroup);
        mProgressBar = root.findViewById(R.id.pb_progress);
        mTvTip = root.findViewById(R.id.tv_tip);
        root.findViewById(R.id.ib_close).setOnClickListener(this);
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside taps no longer close it, so only the close button or the end of the
        // batch does.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        isVisible = true;
        // Set here because the dialog's window exists by onStart.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        // reSet() can run while no views exist, so the bar is cleared on the next start instead.
        if (isReSet && mProgressBar != null) {
            isReSet = false;
            mProgressBar.setProgress(0.f);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    @Override
    public void onClick(View v) {
        // Cancels the whole batch and, if it had not already ended, reports it to the outer
        // listener as 0 successes, 0 errors, code 0.
        if (mDownloadManager != null) {
            mDownloadManager.cancelAllTask();
        }
        if (mTaskListener != null && !isFinish) {
            mTaskListener.onAllDownloadFinish(0, 0, 0);
        }
        isFinish = true;
        dismiss();
    }

    public void addTask(String urlPath, String savePath) {
        if (mDownloadManager == null) {
            // Made on the first task only; later batches reuse the same manager after reSet().
            mDownloadManager = new SDownloadManager(DriveApp.getContext());
            mDownloadManager.setDownloadListener(this);
        }
        mDownloadManager.addTask(urlPath, savePath);
    }


    @Override
    public void onSDownload(int finishCount, int taskCount, int progress) {
        // Views are touched only while attached; the outer listener is told either way.
        if (isAdded()) {
            // A 0 percent value is shown as 1; other values pass through.
            mProgressBar.setProgress(progress == 0 ? 1 : progress);
            mTvTip.setText(getString(R.string.downloading) + "..." + finishCount + "/" + taskCount);
        }
        if (mTaskListener != null) {
            mTaskListener.onSDownload(finishCount, taskCount, progress);
        }
    }

    @Override
    public void onSDownloadFinish(String path) {
        if (mTaskListener != null) {
            mTaskListener.onSDownloadFinish(path);
        }
    }

    @Override
    public void onAllDownloadFinish(int successCount, int errorCount, int errorCode) {
        MLog.log("所有任务下载完毕>>>>>>>");
        if (isAdded()) {
            // 错误码2：存储空间不足
            mTvTip.setText(getString(errorCode == SDownloadTask2.ERROR_ENOSPC ? R.string.enospc : R.string.downloadcompleted) + "!");
            // Code 2 keeps the dialog open showing the storage message; otherwise it closes only
            // if between onStart and onStop.
            if (errorCode != 2) {
                if (isVisible) {
                    dismiss();
                }
            }
        }
        // isFinish stops a second report when the close button already reported this batch.
        if (mTaskListener != null && !isFinish) {
            isFinish = true;
            mTaskListener.onAllDownloadFinish(successCount, errorCount, errorCode);
        }
    }

    /**
     * Does nothing before the first task, since there is no manager to reset.
     */
    public void reSet() {
        if (mDownloadManager != null) {
            mDownloadManager.reSet();
            isFinish = false;
            isReSet = true;
        }
    }

    public void setOnDownloadListener(SDownloadManager.OnSDownloadListener downloadListener) {
        this.mTaskListener = downloadListener;
    }
}
