/*
 * Runs a live camera screen: it streams the camera's video URL through VlcPlayer into the VLC
 * layout, shows the recording clock with a blinking red dot, and takes photos. The camera comes
 * from SCamera.getCamera in onActivityCreated, so SCamera.createCamera must already have produced
 * one. onResume and onPause call setUserVisibleHint themselves, which either switches the camera
 * to record mode and restarts playback, or stops it. A capture disables the button, asks the
 * camera to shoot, downloads the image with Glide, stores it in the photo album and plays a
 * shrink-and-fade of it over the video.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.app.DriveApp;
import com.pelvino.driverecorder.camera.ISCEvent;
import com.pelvino.driverecorder.camera.ISCamera;
import com.pelvino.driverecorder.camera.ISCameraCallBack;
import com.pelvino.driverecorder.camera.RecodeTimeListener;
import com.pelvino.driverecorder.camera.SCResponse;
import com.pelvino.driverecorder.camera.SCUtils;
import com.pelvino.driverecorder.factory.Constant;
import com.pelvino.driverecorder.mediaplayer.VlcPlayer;
import com.pelvino.driverecorder.ui.activity.CameraMediaActivity;
import com.pelvino.driverecorder.ui.camera.SCamera;
import com.pelvino.driverecorder.utils.FileUtils;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.StrUtils;
import com.pelvino.driverecorder.utils.ToastTool;
import com.pelvino.driverecorder.utils.UIUtils;

import java.io.File;
import java.io.FileNotFoundException;

import org.videolan.libvlc.util.VLCVideoLayout;

public class CamControlFragment extends Fragment implements RecodeTimeListener, View.OnClickListener, ISCEvent {
    /**
     * Shared instance from SCamera; onDetach releases it.
     */
    private ISCamera mCamera;
    private VlcPlayer mPlayer;
    VLCVideoLayout videoLayout;
    ProgressBar mPbLoading;
    TextView mTimeTv;
    ImageView mIvRedPoint;
    ImageView mIvCover;
    View mBtnCapture;
    /**
     * Built on first use and reused for every later blink.
     */
    private AlphaAnimation mRedPointAnimation;
    ImageView mMediaLibIv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_cam_control, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        videoLayout = (VLCVideoLayout) view.findViewById(R.id.vlc_video);
        mPbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
        mTimeTv = (TextView) view.findViewById(R.id.tv_time);
        mIvRedPoint = (ImageView) view.findViewById(R.id.iv_red_point);
        mIvCover = (ImageView) view.findViewById(R.id.iv_cover);
        mBtnCapture = view.findViewById(R.id.btn_capture);
        mMediaLibIv = view.findViewById(R.id.btn_media_lib);

        mBtnCapture.setOnClickListener(this);
        mMediaLibIv.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // There is no null check here, so a camera must exist before this fragment's activity is
        // set up.
        mCamera = SCamera.getCamera();

        mPlayer = new VlcPlayer(((AppCompatActivity) getActivity()), R.id.vlc_video, mCamera.getVideoPlayUrl());
        // The loading spinner follows the player: it is hidden once playing and shown again when
        // playback stops.
        mPlayer.setIStateListener(new VlcPlayer.IStateListener() {
            @Override
            public void onPlaying() {
                showLoading(false);
            }

            @Override
            public void onPlayStop() {
                showLoading(true);
            }

            @Override
            public void onBufferReady() {}

            @Override
            public void onError() {}
        });

        // Recording-time ticks arrive through onRecordeTime.
        mCamera.addRecordeTimeListener(this);
    }

    private void showLoading(boolean isShow) {
        if (mPbLoading == null) return;
        mPbLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called by hand so that returning to the screen reruns the record-mode and playback
        // sequence.
        setUserVisibleHint(true);
        mCamera.addEventListener(this);
        mCamera.synchronizeTime();//同步时间
    }

    @Override
    public void onPause() {
        super.onPause();
        // Event listening stops before playback is stopped and the red dot is cleared.
        mCamera.removeEventListener(this);
        setUserVisibleHint(false);
        redPointAnimation(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mCamera != null) {
            // mCamera stays null when onActivityCreated never ran or SCamera had no camera.
            mCamera.onRelease();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onActivityCreated there is no player and no camera, so an early visibility hint
        // does nothing.
        if (mPlayer == null) return;
        if (isVisibleToUser) {
            // The steps run in order: switch to record mode, then take(true), then play 1500 ms
            // later. Each callback ignores its tag, so a failed step still moves on.
            mCamera.changeCameraModel(ISCamera.CAMERA_MODEL_RECORD, new ISCameraCallBack<SCResponse>() {
                @Override
                public void callBack(int tag, SCResponse extraMsg) {
                    mCamera.take(true, new ISCameraCallBack<SCResponse>() {
                        @Override
                        public void callBack(int tag, SCResponse extraMsg) {
                            SCUtils.syncRun(new Runnable() {
                                @Override
                                public void run() {
                                    // The delayed play is skipped once the activity is gone or
                                    // finishing.
                                    if (getActivity() == null || getActivity().isFinishing()) {
                                        return;
                                    }
                                    if (mPlayer != null) {
                                        mPlayer.playByUrl(mCamera.getVideoPlayUrl());
                                    }
                                }
                            }, 1500);
                        }
                    });
                }
            });
        } else {
            mPlayer.stop();
            // Hiding clears the clock text; the red dot is cleared separately in onPause.
            mTimeTv.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_capture) {
            // These two model strings capture at once; every other model waits 500 ms on the
            // button's handler before capturing.
            if (Constant.CAMERA_MODEL.equals("660-SJM30") || Constant.CAMERA_MODEL.equals("660-SJM30M")) {
                capture();
            } else {
                mBtnCapture.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        capture();
                    }
                }, 500);
            }
        } else if (id == R.id.btn_media_lib) {
            startActivity(new Intent(getContext(), CameraMediaActivity.class));
        }
    }

    private void downloadPicture(File file) {
        MLog.log("picture res:" + file.length());
        // The copy is named from StrUtils.formatTime of the current time plus ".jpg", in the app
        // cache directory. The path is final so the UI runnable can read it.
        final String path = requireContext().getCacheDir() + File.separator + StrUtils.formatTime(System.currentTimeMillis()) + ".jpg";
        // The photo is copied into the cache directory and inserted into the media store album,
        // then the source file is deleted and the copy is scanned.
        FileUtils.copyFile(file.getAbsolutePath(), path);
        try {
            MediaStore.Images.Media.insertImage(requireContext().getContentResolver(), path, new File(path).getName(), null);
        } catch (FileNotFoundException e) {
            // A failed album insert is only logged, and the remaining steps still run.
            e.printStackTrace();
        }
        captureBtnEnable(true);
        // The toast and the animation touch views, so they are posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastTool.showShort(DriveApp.getContext(), R.string.the_picture_has_been_saved_to_the_phone_album);
                doScreenshotAnimation(path);
            }
        });
        file.delete();
        MediaScannerConnection.scanFile(UIUtils.getContext(), new String[]{path}, null, null);
    }

    private void doScreenshotAnimation(String path) {
        try {
            ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
            ViewGroup.LayoutParams layoutParams1 = mIvCover.getLayoutParams();
            // The cover takes the video layout's width and height params so the picture overlays
            // the video at the same size.
            layoutParams1.width = layoutParams.width;
            layoutParams1.height = layoutParams.height;
            mIvCover.setLayoutParams(layoutParams1);

            // Decoding the full-size file can run out of memory; that error, and any other, just
            // skips the animation.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            mIvCover.setImageBitmap(bitmap);
            screenshotAnimation();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void screenshotAnimation() {
        // Shrinks to nothing around a pivot at the parent's horizontal centre and bottom edge
        // while fading from opaque to clear, both over 500 ms and speeding up.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 1.0f);
        scaleAnimation.setDuration(500);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new AccelerateInterpolator());
        // The cover is visible only while the animation runs.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIvCover.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIvCover.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mIvCover.startAnimation(animationSet);
    }

    @Override
    public void onRecordeTime(int time) {
        // Non-positive times and a detached fragment are ignored, so the clock and red dot show
        // only for a positive count.
        if (time <= 0 || isDetached()) {
            return;
        }

        if (mTimeTv != null) {
            mTimeTv.setText(SCUtils.formatTime(time));
            // Each tick restarts the blink through redPointAnimation.
            redPointAnimation(true);
        }
    }

    private void redPointAnimation(boolean isShow) {
        if (mIvRedPoint == null) return;

        if (isShow) {
            mIvRedPoint.setVisibility(View.VISIBLE);
            if (mRedPointAnimation == null) {
                // Alpha goes from 1 to 0 over 1000 ms, reversed and repeated forever, so one full
                // blink lasts 2 s.
                mRedPointAnimation = new AlphaAnimation(1.0f, 0.0f);
                mRedPointAnimation.setRepeatMode(Animation.REVERSE);
                mRedPointAnimation.setRepeatCount(Animation.INFINITE);
                mRedPointAnimation.setDuration(1000);
            }
            // Clearing first restarts the blink from full opacity on every call.
            mIvRedPoint.clearAnimation();
            mIvRedPoint.startAnimation(mRedPointAnimation);
        } else {
            mIvRedPoint.clearAnimation();
            mIvRedPoint.setVisibility(View.GONE);
        }
    }

    private void captureBtnEnable(boolean enable) {
        if (mBtnCapture == null) return;
        mBtnCapture.setEnabled(enable);
        // The disabled state is shown at half opacity.
        float alpha = enable ? 1 : 0.5f;
        mBtnCapture.setAlpha(alpha);
    }

    private void capture() {
        captureBtnEnable(false);
        mCamera.capture(new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int tag, SCResponse sCResponse) {
                MLog.logD("tag", "tag_bt" + tag);
                // Tag 0 is the success path; any other tag only re-enables the button.
                if (tag == 0) {
                    // The button is re-enabled before the picture download begins, so another
                    // capture can start while it runs.
                    captureBtnEnable(true);
                    // On an M60 only a toast is shown. Other models fetch the new picture as a
                    // File from a fixed camera URL through Glide.
                    if (SCamera.isM60()) {
                        ToastTool.showShort(getContext(), getString(R.string.capture_success));
                    } else {
                        Glide.with(DriveApp.getContext())
                                .asFile()
                                .load("http://192.168.1.254/?custom=1&cmd=2018")
                                .listener(new RequestListener<File>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                        // Returning false lets Glide carry on with its default
                                        // handling.
                                        captureBtnEnable(true);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(File data, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                        try {
                                            // Errors in downloadPicture are caught and logged so
                                            // they do not escape the Glide callback.
                                            downloadPicture(data);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }
                                }).submit();
                    }
                } else {
                    captureBtnEnable(true);
                }
            }
        });
    }

    @Override
    public void onSCEvent(int tag) {
        // Tag 1 starts the red-dot blink, and tag 2 stops it and clears the clock; other tags are
        // ignored.
        switch (tag) {
            case 1:
                redPointAnimation(true);
                break;
            case 2:
                redPointAnimation(false);
                mTimeTv.setText("");
                break;
        }
    }
}
