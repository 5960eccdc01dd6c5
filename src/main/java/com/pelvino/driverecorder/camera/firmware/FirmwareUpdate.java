package com.pelvino.driverecorder.camera.firmware;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelvino.driverecorder.camera.ISCamera;
import com.pelvino.driverecorder.model.FirmwareInfoModel;
import com.pelvino.driverecorder.ui.ProgressRequestListener;

/**
 * Base of a camera's firmware upload. Upload progress (reported on OkHttp's thread) reaches
 * onUIRequestProgress on the main thread, and sendMessage(what) reaches handlerCustomMsg(what) on
 * the main thread. Subclasses keep the context and camera they need.
 */
public abstract class FirmwareUpdate implements ProgressRequestListener {

    private static final int MSG_PROGRESS = -1;

    OnFirmwareUpdateListener mListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PROGRESS) {
                long[] values = (long[]) msg.obj;
                onUIRequestProgress(values[0], values[1], values[2] != 0);
            } else {
                handlerCustomMsg(msg.what);
            }
        }
    };

    public FirmwareUpdate(Context context, ISCamera camera) {
    }

    public void setOnFirmwareUpdateListener(OnFirmwareUpdateListener listener) {
        mListener = listener;
    }

    public abstract void upload(FirmwareInfoModel firmware);

    /**
     * Drops progress and messages not yet delivered.
     */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
        mHandler.obtainMessage(MSG_PROGRESS, new long[]{bytesWritten, contentLength, done ? 1 : 0}).sendToTarget();
    }

    /**
     * Upload progress on the main thread.
     */
    public void onUIRequestProgress(long bytesWritten, long contentLength, boolean done) {
    }

    protected void sendMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    /**
     * A message from sendMessage, on the main thread.
     */
    protected void handlerCustomMsg(int what) {
    }

    public interface OnFirmwareUpdateListener {
        void onFwStart();

        void onFwSuccess();

        void onFwFail(int failCode);

        void onFwFinish();

        void onFwUploadProgress(int progressValue);

        void onFwUploadFinish();
    }
}
