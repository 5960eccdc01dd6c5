/*
 * Drives a dash-camera live-view screen: it plays the camera's stream through VlcRtspPlayer,
 * mirrors and toggles recording, takes photos, switches the lenses shown, and warns about SD-card
 * problems. onViewCreated binds views and listeners and builds the player only when
 * SCamera.getCamera() returns a camera; without one, mCamera stays null and onResume and onPause
 * return early. Each onResume registers this fragment for camera events, syncs time, forces record
 * mode and queries lens status, and onPause undoes the registration and stops the player. Nearly
 * every camera result arrives later through ISCameraCallBack or onSCEvent, so state is carried
 * between callbacks in fields such as isRecord, isJumpToMediaLib, mSDCardInfo, cameraValueForSJM60
 * and isRecordMode.
 */
package com.pelvino.driverecorder.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.camera.AllWinnerCamera;
import com.pelvino.driverecorder.camera.ISCEvent;
import com.pelvino.driverecorder.camera.ISCamera;
import com.pelvino.driverecorder.camera.ISCameraCallBack;
import com.pelvino.driverecorder.camera.RecodeTimeListener;
import com.pelvino.driverecorder.camera.SCResponse;
import com.pelvino.driverecorder.camera.SCUtils;
import com.pelvino.driverecorder.camera.SDCardInfo;
import com.pelvino.driverecorder.ui.activity.CameraMediaActivity;
import com.pelvino.driverecorder.ui.camera.SCamera;
import com.pelvino.driverecorder.ui.widget.GpsBottomDialog;
import com.pelvino.driverecorder.ui.widget.RecordView;
import com.pelvino.driverecorder.ui.widget.VlcRtspPlayer;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.ToastTool;

import java.util.LinkedList;

import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Acts as the recording-timer listener, the click handler for every button bound in onViewCreated,
 * and the receiver of camera push events.
 */
public class CameraControlFragment extends Fragment implements RecodeTimeListener, View.OnClickListener, ISCEvent {
    private VLCVideoLayout mVideo;
    private ProgressBar mPbLoading;
    private Animation rotate;
    private ImageView mIvCover;
    private ImageView mMediaLibIv;
    private ImageView mGpsIv;
    private RecordView mRecordView;
    private ISCamera mCamera;
    private VlcRtspPlayer mPlayer;
    private Surface mVideoSurface;
    private View mAllSensorIv;
    private View mFrontSensorIv;
    private View mInsideSensorIv;
    private View mRearSensorIv;
    private ScaleAnimation scaleAnimationStart;
    private AccelerateInterpolator accelerateInterpolator;
    private ScaleAnimation scaleAnimationEnd;
    private AlphaAnimation alphaAnimationStart;
    private AlphaAnimation alphaAnimationEnd;
    private AnimationSet animationSetStart;
    private DefaultLifecycleObserver activityLifecycleObserver;
    /**
     * Bound to the main looper, so the delayed re-enabling of the record button always runs on the
     * UI thread, whatever thread the camera callback uses.
     */
    private final Handler animHandler = new Handler(Looper.getMainLooper());
    private GpsBottomDialog gpsBottomDialog;
    /**
     * Static, so the value outlives any one fragment instance. It holds the last requested
     * recording state: doRecord writes it before the camera replies, and setRecordDefault and the
     * record animation read it.
     */
    public static boolean isRecord;
    private TextView mTimeTv;
    private AppCompatImageView ivAllSensor, ivFrontSensor, ivRearSensor, ivSideSensor;
    /**
     * Raw lens-status value from getLensStatus, kept so setCameraViewEnable can re-apply it after
     * a lens change; it stays null until a successful reply.
     */
    private String cameraValueForSJM60;
    /**
     * Null until a getSdCardStatus call returns code 0. isCheckSDCardExit treats null as a usable
     * card.
     */
    private SDCardInfo mSDCardInfo;
    /**
     * Set when the media library is opened and cleared only inside the matching branch of
     * setRecordDefault, so it can stay true across several resumes.
     */
    private boolean isJumpToMediaLib;
    private LinearLayoutCompat llVideoRecord, llPhotoRecord;
    /**
     * True means the record button toggles recording; false means it takes a photo. It is only
     * switched to false from the photo tab while the camera is recording.
     */
    private boolean isRecordMode = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.log("Lifecycle...onCreateView");
        View view = inflater.inflate(R.layout.fragment_camera_control, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MLog.log("Lifecycle...onViewCreated");
        mVideo = view.findViewById(R.id.vlc_video);
        mPbLoading = view.findViewById(R.id.pb_loading);
        mTimeTv = view.findViewById(R.id.tv_time);
        mIvCover = view.findViewById(R.id.iv_cover);
        mRecordView = view.findViewById(R.id.btn_record);

        mAllSensorIv = view.findViewById(R.id.vv_all_sensor);
        mFrontSensorIv = view.findViewById(R.id.vv_front_sensor);
        mInsideSensorIv = view.findViewById(R.id.vv_inside_sensor);
        mRearSensorIv = view.findViewById(R.id.vv_rear_sensor);
        mMediaLibIv = view.findViewById(R.id.btn_media_lib);
        mGpsIv = view.findViewById(R.id.btn_gps);
        llVideoRecord = view.findViewById(R.id.ll_video_record);
        llPhotoRecord = view.findViewById(R.id.ll_photo_record);

        // 传感器图标
        ivAllSensor = view.findViewById(R.id.iv_all_sensor);
        ivFrontSensor = view.findViewById(R.id.iv_front_sensor);
        ivRearSensor = view.findViewById(R.id.iv_rear_sensor);
        ivSideSensor = view.findViewById(R.id.iv_inside_sensor);

        mRecordView.setOnClickListener(this);
        mAllSensorIv.setOnClickListener(this);
        mFrontSensorIv.setOnClickListener(this);
        mInsideSensorIv.setOnClickListener(this);
        mRearSensorIv.setOnClickListener(this);
        mMediaLibIv.setOnClickListener(this);
        mGpsIv.setOnClickListener(this);
        llVideoRecord.setOnClickListener(this);
        llPhotoRecord.setOnClickListener(this);
        //加载动画
        rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        // The spinner is started before the camera check, so it also shows when no camera exists.
        // onBufferReady or onDestroyView hides it.
        showLoading(true);
        // Without a camera, the method returns before the player or the timer listener are set up.
        // mCamera then stays null, which later lifecycle methods check.
        if (null == SCamera.getCamera()) {
            return;
        }
        mCamera = SCamera.getCamera();
        // Registers for onRecordeTime ticks, which update the elapsed-time text.
        mCamera.addRecordeTimeListener(this);
        // 获取录制状态以更改录制按钮的状态
        if (mCamera.isRecording()) {
            mRecordView.setState(RecordView.State.RECORDING);
        } else {
            mRecordView.setState(RecordView.State.NORMAL);
        }
        // The player is only created here. Playback starts later from the setRecordDefault
        // callbacks through startPlay.
        initPlayer();
    }

