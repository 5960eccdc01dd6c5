/*
 * Shows a snapshot from the camera's capture URL and lets the user save it to the gallery or share
 * it. onCreate deletes the file that FileUtils.getGlideImg reports for URL on a worker thread,
 * then loads the image with Glide on the UI thread with memory and disk caching off. Saving and
 * sharing both go through saveImg, which copies that file to mNewPath on a background thread, asks
 * the media scanner to index it and posts a message to mHandler. onDestroy removes the copy unless
 * the download button was pressed.
 */
package com.pelvino.driverecorder.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.utils.Android15Utils;
import com.pelvino.driverecorder.utils.BarUtils;
import com.pelvino.driverecorder.utils.DisplayUtils;
import com.pelvino.driverecorder.utils.FileUtils;
import com.pelvino.driverecorder.utils.IntentUtils;
import com.pelvino.driverecorder.utils.StrUtils;
import com.pelvino.driverecorder.utils.ToastTool;

import java.io.File;

public class CapturePreActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "CapturePreActivity";
    /**
     * Serves both as the Glide preview source and as the key passed to FileUtils.getGlideImg when
     * saving.
     */
    public static final String URL = "http://192.168.1.254/?custom=1&cmd=2018";
    ImageView ivDownload;
    ImageView mImageView;
    Toolbar mToolbar;
    private static final int MSG_SHARE = 1;
    private static final int MSG_DOWNLOAD = 2;

    /**
     * Set once in onCreate from the current time, so every save or share during one visit targets
     * the same file; a second share finds it already present and skips the copy.
     */
    private String mNewPath;

    /**
     * Set by the download button; onDestroy checks it to decide whether the copy in DCIM is kept.
     */
    private boolean isDownload = false;

    /**
     * Messages posted by the background copy are handled here on the thread that created the
     * activity, so the share call and the toast run only after the copy has finished.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHARE: {
                    IntentUtils.share(CapturePreActivity.this, 0, mNewPath);
                    break;
                }
                case MSG_DOWNLOAD: {
                    ToastTool.showShort(CapturePreActivity.this, R.string.the_picture_has_been_saved_to_the_phone_album);
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DisplayUtils.setStatusBarIconDark(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_pre);
        mImageView = findViewById(R.id.iv);
        mToolbar = findViewById(R.id.toolbar);
        ivDownload = findViewById(R.id.iv_download);

        BarUtils.transparentStatusBar(this);
        BarUtils.addMarginTopEqualStatusBarHeight(mToolbar);
        Android15Utils.setNaviBarCompat(ivDownload);

        ivDownload.setOnClickListener(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The file lookup and deletion run off the main thread; the Glide load is sent back to the
        // UI thread because it binds to mImageView.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Drop any cached copy so the latest capture is loaded
                String str = FileUtils.getGlideImg(CapturePreActivity.this, URL);
                // With no known path nothing is deleted and the preview is never loaded.
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                File file = new File(str);
                if (file.exists()) {
                    file.delete();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skipping both caches makes every opening fetch the image from URL again
                        // instead of showing an earlier capture.
                        Glide.with(CapturePreActivity.this).asBitmap().load(URL)
                                .apply(new RequestOptions().skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                                .into(mImageView);
                    }
                });
            }
        }).start();

        // The name is built by StrUtils.formatTime from the current millis under public
        // DCIM/DashRecorder; it is assigned after the thread starts, but that thread never reads
        // it.
        mNewPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "DashRecorder" + File.separator + "Capture-" + StrUtils.formatTime(System.currentTimeMillis()) + ".jpg";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    /**
     * Every menu item, whatever its id, starts a share.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        share();
        return true;
    }

    @Override
    public void onClick(View view) {
        saveImg(MSG_DOWNLOAD);
        isDownload = true;
    }

    private void share() {
        saveImg(MSG_SHARE);
    }

    /**
     * msg chooses what mHandler does once the copy is done: MSG_SHARE opens the share flow,
     * MSG_DOWNLOAD shows the saved toast.
     */
    private void saveImg(int msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String str = FileUtils.getGlideImg(CapturePreActivity.this, URL);

                // With no source path no message is posted, so the user gets neither a share sheet
                // nor a toast.
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                File file = new File(mNewPath);
                // The copy and scan happen only the first time; later calls reuse the file already
                // at mNewPath and only post the message.
                if (!file.exists()) {
                    FileUtils.copyFile(str, mNewPath);
                    // The scan broadcast makes the new file show up in gallery apps.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(mNewPath)));
                    sendBroadcast(intent);
                }

                mHandler.sendEmptyMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // A copy made only for sharing is removed when the screen closes; after a download it
        // stays.
        if (!isDownload) {
            File file = new File(mNewPath);
            if (file.exists()) {
                file.delete();
            }
        }
        super.onDestroy();
    }
}
