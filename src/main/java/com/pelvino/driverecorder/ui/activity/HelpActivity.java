/*
 * Shows a zoomable install or user guide image for a camera, chosen by an intent extra and by a
 * language derived from the device locale. onCreate reads the guide type and the CameraModel, then
 * calls showPic. showPic decodes a bundled asset on a background AsyncTask for the one model it
 * checks, and for other models downloads an image file through Glide into the LargeImageView. A
 * dropdown popup lets the user pick another language, which calls showPic again. onDestroy
 * dismisses the popup and cancels any pending asset load.
 */
package com.pelvino.driverecorder.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.app.Config;
import com.pelvino.driverecorder.model.CameraModel;
import com.pelvino.driverecorder.utils.Android15Utils;
import com.pelvino.driverecorder.utils.BarUtils;
import com.pelvino.driverecorder.utils.DUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Handles taps on the back and change buttons and on the language items of the popup.
 */
public class HelpActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent values for EXTRA_TYPE; any value other than HELP_MANUAL, including a missing extra,
     * shows the install guide.
     */
    public static final int HELP_INSTALL = 0;
    public static final int HELP_MANUAL = 1;

    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    LargeImageView mPhotoView;
    TextView mTitleTv;
    ProgressBar mProgressBar;
    ImageView mChangeIv;
    private PopupWindow mPopupWindow;
    private int mShowType;
    private CameraModel cameraModel;
    private LoadTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setNavBarLightMode(this, true);

        mTitleTv = findViewById(R.id.tv_title);
        mPhotoView = findViewById(R.id.image_view);
        mProgressBar = findViewById(R.id.progress_bar);
        mChangeIv = findViewById(R.id.iv_change);
        mShowType = getIntent().getIntExtra(EXTRA_TYPE, HELP_INSTALL);
        mTitleTv.setText(mShowType == HELP_MANUAL ? R.string.use_guide : R.string.install_guide);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_change).setOnClickListener(this);

        BarUtils.transparentStatusBar(this);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.iv_back));
        Android15Utils.setNaviBarCompat(findViewById(R.id.fl_bottom));
        // Fixes zoom between 1x and 4x whatever the image size, replacing the view's own computed
        // minimum scale.
        mPhotoView.setCriticalScaleValueHook(new LargeImageView.CriticalScaleValueHook() {
            @Override
            public float getMinScale(LargeImageView largeImageView, int imageWith, int imageHeight, float oriMinScale) {
                return 1.0f;
            }

            @Override
            public float getMaxScale(LargeImageView largeImageView, int imageWith, int imageHeight, float oriMinScale) {
                return 4.0f;
            }
        });

        // From API 33 the typed overload of getParcelableExtra is used; older releases only have
        // the untyped form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            cameraModel = getIntent().getParcelableExtra("CAMERA_MODEL", CameraModel.class);
        } else {
            cameraModel = getIntent().getParcelableExtra("CAMERA_MODEL");
        }
        // Maps the locale's language to one of three image suffixes: any code containing "zh"
        // becomes "zh", "th" stays "th", and everything else falls back to "en", so "fr" loads the
        // English image.
        String lang = Locale.getDefault().getLanguage();
        if (lang.contains("zh")) {
            lang = "zh";
        } else if (TextUtils.equals(lang, "th")) {
            lang = "th";
        } else {
            lang = "en";
        }

        showPic(lang);
    }

    private void showPic(String lang) {
        // M60 guides are bundled as assets; other models load them from the server
        if (cameraModel != null && cameraModel.model.equals("M60")) {
            loadTask = new LoadTask();
            // Builds the asset path by filling the language into the file name, for example
            // "m60/M60-install-th.jpg" for lang "th"; the progress bar is not shown on this path.
            if (mShowType == HELP_MANUAL) {
                loadTask.execute(String.format("m60/M60-manual-%s.jpg", lang));
            } else {
                loadTask.execute(String.format("m60/M60-install-%s.jpg", lang));
            }
            return;
        }

        // Shown only for the download path and hidden again by either listener callback.
        mProgressBar.setVisibility(View.VISIBLE);

        String url;
        if (mShowType == HELP_MANUAL) {
            url = "http://downloads.example/FAQ/M30-manual-{lang}.png".replace("{lang}", lang);
        } else {
            url = "http://downloads.example/FAQ/M30-install-{lang}.png".replace("{lang}", lang);
        }

        // asFile() makes Glide hand back the downloaded file instead of a decoded bitmap, and
        // submit() starts the request without binding it to a view.
        Glide.with(HelpActivity.this)
                .asFile()
                .load(Config.serverUrl(url))
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        // The view changes are posted with runOnUiThread, since a submitted
                        // request does not promise to call its listener on the main thread.
                        HelpActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressBar.setVisibility(View.GONE);
                            }
                        });
                        // Returning false lets Glide finish its usual handling of the failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        HelpActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressBar.setVisibility(View.GONE);
                                // The file goes to LargeImageView through a decoder factory rather
                                // than as a whole bitmap.
                                mPhotoView.setImage(new FileBitmapDecoderFactory(resource));
                            }
                        });

                        return false;
                    }
                })
                .submit();
    }

    private void showPopup() {
        // Built only on first use and reused after that, so the Thai visibility is fixed when the
        // popup is first inflated.
        if (mPopupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.view_popup_change, null);
            TextView thView = contentView.findViewById(R.id.th);
            if (cameraModel != null && cameraModel.model.equals("M60")) {
                // For the bundled-asset model the Thai item is hidden and gets no click listener,
                // leaving only English and Chinese.
                thView.setVisibility(View.GONE);
            } else {
                thView.setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.th).setOnClickListener(this);
            }
            contentView.findViewById(R.id.en).setOnClickListener(this);
            contentView.findViewById(R.id.zh).setOnClickListener(this);
            mPopupWindow = new PopupWindow(
                    contentView,
                    DUtils.dip2Px(this, 90),
                    DUtils.dip2Px(this, 120));
            mPopupWindow.setOutsideTouchable(true);
        }


        // A second tap on the change button closes the open popup instead of showing it again.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(mChangeIv);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_change) {
            showPopup();
        } else if (id == R.id.en) {
            // The language items exist only inside the popup, so mPopupWindow has already been
            // created when these ids arrive.
            mPopupWindow.dismiss();
            showPic("en");
        } else if (id == R.id.zh) {
            mPopupWindow.dismiss();
            showPic("zh");
        } else if (id == R.id.th) {
            mPopupWindow.dismiss();
            showPic("th");
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a popup that is still open so its window does not outlive the activity.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (loadTask != null) {
            // cancel(true) interrupts the background decode, and a cancelled task skips
            // onPostExecute, so the destroyed view is not updated.
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Decodes one asset image off the main thread; params[0] is the asset-relative path built in
     * showPic.
     */
    private class LoadTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            // try-with-resources closes the asset stream; an IOException leaves the result null.
            try (InputStream inputStream = getAssets().open(params[0])) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null result, from a missing asset or an undecodable stream, leaves the view as it
            // was.
            if (bitmap != null) {
                mPhotoView.setImage(bitmap);
            }
        }
    }
}