    //重写onAttach方法，在方法中进行生命周期监听的添加
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The observer only logs the host activity's lifecycle. Its reference is kept so onDetach
        // can remove the same instance.
        requireActivity().getLifecycle().addObserver(activityLifecycleObserver = new DefaultLifecycleObserver() {
            @Override
            public void onCreate(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onCreate(owner);
                MLog.log("Lifecycle...onCreate");
            }

            @Override
            public void onResume(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
                MLog.log("Lifecycle...onResume");
            }

            @Override
            public void onPause(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
                MLog.log("Lifecycle...onPause");
            }

            @Override
            public void onDestroy(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onDestroy(owner);
                MLog.log("Lifecycle...onDestroy");
            }

            @Override
            public void onStart(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStart(owner);
                MLog.log("Lifecycle...onStart");
            }

            @Override
            public void onStop(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStop(owner);
                MLog.log("Lifecycle...onStop");
            }

        });
    }

    //视图销毁时停止加载动画
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the spinner's rotation and hides it, so no animation keeps running on a destroyed
        // view.
        showLoading(false);
    }

    private void initPlayer() {
        // 播放缓冲时长（毫秒）
        final int cache = Build.MODEL.equals("Pixel 8") ? 1300 : 600;

        // The cast requires the host to be an AppCompatActivity; any other host makes it throw
        // ClassCastException.
        mPlayer = new VlcRtspPlayer((AppCompatActivity) requireActivity(), mVideo, mCamera.getVideoPlayUrl(), cache);
        // 设置状态
        mPlayer.setIStateListener(new VlcRtspPlayer.IStateListener() {
            @Override
            public void onPause() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onPlayStop() {
            }

            @Override
            public void onPlaying() {
            }

            @Override
            public void onError() {
                // After a player error, the spinner stays visible until the next onBufferReady or
                // until the view is destroyed.
                showLoading(true);
            }

            @Override
            public void onBufferReady() {
                // This Handler is bound to the looper of the thread that delivers onBufferReady.
                // The spinner is hidden cache milliseconds after the buffer is ready, so the first
                // buffered frames can show first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoading(false);
                    }
                }, cache);
            }

            @Override
            public void onFullScreen() {
            }
        });
    }

    private void stopVideo() {
        // Skips stopping while the activity is finishing.
        if (getActivity().isFinishing()) return;
        mPlayer.stop();
    }

    private void showLoading(boolean show) {
        // Null before onViewCreated has bound the views. When the view exists, rotate has already
        // been loaded before the first call.
        if (mPbLoading == null) return;
        if (show) {
            mPbLoading.startAnimation(rotate);
        } else {
            mPbLoading.clearAnimation();
        }
        mPbLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void startPlay(String url) {
        MLog.log("MediaPlayer......play()=====播放地址===" + mCamera.getVideoPlayUrl());
        // Camera callbacks can arrive after the user has left, so playback is not started once the
        // fragment is detached or its activity is finishing.
        if (!isAdded()) return;
        if (requireActivity().isFinishing()) return;
        mPlayer.playByUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null == mCamera) return;
        // Refreshed from the camera on every resume, before setRecordDefault reads it.
        isRecord = mCamera.isRecording();
        // 是否支持显示GPS
        if (mCamera.getCameraInfo().isShowGps()) {
            mGpsIv.setVisibility(View.VISIBLE);
        } else {
            mGpsIv.setVisibility(View.GONE);
        }
        // 更新传感器UI显示
        updateSensorUi();
        // 添加事件监听
        mCamera.addEventListener(this);
        // 同步时间
        mCamera.synchronizeTime();
        //默认是录像，设置默认是录像模式
        setRecordDefault();
        // 更新传感器状态
        updateSensorStatus();
    }

    /**
     * 设置默认的录像模式
     */
    private void setRecordDefault() {
        // The camera is always switched to record mode first. Only when that call returns does the
        // code choose a path by camera version string; playback in both paths starts only from
        // inside the nested callbacks.
        mCamera.changeCameraModel(ISCamera.CAMERA_MODEL_RECORD, new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int code, SCResponse response) {
                MLog.logE("摄像头录制", "fragment======22222是否录像模式===" + mCamera.getCameraInfo().isRecorde() + "====isJumpToMediaLib==" + isJumpToMediaLib + "=====isRecord===" + isRecord);
                // For the camera version tested here, isRecord may be flipped, then take(isRecord)
                // is sent, then playback starts, the button is synced and the SD card is queried.
                if (mCamera.getCameraInfo().getCameraVersion().equals("SJM60")) {
                    MLog.logE("摄像头录制", "====是SJM60机器");
                    // 从图库返回且固件版本为空时，按相机当前状态取反作为录像状态
                    if (isJumpToMediaLib && mCamera.getCameraInfo().getFwVersion().isEmpty()) {
                        MLog.logE("摄像头录制", "====111111");
                        isRecord = !mCamera.getCameraInfo().isRecorde();
                        isJumpToMediaLib = false;
                    }
                    mCamera.take(isRecord, new ISCameraCallBack<SCResponse>() {
                        @Override
                        public void callBack(int code, SCResponse response) {
                            startPlay(mCamera.getVideoPlayUrl());
                            // The button shows recording only when the reply succeeded and camera
                            // info reports recording; any other case shows it as normal.
                            if (response != null && response.isSuccess() && mCamera.getCameraInfo().isRecorde()) {
                                mRecordView.setState(RecordView.State.RECORDING);
                            } else {
                                mRecordView.setState(RecordView.State.NORMAL);
                            }
                            // Re-enables the button in case doRecord left it disabled.
                            mRecordView.setEnabled(true);
                            // In this path the SD query runs after take. The warning dialog
                            // appears only when the query returns code 0.
                            mCamera.getSdCardStatus(new ISCameraCallBack<SDCardInfo>() {
                                @Override
                                public void callBack(int code, SDCardInfo data) {
                                    if (code == 0) {
                                        mSDCardInfo = data;
                                        showNoSdCardTip();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // If the status query returns a non-zero code, only playback is started in
                    // this branch.
                    mCamera.getSdCardStatus(new ISCameraCallBack<SDCardInfo>() {
                        @Override
                        public void callBack(int code, SDCardInfo data) {
                            // For other cameras, the SD card is checked first. Recording is
                            // started with take(true) only when the card counts as usable;
                            // otherwise only playback starts.
                            if (code == 0) {
                                mSDCardInfo = data;
                                showNoSdCardTip();
                                MLog.logE("摄像头录制", "====不是SJM60机器");
                                if (isCheckSDCardExit()) {
                                    mCamera.take(true, new ISCameraCallBack<SCResponse>() {
                                        @Override
                                        public void callBack(int code, SCResponse data) {
                                            startPlay(mCamera.getVideoPlayUrl());
                                            // A failed reply leaves the button in its current
                                            // state but still re-enables it.
                                            if (data != null && data.isSuccess()) {
                                                mRecordView.setState(RecordView.State.RECORDING);
                                            }
                                            mRecordView.setEnabled(true);
                                        }
                                    });
                                } else {
                                    startPlay(mCamera.getVideoPlayUrl());
                                }
                            } else {
                                startPlay(mCamera.getVideoPlayUrl());
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * 检查SD卡是否正常挂载
     */
    private boolean isCheckSDCardExit() {
        // Returns true when no SD info has been stored yet or disk_status is 2, 3 or 4; any other
        // status, including 0 and 1, returns false. Example: status 1 gives false, so doRecord
        // shows the card-error dialog and returns.
        if (mSDCardInfo == null || mSDCardInfo.disk_status == 3 || mSDCardInfo.disk_status == 4 || mSDCardInfo.disk_status == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 无SD卡或SD卡异常时弹出提示
     */
    private void showNoSdCardTip() {
        // Every caller reaches this only with a non-null mSDCardInfo: either right after storing a
        // code-0 reply, or after isCheckSDCardExit returned false, which a null value cannot
        // produce. Statuses other than 0 and 1 show no dialog.
        if (mSDCardInfo.disk_status == 0) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.hint)
                    .setMessage(R.string.no_sd_card)
                    .setPositiveButton(R.string.got_it, null)
                    .show();
        } else if (mSDCardInfo.disk_status == 1) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.hint)
                    .setMessage(R.string.sd_card_error)
                    .setPositiveButton(R.string.got_it, null)
                    .show();
        }
    }

    /**
     * Any exception while reading camera info is caught and logged, so a bad settings map leaves
     * the lens buttons partly updated instead of crashing.
     */
    private void updateSensorUi() {
        try {
            // When SCamera.isM60() holds, all four lens buttons are shown with white icons and the
            // "all" background selected. The value stored under "3028" then narrows the white
            // icons: "0" front, "1" front and inside, "2" rear, "3" all. Any other value leaves
            // all four white.
            if (SCamera.isM60()) {
                mAllSensorIv.setVisibility(View.VISIBLE);
                ivAllSensor.setVisibility(View.VISIBLE);
                mFrontSensorIv.setVisibility(View.VISIBLE);
                ivFrontSensor.setVisibility(View.VISIBLE);
                mInsideSensorIv.setVisibility(View.VISIBLE);
                ivSideSensor.setVisibility(View.VISIBLE);
                mRearSensorIv.setVisibility(View.VISIBLE);
                ivRearSensor.setVisibility(View.VISIBLE);
                //图标颜色设置,默认全白
                setSensorViewSelect(true, ivAllSensor);
                setSensorViewSelect(true, ivFrontSensor);
                setSensorViewSelect(true, ivSideSensor);
                setSensorViewSelect(true, ivRearSensor);
                //背景设置默认
                mAllSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_sel_bg);
                mFrontSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_nor_bg);
                mRearSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_nor_bg);
                mInsideSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_nor_bg);
                // Checks for a null map, an empty map and a missing key before reading. The cast
                // assumes the stored value is a String, which changeSensorLive also writes.
                if (mCamera.getCameraInfo().getSettingValue() != null && !mCamera.getCameraInfo().getSettingValue().isEmpty() && mCamera.getCameraInfo().getSettingValue().containsKey("3028")) {
                    String value = (String) mCamera.getCameraInfo().getSettingValue().get("3028");
                    if ("0".equals(value)) {
                        setSensorViewSelect(false, ivAllSensor);
                        setSensorViewSelect(true, ivFrontSensor);
                        setSensorViewSelect(false, ivSideSensor);
                        setSensorViewSelect(false, ivRearSensor);
                    } else if ("1".equals(value)) {
                        setSensorViewSelect(false, ivAllSensor);
                        setSensorViewSelect(true, ivFrontSensor);
                        setSensorViewSelect(true, ivSideSensor);
                        setSensorViewSelect(false, ivRearSensor);
                    } else if ("2".equals(value)) {
                        setSensorViewSelect(false, ivAllSensor);
                        setSensorViewSelect(false, ivFrontSensor);
                        setSensorViewSelect(false, ivSideSensor);
                        setSensorViewSelect(true, ivRearSensor);
                    } else if ("3".equals(value)) {
                        setSensorViewSelect(true, ivAllSensor);
                        setSensorViewSelect(false, ivFrontSensor);
                        setSensorViewSelect(false, ivSideSensor);
                        setSensorViewSelect(false, ivRearSensor);
                    }
                }
            } else if (mCamera instanceof AllWinnerCamera) {
                mAllSensorIv.setVisibility(View.GONE);
                ivAllSensor.setVisibility(View.GONE);
                mFrontSensorIv.setVisibility(View.VISIBLE);
                ivFrontSensor.setVisibility(View.VISIBLE);
                mInsideSensorIv.setVisibility(View.GONE);
                ivSideSensor.setVisibility(View.GONE);
                mRearSensorIv.setVisibility(View.VISIBLE);
                ivRearSensor.setVisibility(View.VISIBLE);
                mFrontSensorIv.setEnabled(true);
                mRearSensorIv.setEnabled(false);
                setSensorViewSelect(true, ivFrontSensor);
                setSensorViewSelect(false, ivRearSensor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSensorStatus() {
        // The reply is handled by camera type. Other camera types ignore it, and a failed reply to
        // the M60 branch keeps the previous cameraValueForSJM60.
        mCamera.getLensStatus(new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int code, SCResponse data) {
                if (SCamera.isM60()) {
                    // 7：操作全部摄像头  5：操作前后摄像头  3 ：操作前摄像头和车内摄像头  1 ：操作前摄像头
                    if (data != null && data.isSuccess()) {
                        cameraValueForSJM60 = data.getValue();
                        setCameraViewEnable();
                    }
                } else if (mCamera instanceof AllWinnerCamera && data != null) {
                    // The reply's string form is parsed into an AWDataPack. An AHD status of 0
                    // switches playback back to the front stream; the rear button is then enabled
                    // only when the status is exactly 1, so any other value, such as 2, disables
                    // it.
                    AllWinnerCamera.AWDataPack pack = new AllWinnerCamera.AWDataPack(data.toString());
                    int ahdStatus = pack.getAHDStatus();
                    if (ahdStatus == 0) {
                        setSensorViewSelect(true, ivFrontSensor);
                        setSensorViewSelect(false, ivRearSensor);
                        stopVideo();
                        startPlay("rtsp://192.168.10.1:8554/ch01");
                    }
                    setViewEnable(mRearSensorIv, ahdStatus == 1);
                }
            }
        });

    }

    /**
     * Maps the stored lens-status value to which buttons are enabled: "7" enables front, inside
     * and rear; "5" front and rear; "3" front and inside; "1" front only. Any other value, null
     * included, changes nothing.
     */
    private void setCameraViewEnable() {
        if ("7".equals(cameraValueForSJM60)) {
            setViewEnable(mFrontSensorIv, true);
            setViewEnable(mInsideSensorIv, true);
            setViewEnable(mRearSensorIv, true);
            setSensorViewSelect(true, ivFrontSensor);
            setSensorViewSelect(true, ivSideSensor);
            setSensorViewSelect(true, ivRearSensor);
        } else if ("5".equals(cameraValueForSJM60)) {
            setViewEnable(mFrontSensorIv, true);
            setViewEnable(mInsideSensorIv, false);
            setViewEnable(mRearSensorIv, true);
            setSensorViewSelect(true, ivFrontSensor);
            setSensorViewSelect(false, ivSideSensor);
            setSensorViewSelect(true, ivRearSensor);
        } else if ("3".equals(cameraValueForSJM60)) {
            setViewEnable(mFrontSensorIv, true);
            setViewEnable(mInsideSensorIv, true);
            setViewEnable(mRearSensorIv, false);
            setSensorViewSelect(true, ivFrontSensor);
            setSensorViewSelect(true, ivSideSensor);
            setSensorViewSelect(false, ivRearSensor);
        } else if ("1".equals(cameraValueForSJM60)) {
            setViewEnable(mFrontSensorIv, true);
            setViewEnable(mInsideSensorIv, false);
            setViewEnable(mRearSensorIv, false);
            setSensorViewSelect(true, ivFrontSensor);
            setSensorViewSelect(false, ivSideSensor);
            setSensorViewSelect(false, ivRearSensor);
        }
    }

    /**
     * SRC_IN replaces the colour of the icon's opaque pixels with the chosen tint, so the shape
     * stays and only the colour changes. getContext() must be non-null here, which holds only
     * while the fragment is attached.
     */
    private void setSensorViewSelect(boolean select, AppCompatImageView v) {
        //true 白色  false 灰色
        if (!select) {
            v.setColorFilter(new PorterDuffColorFilter(getContext().getColor(R.color.color_c), PorterDuff.Mode.SRC_IN));
        } else {
            v.setColorFilter(new PorterDuffColorFilter(getContext().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
        }
    }

    /**
     * A disabled view is drawn at half alpha. Alpha is set only on the top view, while the enabled
     * state is applied to every descendant.
     */
    private void setViewEnable(View view, Boolean isOnline) {
        if (view == null) return;
        view.setAlpha(isOnline ? 1 : 0.5f);
        view.setEnabled(isOnline);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Breadth-first walk: leaf children get the state directly, and nested groups are
            // queued and handled on later loop passes. Clicks on any nested child therefore follow
            // the same state.
            LinkedList<ViewGroup> viewGroups = new LinkedList<>();//层序遍历
            viewGroups.add(viewGroup);
            while (!viewGroups.isEmpty()) {
                ViewGroup last = viewGroups.removeFirst();
                last.setEnabled(isOnline);

                for (int i = 0; i < last.getChildCount(); i++) {
                    if (!(last.getChildAt(i) instanceof ViewGroup)) {
                        last.getChildAt(i).setEnabled(isOnline);
                    } else {
                        viewGroups.addLast((ViewGroup) last.getChildAt(i));
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.log("MediaPlayer......onPause=");
        if (null == mCamera) return;
        mCamera.removeEventListener(this);
        // The player's media is released before stopVideo stops playback. The camera listener is
        // removed first so no event restarts the stream during teardown.
        mPlayer.onMediaRelease();
        stopVideo();
    }

    @Override
    public void onDetach() {
        if (mCamera != null) {
            // Camera resources are released when the fragment detaches, even though the camera
            // object was obtained from SCamera.getCamera().
            mCamera.onRelease();//释放资源
        }
        // Removes the observer added in onAttach, using the saved reference.
        requireActivity().getLifecycle().removeObserver(activityLifecycleObserver);
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_record) {
            // isRecordMode, set by the two mode tabs, decides whether the main button records or
            // captures.
            if (isRecordMode) {
                doRecord();
            } else {
                capture();
            }
        } else if (id == R.id.vv_all_sensor) {
            mAllSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_sel_bg);
            mFrontSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_nor_bg);
            mRearSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_nor_bg);
            mInsideSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_nor_bg);
            // The "all" button maps to lens code 3, the same code updateSensorUi maps back to the
            // "all" icon.
            changeSensorLive(3);
        } else if (id == R.id.vv_front_sensor) {
            mAllSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_nor_bg);
            mFrontSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_sel_bg);
            mRearSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_nor_bg);
            mInsideSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_nor_bg);
            // An AllWinnerCamera switches view by restarting playback on a fixed front-channel
            // URL. It does so only while the button is not in the selected state, because this
            // branch never calls changeLens. Other cameras ask the camera for lens 0.
            if (mCamera instanceof AllWinnerCamera) {
                if (!mFrontSensorIv.isSelected()) {
                    stopVideo();
                    startPlay("rtsp://192.168.10.1:8554/ch01");
                    setSensorViewSelect(true, ivFrontSensor);
                    setSensorViewSelect(false, ivRearSensor);
                }
            } else {
                changeSensorLive(0);
            }
        } else if (id == R.id.vv_inside_sensor) {
            mAllSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_nor_bg);
            mFrontSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_nor_bg);
            mRearSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_nor_bg);
            mInsideSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_sel_bg);
            // The inside button maps to lens code 1.
            changeSensorLive(1);
        } else if (id == R.id.vv_rear_sensor) {
            mAllSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_nor_bg);
            mFrontSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_nor_bg);
            mRearSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_sel_bg);
            mInsideSensorIv.setBackgroundResource(R.drawable.shape_camera_menu_nor_bg);
            // Mirrors the front-button branch: an AllWinnerCamera restarts playback on the fixed
            // rear-channel URL, and other cameras request lens 2.
            if (mCamera instanceof AllWinnerCamera) {
                if (!mRearSensorIv.isSelected()) {
                    stopVideo();
                    startPlay("rtsp://192.168.10.1:8554/ch13");
                    setSensorViewSelect(false, ivFrontSensor);
                    setSensorViewSelect(true, ivRearSensor);
                }
            } else {
                changeSensorLive(2);
            }
        } else if (id == R.id.btn_media_lib) {//sd卡有效才有权限进入列表，否则提示
            // The media library opens only when the card counts as usable. The flag is set so the
            // next setRecordDefault knows the user came back from it.
            if (!isCheckSDCardExit()) {
                showNoSdCardTip();
                return;
            }
            isJumpToMediaLib = true;
            startActivity(new Intent(getContext(), CameraMediaActivity.class));
        } else if (id == R.id.btn_gps) {
            // One dialog instance is created lazily and reused for later taps.
            if (gpsBottomDialog == null) {
                gpsBottomDialog = new GpsBottomDialog();
            }
            gpsBottomDialog.show(getChildFragmentManager(), "GpsBottomDialog");
        } else if (id == R.id.ll_video_record) {
            // Switching to the video tab syncs the button with the camera's current recording
            // state and restores the red inner colour.
            if (mCamera.isRecording()) {
                mRecordView.setState(RecordView.State.RECORDING);
            } else {
                mRecordView.setState(RecordView.State.NORMAL);
            }
            llVideoRecord.setBackgroundResource(R.drawable.shape_camera_tab_menu);
            llPhotoRecord.setBackgroundResource(0);
            mRecordView.setCircleInsideColor(Color.RED);
            isRecordMode = true;
        } else if (id == R.id.ll_photo_record) {
            // 不在录像时提示，不切换到拍照模式
            if (!mCamera.isRecording()) {
                ToastTool.showShort(getContext(), getString(R.string.take_pic_tip));
                return;
            }
            // Photo mode always shows the button as normal with a white centre, even though
            // recording continues.
            mRecordView.setState(RecordView.State.NORMAL);
            mRecordView.setCircleInsideColor(Color.WHITE);
            llVideoRecord.setBackgroundResource(0);
            llPhotoRecord.setBackgroundResource(R.drawable.shape_camera_tab_menu);
            isRecordMode = false;
        }
    }

    /**
     * 录像
     */
    private void doRecord() {
        // Without a usable card, the matching warning is shown and no command is sent.
        if (!isCheckSDCardExit()) {
            showNoSdCardTip();
            return;
        }
        // The button stays disabled until 2000 ms after a successful reply, or until 500 ms after
        // the record animation ends, whichever comes first. A failed reply re-enables it at once.
        mRecordView.setEnabled(false);
        // Requests the opposite of what camera info reports. Example: the camera reports not
        // recording, so take(true) is sent.
        boolean isRecordTemp = !mCamera.getCameraInfo().isRecorde();
        MLog.logE("摄像头录制", "====当前是否录像====" + mCamera.getCameraInfo().isRecorde());
        // 录像
        mCamera.take(isRecordTemp, new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int code, SCResponse data) {
                if (code == 0) {
                    animHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Only re-enables the button if the animation path has not already
                            // done so.
                            if (!mRecordView.isEnabled()) {
                                mRecordView.setEnabled(true);
                            }
                        }
                    }, 2000);
                } else {
                    mRecordView.setEnabled(true);
                }
            }
        });
        // Set right after the request is sent, before any reply, so the record animation's end
        // handler can read the intended state even if the camera info has not yet changed.
        isRecord = isRecordTemp;
        MLog.logE("摄像头录制", "====当前是否录像====doRecord=====" + isRecord);
    }

    /**
     * Plays a 300 ms shrink-and-fade-out, switches the button's state at its end, then plays a 300
     * ms grow-and-fade-in and re-enables the button 500 ms after that. It runs for events 1 and 2,
     * not directly from taps. The start animations are cached in fields, but the listener is
     * replaced on each call.
     */
    private void doRecordAnimation() {
        if (scaleAnimationStart == null) {
            scaleAnimationStart = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        scaleAnimationStart.setDuration(300);
        if (alphaAnimationStart == null) {
            alphaAnimationStart = new AlphaAnimation(1f, 0f);
        }
        alphaAnimationStart.setDuration(300);
        if (animationSetStart == null) {
            animationSetStart = new AnimationSet(true);
            animationSetStart.addAnimation(scaleAnimationStart);
            animationSetStart.addAnimation(alphaAnimationStart);
        }
        if (accelerateInterpolator == null) {
            accelerateInterpolator = new AccelerateInterpolator();
        }
        animationSetStart.setInterpolator(accelerateInterpolator);
        animationSetStart.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                MLog.logE("摄像头录制", "onAnimationEnd======当是否录像====" + mCamera.getCameraInfo().isRecorde());
                // For the tested camera version with an empty firmware version, the local isRecord
                // value decides the button and time-text state. All other cameras read the
                // recording flag from camera info.
                if (mCamera.getCameraInfo().getCameraVersion().equals("SJM60") && mCamera.getCameraInfo().getFwVersion().isEmpty()) {
                    if (isRecord) {
                        mRecordView.setState(RecordView.State.RECORDING);
                        mTimeTv.setVisibility(View.VISIBLE);
                    } else {
                        mRecordView.setState(RecordView.State.NORMAL);
                        mTimeTv.setVisibility(View.GONE);
                    }
                } else {
                    if (mCamera.getCameraInfo().isRecorde()) {
                        mRecordView.setState(RecordView.State.RECORDING);
                    } else {
                        mRecordView.setState(RecordView.State.NORMAL);
                    }
                }
                if (scaleAnimationEnd == null) {
                    scaleAnimationEnd = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                }
                scaleAnimationEnd.setDuration(300);
                if (alphaAnimationEnd == null) {
                    alphaAnimationEnd = new AlphaAnimation(0, 1f);
                }
                alphaAnimationEnd.setDuration(300);
                // Unlike the start set, the end set is rebuilt on every run. Its two child
                // animations are reused from fields.
                AnimationSet animationSetEnd = new AnimationSet(true);
                animationSetEnd.addAnimation(scaleAnimationEnd);
                animationSetEnd.addAnimation(alphaAnimationEnd);
                animationSetEnd.setInterpolator(accelerateInterpolator);
                animationSetEnd.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRecordView.setEnabled(true);
                            }
                        }, 500);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                mRecordView.startAnimation(animationSetEnd);
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Cancels any animation still running on the button, so a second event restarts the
        // sequence from the beginning.
        mRecordView.clearAnimation();
        mRecordView.startAnimation(animationSetStart);
    }

    /**
     * 切换摄像头
     */
    private void changeSensorLive(final int lens) {
        // All four lens buttons stay disabled until the camera replies, so a second lens change
        // cannot be sent while one is pending.
        mAllSensorIv.setEnabled(false);
        mFrontSensorIv.setEnabled(false);
        mInsideSensorIv.setEnabled(false);
        mRearSensorIv.setEnabled(false);
        mCamera.changeLens(lens, new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int code, SCResponse data) {
                // Runs whatever the reply code is. When SCamera.isM60() holds, only the "all"
                // button and the chosen lens button are re-enabled here.
                mAllSensorIv.setEnabled(true);
                if (!SCamera.isM60()) {
                    mFrontSensorIv.setEnabled(true);
                    mInsideSensorIv.setEnabled(true);
                    mRearSensorIv.setEnabled(true);
                }
                // Resets the icons to "all" white and the rest grey, then whitens the chosen lens.
                // The "all" icon therefore stays white in every case; for example, lens 0 leaves
                // both "all" and front white.
                setSensorViewSelect(true, ivAllSensor);
                setSensorViewSelect(false, ivFrontSensor);
                setSensorViewSelect(false, ivSideSensor);
                setSensorViewSelect(false, ivRearSensor);
                //更新
                mCamera.getCameraInfo().getSettingValue().remove("3028");
                mCamera.getCameraInfo().getSettingValue().put("3028", lens + "");
                if (lens == 0) {
                    setSensorViewSelect(true, ivFrontSensor);
                    mFrontSensorIv.setEnabled(true);
                } else if (lens == 1) {
                    setSensorViewSelect(true, ivSideSensor);
                    mInsideSensorIv.setEnabled(true);
                } else if (lens == 2) {
                    setSensorViewSelect(true, ivRearSensor);
                    mRearSensorIv.setEnabled(true);
                } else if (lens == 3) {
                    setSensorViewSelect(true, ivAllSensor);
                    mAllSensorIv.setEnabled(true);
                }
                // Re-applies the stored lens availability, which can disable a button just
                // enabled. Example: with value "3", choosing lens 2 re-enables rear above, but
                // this call disables it again.
                if (SCamera.isM60()) {
                    setCameraViewEnable();
                }
            }
        });
    }

    /**
     * 时间显示监听
     *
     * @param time 录制时间
     */
    @Override
    public void onRecordeTime(int time) {
        // Ticks with time 0 or below are ignored. The time text's visibility follows the camera's
        // recording state on each tick, and its text is formatted by SCUtils.formatTime.
        if (time > 0 && !isDetached() && mTimeTv != null) {
            if (mCamera.isRecording()) {
                mTimeTv.setVisibility(View.VISIBLE);
            } else {
                mTimeTv.setVisibility(View.GONE);
            }

            mTimeTv.setText(SCUtils.formatTime(time));
        }
    }

    /**
     * 设置拍照按钮是否可以点击
     *
     * @param enable 是否可点击
     */
    private void captureBtnEnable(boolean enable) {
        // Null before the view exists. Disabling also dims the button to half alpha, so the user
        // sees that capture is busy.
        if (mRecordView == null) return;
        mRecordView.setEnabled(enable);
        float alpha = enable ? 1 : 0.5f;
        mRecordView.setAlpha(alpha);
    }

    /**
     * 拍照
     */
    private void capture() {
        // The button stays disabled until the camera replies. It is re-enabled for any reply code,
        // but the success toast appears only for code 0.
        captureBtnEnable(false);
        mCamera.capture(new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int code, SCResponse data) {
                MLog.logD("tag", "tag_bt" + code);
                captureBtnEnable(true);
                if (code == 0) {
                    ToastTool.showShort(getContext(), getString(R.string.capture_success));
                }
            }
        });
    }

    /**
     * 事件监听
     *
     * @param code 事件类型
     */
    @Override
    public void onSCEvent(int code) {
        // Codes 1 and 2 mark recording start and stop and both run the button animation. Code 3
        // re-queries lens status, 4 enables the rear button, 5 returns to the front stream and
        // disables rear, and 3028 rebuilds the lens UI. Any other code is ignored.
        switch (code) {
            case 1: //  开始录制
                MLog.logE("摄像头录制", "Fragment=====开始录制");
                // For cameras whose version string contains the value tested here, the time text
                // shows a fixed label instead of an elapsed time.
                if (mCamera.getCameraInfo().getCameraVersion().contains("RD100")) {
                    mTimeTv.setText("REC");
                }
                doRecordAnimation();
                break;
            case 2://  停止录制
                MLog.logE("摄像头录制", "Fragment=====停止录制");
                // The time text is hidden at once when recording stops, before the animation
                // changes the button state.
                mTimeTv.setVisibility(View.GONE);
                doRecordAnimation();
                break;
            case 3:
                updateSensorStatus();
                break;
            case 4:
                setViewEnable(mRearSensorIv, true);
                break;
            case 5:
                setSensorViewSelect(true, ivFrontSensor);
                setSensorViewSelect(false, ivRearSensor);
                stopVideo();
                startPlay("rtsp://192.168.10.1:8554/ch01");
                setViewEnable(mRearSensorIv, false);
                break;
            case 3028:
                updateSensorUi();
                break;
        }
    }


}
