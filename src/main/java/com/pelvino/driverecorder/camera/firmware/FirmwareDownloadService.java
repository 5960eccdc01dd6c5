/*
 * Runs firmware downloads requested through addDownloadTask on one background thread, so tasks
 * queue in start order and never overlap. Each start command carries a FirmwareDownloadModel
 * parcel. The worker downloads that firmware to a temporary file, checks its MD5 against the
 * model's hash and renames it into place, then posts the final progress and the list-changed
 * event. After each task the worker calls stopSelf with that task's start id, and onDestroy shuts
 * the executor down.
 */
package com.pelvino.driverecorder.camera.firmware;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.pelvino.driverecorder.model.EventModel;
import com.pelvino.driverecorder.model.FirmwareDownloadModel;
import com.pelvino.driverecorder.utils.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads firmware files one after another into the folder of FirmwareUpdateHelper. Progress is
 * posted as EventModel(cameraModel, 19) with arg 0..100 (100 when the file is stored, 0 on
 * failure), and EventModel(null, 20) after each task so firmware lists reload.
 */
public class FirmwareDownloadService extends Service {

    /**
     * The intent key shared by addDownloadTask, which writes the model, and onStartCommand, which
     * reads it back.
     */
    private static final String EXTRA_MODEL = "extra_firmware_download_model";

    /**
     * With a single thread, downloads run one at a time in the order their start commands arrive.
     * Two tasks for the same firmware therefore never write the same temporary file together.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static void addDownloadTask(Context context, FirmwareDownloadModel model) {
        Intent intent = new Intent(context, FirmwareDownloadService.class);
        intent.putExtra(EXTRA_MODEL, model);
        context.startService(intent);
    }

    @Override
    @SuppressWarnings("deprecation")
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A missing intent or extra gives a null model. The download is then skipped, but stopSelf
        // still runs so this start request is accounted for.
        final FirmwareDownloadModel model = intent == null ? null : (FirmwareDownloadModel) intent.getParcelableExtra(EXTRA_MODEL);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (model != null) {
                    boolean ok = download(model);
                    // Posted after download returns. A task that fails after showing, for example,
                    // 57% therefore ends at 0.
                    postProgress(model.cameraModel, ok ? 100 : 0);
                    new EventModel(null, 20).send();
                }
                // Stops only when this is the latest start request.
                stopSelf(startId);
            }
        });
        // NOT_STICKY means that if the process is killed, queued tasks are dropped and the service
        // is not recreated.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // shutdown accepts no new tasks but lets the running and queued tasks finish.
        mExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service; binding is not supported.
        return null;
    }

    /**
     * Writes to "<path>.tmp" and renames it once the MD5 matches the model's hash. A file already
     * downloaded (for example by an earlier task for the same firmware) counts as done.
     */
    private boolean download(FirmwareDownloadModel model) {
        // Checked before anything else, so a firmware already on disk ends the task without any
        // network access.
        if (FirmwareUpdateHelper.firmwareFileExists(this, model.cameraModel, model.version)) {
            return true;
        }
        String path = FirmwareUpdateHelper.getFirmwareFilePath(this, model.cameraModel, model.version, model.fileName);
        // A null path or an empty URL fails the task before any file is created, so nothing needs
        // deleting.
        if (path == null || TextUtils.isEmpty(model.remoteUrl)) return false;
        // Partial data stays under the temporary name and reaches the final path only after the
        // hash check passes.
        File tmpFile = new File(path + ".tmp");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(model.remoteUrl).openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            try {
                // getResponseCode sends the request, and any status other than 200 fails the task.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    MLog.logE("FirmwareDownload", "HTTP " + conn.getResponseCode() + " " + model.remoteUrl);
                    return false;
                }
                // This is -1 when the server sends no length, and then no percentages are posted
                // during the loop.
                long fileSize = conn.getContentLengthLong();
                try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(tmpFile)) {
                    byte[] buffer = new byte[64 * 1024];
                    long downloadSize = 0;
                    int lastPercent = -1;
                    int length;
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((length = is.read(buffer)) > 0) {
                        os.write(buffer, 0, length);
                        downloadSize += length;
                        if (fileSize > 0) {
                            // 99 at most here: 100 is posted once the file is checked and stored.
                            int percent = (int) Math.min(99, downloadSize * 100 / fileSize);
                            // Events are posted only when the percent changes. A 10 MB file read
                            // in 64 KB blocks takes about 160 reads but posts at most 100 events;
                            // 3 MB of 10 MB gives 30.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                postProgress(model.cameraModel, percent);
                            }
                        }
                    }
                }
            } finally {
                // Runs after both streams are closed, and also on an early return or an exception.
                conn.disconnect();
            }
            // The hash is taken from the finished file, so it covers exactly the bytes that were
            // stored.
            String md5 = fileMd5(tmpFile);
            // fileMd5 returns lowercase hex, so the comparison ignores case. A null hash never
            // matches, so the file is deleted.
            if (!md5.equalsIgnoreCase(model.hash)) {
                MLog.logE("FirmwareDownload", "MD5 mismatch " + md5 + " != " + model.hash);
                tmpFile.delete();
                return false;
            }
            // A failed rename returns false, and the task counts as failed.
            return tmpFile.renameTo(new File(path));
        } catch (Exception e) {
            MLog.logE("FirmwareDownload", model.remoteUrl + ": " + e);
            // Any exception, including a 30 s connect or read timeout or a write error, removes
            // the partial file.
            tmpFile.delete();
            return false;
        }
    }

    private static void postProgress(String cameraModel, int percent) {
        EventModel event = new EventModel(cameraModel, 19);
        event.arg = percent;
        event.send();
    }

    private static String fileMd5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream is = new FileInputStream(file)) {
            byte[] buffer = new byte[64 * 1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                digest.update(buffer, 0, length);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // Each byte becomes two lowercase hex digits, so the 16 digest bytes give 32
            // characters. %02x keeps the leading zero: 0x0a becomes "0a", and the byte -1 becomes
            // "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
