/*
 * Downloads one file from an HTTP URL into the device's media store and reports progress through
 * an SDownloadTaskListener. run() opens the connection and picks a sub folder from the camera
 * model and URL, or from the caller's local path. It then gets content values and an insert Uri
 * from FileUtils and copies the stream in 8 KB chunks. Another thread may call cancel(), which
 * sets a volatile flag checked between chunks. The finally block closes both streams, then either
 * publishes or deletes the media entry (Android Q and later) or runs a media scan (earlier), and
 * ends with onFinishDownload carrying 0 or ERROR_UNKNOWN.
 */
package com.pelvino.driverecorder.camera.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.pelvino.driverecorder.ui.camera.SCamera;
import com.pelvino.driverecorder.utils.FileUtils;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.UIUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SDownloadTask2 implements Runnable {
    /**
     * Error codes passed to onFinishDownload; 0 means success, and every failure path in run()
     * sets ERROR_UNKNOWN.
     */
    public static final int ERROR_UNKNOWN = 1;
    public static final int ERROR_ENOSPC = 2;

    private final String _url;
    private final String _localPath;
    /**
     * Volatile so that a cancel() call from another thread is seen by the copy loop on its next
     * chunk.
     */
    private volatile boolean _isCancel;

    private final SDownloadTaskListener _listener;
    private final int _taskId;
    private final Context context;

    public SDownloadTask2(String url, String localPath, Context context,  SDownloadTaskListener listener) {
        _url = url;
        _localPath = localPath;
        // Two tasks for the same URL get the same id; a null url throws here.
        _taskId = url.hashCode();
        _listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        if (_listener != null) {
            _listener.onStartDownload();
        }
        InputStream is = null;
        OutputStream ops = null;
        long contentLength = 0;
        int errType = 0;
        ContentResolver contentResolver = context.getContentResolver();
        Uri insertUri = null;
        String fileName = _url.substring(_url.lastIndexOf("/") + 1); //文件名
        ContentValues contentValues = null;
        try {

            URL getUrl = new URL(_url);
            HttpURLConnection connection = (HttpURLConnection) getUrl.openConnection();
            connection.setConnectTimeout(30 * 1000);
            int responseCode = connection.getResponseCode();
            // Any other status skips the copy and is reported to the finish callback as an error.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                contentLength = connection.getContentLength();

                // getContentLength returns -1 when the length is unknown or too large for an int,
                // so the raw header is parsed; a missing or malformed header leaves 0.
                if (contentLength == -1) {
                    try {
                        contentLength = Long.parseLong(connection.getHeaderField("Content-Length"));
                    } catch (Exception ex) {
                        contentLength = 0;
                    }
                }
                is = connection.getInputStream();

                // M60 models get the sub folder from the URL; others take the caller's folder under
                // DCIM/SJCAMCAR (e.g. "/Movie"), or none when the destination is elsewhere
                String obtainPath = "";
                // For SJM60 only "/RO/" or "/LOCK/" (case-sensitive) map to LOCK; the 670-M60
                // branch matches "lock" anywhere, case-insensitive, and the first match wins in
                // each chain.
                boolean isSJM60 = TextUtils.equals(SCamera.getCamera().getCameraInfo().getCameraVersion(), "SJM60");
                if (isSJM60
                        || TextUtils.equals(SCamera.getCamera().getCameraInfo().getCameraVersion(), "670-M60")) {
                    if (isSJM60) {
                        MLog.log("下载_url===" + _url);
                        if (_url.contains("/RO/") || _url.contains("/LOCK/")){
                            obtainPath = "/LOCK/";
                        }else {
                            if (_url.toLowerCase().contains("parking")) {
                                obtainPath = "/Parking/";
                            } else if (_url.toLowerCase().contains("movie")) {
                                obtainPath = "/Movie/";
                            } else if (_url.toLowerCase().contains("photo")) {
                                obtainPath = "/Photo/";
                            }
                        }
                    } else {
                        if (_url.toLowerCase().contains("lock")) {
                            obtainPath = "/LOCK/";
                        } else if (_url.toLowerCase().contains("parking")) {
                            obtainPath = "/Parking/";
                        } else if (_url.toLowerCase().contains("movie")) {
                            obtainPath = "/Movie/";
                        } else if (_url.toLowerCase().contains("photo")) {
                            obtainPath = "/Photo/";
                        }
                    }

                    // The camera suffix is appended to whichever folder was chosen, e.g. a URL
                    // with "/RO/" and "front" gives "/LOCK/Front"; with no folder match it becomes
                    // just "Front".
                    if (_url.toLowerCase().contains("front")) {
                        obtainPath = obtainPath.concat("Front");
                    } else if (_url.toLowerCase().contains("inside")) {
                        obtainPath = obtainPath.concat("Inside");
                    } else if (_url.toLowerCase().contains("rear")) {
                        obtainPath = obtainPath.concat("Rear");
                    }
                } else if (_localPath.startsWith(FileUtils.getDICMPath("SJCAMCAR") + "/")) {
                    // Strips the DCIM root from the parent folder, e.g. "<root>/Movie/a.mp4" has
                    // parent "<root>/Movie" and yields "/Movie".
                    obtainPath = new File(_localPath).getParent().substring(FileUtils.getDICMPath("SJCAMCAR").length());
                }
                //保存文件步骤
                contentValues = FileUtils.getContentValues(fileName, obtainPath);

                // The media-store entry is created before any bytes are written; the finally block
                // later publishes it or deletes it.
                insertUri = FileUtils.getSaveUri(context, contentValues, fileName);
                MLog.log("insertUri===" + insertUri);
                try {
                    ops = contentResolver.openOutputStream(insertUri);
                } catch (IOException e) {
                    e.printStackTrace();
                    errType = ERROR_UNKNOWN;
                    // The return still runs the finally block, so the streams are closed and the
                    // listener is told of the error.
                    return;
                }

                byte[] buff = new byte[8192];
                long _downloadSize = 0;
                float ratio = 0f;
                int progress = 0;
                int reads;
                // I/O errors while copying, or a cancel, are logged and the download is reported as
                // failed
                try {
                    // Cancellation is only checked after a successful read, so it takes effect one
                    // chunk late; the thrown IOException is caught below and reported like any
                    // other copy error.
                    while ((reads = is.read(buff))!=-1) {
                        if (_isCancel) {
                            throw new IOException("Download cancelled");
                        }
                        ops.write(buff, 0, reads);
                        ops.flush();
                        _downloadSize = _downloadSize + reads;
                        // Percentage of the reported length, e.g. 4096 of 8192 bytes gives 50.0
                        // and progress 50.
                        ratio = _downloadSize * 1.0f / contentLength * 100.0f;
                        progress = Math.round(ratio);
                        if (_listener != null) {
                            _listener.onProgress(_taskId, progress, _downloadSize, contentLength, false);
                        }
                    }
                    // Sent once after end of stream with isFinish true and the last computed
                    // progress.
                    if (_listener != null) {
                        _listener.onProgress(_taskId, progress, _downloadSize, contentLength, true);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    errType = ERROR_UNKNOWN;
                }

            } else {
                errType = ERROR_UNKNOWN;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i("SDownloadTask", "_taskId:" + _taskId + " || Exception:" + ex);
            errType = ERROR_UNKNOWN;
        } finally {
            // After clear(), the values hold only IS_PENDING = 0 on Q and later, so the update
            // below only clears the pending flag; below Q they stay empty.
            if (contentValues != null) {
                contentValues.clear();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ops != null) {
                try {
                    ops.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Used only for the size log line; the bytes went through the content Uri, not
            // necessarily this path.
            File file = new File(_localPath);
            MLog.logD("SDownloadTask2", "local file size=" + file.length() + "|contentLength=" + contentLength);
            //刷新媒体库
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On success the pending flag is cleared so the item becomes visible; on any error
                // the partly written entry is removed.
                if (insertUri != null && contentValues != null) {
                    if (errType == 0) {
                        contentResolver.update(insertUri, contentValues, null, null);
                    } else {
                        contentResolver.delete(insertUri, null, null);
                    }
                }
            } else {
                // The scan runs on _localPath whatever errType is, with MIME types chosen from the
                // file name's extension by FileUtils.isVideo.
                Context context = UIUtils.getContext();
                String[] paths = new String[]{_localPath};
                String[] sigleTypes;
                if (FileUtils.isVideo(fileName)) {
                    sigleTypes = new String[]{"video/mp4", "video/mov", "video/ts"};
                } else {
                    sigleTypes = new String[]{"image/jpeg"};
                }
                ContentValues finalContentValues = contentValues;
                MediaScannerConnection.scanFile(context, paths, sigleTypes, (path, uri) -> {
                    if (uri != null && finalContentValues != null && finalContentValues.size() > 0) {
                        contentResolver.update(uri, finalContentValues, null, null);
                    }
                });
            }

            // serverPath is always passed as null by this task.
            if (_listener != null) {
                _listener.onFinishDownload(null, errType);
            }
        }
    }


    public void cancel() {
        _isCancel = true;
    }
}
