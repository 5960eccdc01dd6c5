/*
 * Callbacks a download task raises: start, progress with byte counts and a completion flag, and
 * finish with an error code.
 */
package com.pelvino.driverecorder.camera.download;

public interface SDownloadTaskListener
{
    void onStartDownload();
    void onProgress(int taskId, int progress, long downloadSize, long contentLength, boolean isFinish);
    void onFinishDownload(String serverPath, int errType);
    void onErrorDownload();
}
