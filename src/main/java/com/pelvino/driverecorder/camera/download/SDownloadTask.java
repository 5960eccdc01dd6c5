/*
 * Downloads one URL over HTTP into a ".tmp" file next to the local path and reports start,
 * progress and finish to an optional listener. The payload is written only if its advertised
 * length is below the free space reported for the app's storage folder. After the streams close, a
 * temp file whose size matches the expected length is renamed to the final name and handed to the
 * media scanner; any other temp file is deleted. Another thread can stop the copy loop through
 * cancel().
 */
package com.pelvino.driverecorder.camera.download;

import android.media.MediaScannerConnection;
import android.util.Log;

import com.pelvino.driverecorder.utils.FileUtils;
import com.pelvino.driverecorder.utils.StrUtils;
import com.pelvino.driverecorder.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SDownloadTask implements Runnable{

    public static final int ERROR_UNKNOWN = 1;
    public static final int ERROR_ENOSPC = 2;

    private String _url;
    private String _localPath;
    private int _taskId;
    /**
     * Volatile so that a cancel() made on another thread is seen by the read loop running in
     * run().
     */
    private volatile boolean _isCancel;
    private SDownloadTaskListener _listener;

    public SDownloadTask(String url, String localPath, SDownloadTaskListener listener){
        this._url = url;
        this._localPath = localPath;
        // The id passed to onProgress is the URL's hash code, so two tasks for the same URL share
        // an id.
        this._taskId = url.hashCode();
        this._listener = listener;
    }

    @Override
    public void run() {

        if (_listener!=null){
            _listener.onStartDownload();
        }

        long fileSize = 0;

        InputStream is = null;
        FileOutputStream fos = null;
        int percent = 0;

        int errorCode = 0;

        try{
            HttpURLConnection conn = (HttpURLConnection)new URL(_url).openConnection();
            conn.setConnectTimeout(30 * 1000);
            // On a non-200 response nothing is written and errorCode stays 0, so the size check in
            // finally turns it into ERROR_UNKNOWN.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK){

                fileSize = conn.getContentLength();

                // getContentLength gives -1 when the length is unknown or too big for an int, so
                // the raw header is parsed as a long, with 0 if that fails.
                if (fileSize == -1){
                    try{
                        String streamLen = conn.getHeaderField("Content-Length");
                        fileSize = Long.parseLong(streamLen);
                    }catch (Exception e){
                        fileSize = 0;
                    }
                }

                if (fileSize < FileUtils.getFreeSize(FileUtils.getSdPath("SJCAMCAR"))){
                    is = conn.getInputStream();
                    fos = new FileOutputStream(_localPath + ".tmp");

                    byte[] buffer = new byte[2*1024*1024];
                    int length;
                    long downloadSize = 0;
                    while((length = is.read(buffer)) > 0){
                        //杀死任务
                        if (_isCancel){
                            // The chunk just read is neither written nor counted, so the temp file
                            // ends up short and is deleted in finally.
                            break;
                        }else{//输出到文件
                            fos.write(buffer, 0, length);
                        }
                        downloadSize += length;
                        // For example, 1 MB read of a 4 MB file gives 0.25 * 100, which is 25.
                        percent = Math.round(downloadSize * 1.0f / fileSize * 100);
                        if (_listener!=null){
                            _listener.onProgress(_taskId, percent, downloadSize, fileSize, false);
                        }
                    }

                    if (_listener!=null){
                        // The final progress call passes true and also runs after a cancel.
                        _listener.onProgress(_taskId, percent, downloadSize, fileSize, true);
                    }

                }
                else{
                    errorCode = ERROR_ENOSPC;
                }

            }
        }catch (Exception e){
            e.printStackTrace();
            Log.i("SDownloadTask", "_taskId:"+_taskId+" || "+"Exception:"+e.toString());
            errorCode = ERROR_UNKNOWN;
        }finally {
            if (is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // A missing temp file, or one whose size differs from the expected length, is treated
            // as incomplete
            File tmpFile = new File(_localPath + ".tmp");
            long tmpFileLength = tmpFile.length();
            // Cancelled, failed and ENOSPC downloads all land here, and an error code that is
            // already set is kept.
            if (!tmpFile.exists() || tmpFileLength!=fileSize){
                tmpFile.delete();
                if (errorCode == 0){
                    errorCode = ERROR_UNKNOWN;
                }
                Log.i("SDownloadTask", "_taskId:"+_taskId+" || "+"文件长度不一样，删除 url："+_localPath+".tmp");
                if (_listener!=null){
                    _listener.onFinishDownload(null, errorCode);
                }
            }else{
                String moveName = StrUtils.replaceMOV(_localPath);
                tmpFile.renameTo(new File(moveName));
                if (_listener!=null){
                    _listener.onFinishDownload(moveName, errorCode);
                }
                // Registers the renamed file with the media scanner so it can be found by the
                // device's media index.
                MediaScannerConnection.scanFile(UIUtils.getContext(), new String[]
                        {moveName}, null, null);
            }
        }

    }

    /**
     * Takes effect only when the loop reaches the next chunk.
     */
    public void cancel(){
        this._isCancel = true;
    }
}
