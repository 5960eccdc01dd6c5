/*
 * Plays a media path in a full-screen player screen with play/pause, seek and rotation controls.
 * play() puts the path into the launch intent. onCreate reads the path back, builds a
 * VlcOnlinePlayer on the vlc_video view and registers this activity as its state listener, so
 * player callbacks drive the UI: onReadLength stores the length and total time, onTimeUpdate moves
 * the seek bar, and onPlaying, onPaused and onPlayStop switch the play button icon. The seek bar
 * is a 0–100 percent scale mapped onto currentVideoLength. The rotation button and back both
 * switch the requested orientation.
 */
package com.pelvino.driverecorder.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.mediaplayer.VlcOnlinePlayer;
import com.pelvino.driverecorder.utils.Android15Utils;
import com.pelvino.driverecorder.utils.BarUtils;
import com.pelvino.driverecorder.utils.DateTimeUtils;
import com.pelvino.driverecorder.utils.MLog;

public class VlcOnLineActivity extends AppCompatActivity implements VlcOnlinePlayer.IStateListener {

    /**
     * Intent extra key shared by play() and onCreate, so the path written by one is the path read
     * by the other.
     */
    private static final String PATH = "path";
    private VlcOnlinePlayer mPlayer;
    private ImageView mActionPlayView, mActionRotationView;
    private ImageView mBack;
    private TextView mCurrentTimeView, mTotalTimeView;
    private SeekBar mSeekBar;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; while it is set,
     * onTimeUpdate leaves the bar alone and onProgressChanged seeks the player.
     */
    private boolean isTouchSeekBar = false;//是否手动拖动seekbar
    /**
     * Set by onPlayStop; the next tap on the play button calls rePlay instead of play and clears
     * the flag.
     */
    private boolean isVideoStopped = false;
    /**
     * Media length from onReadLength, in the same unit passed to setTime and stringForTime; it
     * stays 0 until that callback, so a drag before then seeks to time 0.
     */
    private long currentVideoLength;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vlc_online);
        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        mTotalTimeView = (TextView) findViewById(R.id.totalTimeView);
        mCurrentTimeView = (TextView) findViewById(R.id.currentTimeView);
        mActionPlayView = (ImageView) findViewById(R.id.actionPlay);
        mActionRotationView = (ImageView) findViewById(R.id.actionRotation);
        mBack = (ImageView) findViewById(R.id.actionClose);
        // The play button stays disabled until the player first reports a playing, paused or
        // stopped state.
        mActionPlayView.setEnabled(false);
        BarUtils.transparentStatusBar(this);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.actionClose));
        BarUtils.setNavBarColor(this, getColor(R.color.color_black));
        Android15Utils.setNaviBarCompat(findViewById(R.id.layout_bottom));
        mBack.setOnClickListener(v -> {
            onBackPressed();
        });
        // Tapping the video hides or shows every overlay control together, deciding which by the
        // close button's current visibility.
        findViewById(R.id.vlc_video).setOnClickListener(v -> {
            if (mBack.getVisibility() == View.VISIBLE) {
                mBack.setVisibility(View.GONE);
                mActionPlayView.setVisibility(View.GONE);
                mActionRotationView.setVisibility(View.GONE);
                mActionRotationView.setVisibility(View.GONE);
                mSeekBar.setVisibility(View.GONE);
                mTotalTimeView.setVisibility(View.GONE);
                mCurrentTimeView.setVisibility(View.GONE);
                findViewById(R.id.pointView).setVisibility(View.GONE);
            } else {
                mBack.setVisibility(View.VISIBLE);
                mActionPlayView.setVisibility(View.VISIBLE);
                mActionRotationView.setVisibility(View.VISIBLE);
                mActionRotationView.setVisibility(View.VISIBLE);
                mSeekBar.setVisibility(View.VISIBLE);
                mTotalTimeView.setVisibility(View.VISIBLE);
                mCurrentTimeView.setVisibility(View.VISIBLE);
                findViewById(R.id.pointView).setVisibility(View.VISIBLE);
            }
        });
        mActionPlayView.setOnClickListener(v -> {
            if (isFinishing()) {
                return;
            }
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                // After a stop, play() is not used; the flag is cleared first so later taps go
                // back to plain play().
                if (isVideoStopped) {
                    isVideoStopped = false;
                    mPlayer.rePlay();
                } else {
                    mPlayer.play();
                }
            }
        });
        mActionRotationView.setOnClickListener(v -> {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        // The player is built after the click listeners are attached; those listeners only use
        // mPlayer on later taps, after this assignment.
        Intent intent = getIntent();
        if (intent != null) {
            String path = intent.getStringExtra(PATH);
            MLog.log("VLC Online play:" + path);
            mPlayer = new VlcOnlinePlayer(this, R.id.vlc_video, path);
            mPlayer.setIStateListener(this);
        }
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 当SeekBar的进度改变时，更新时间显示
                if (isTouchSeekBar && fromUser) {
                    mPlayer.setTime(progress * currentVideoLength / 100);
                    mCurrentTimeView.setText(DateTimeUtils.stringForTime(progress * currentVideoLength / 100));// 更新时间显示
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 用户开始触摸SeekBar
                isTouchSeekBar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 用户停止触摸SeekBar
                isTouchSeekBar = false;
            }
        });
    }

    /**
     * Entry point for other screens; the path travels under PATH and is read back in onCreate.
     */
    public static void play(Context context, String path) {
        Intent intent = new Intent(context, VlcOnLineActivity.class);
        intent.putExtra(PATH, path);
        context.startActivity(intent);
    }

    @Override
    public void onPlaying() {
        // Playing shows the pause icon; onPaused and onPlayStop switch back to the play icon and
        // also enable the button.
        mActionPlayView.setEnabled(true);
        mActionPlayView.setImageResource(R.drawable.baseline_pause_circle_24);
    }

    @Override
    public void onPaused() {
        mActionPlayView.setEnabled(true);
        mActionPlayView.setImageResource(R.drawable.baseline_play_circle_24);
    }

    @Override
    public void onBufferReady() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onPlayStop() {
        // Marks that playback ended so the play button restarts through rePlay.
        isVideoStopped = true;
        mActionPlayView.setEnabled(true);
        mActionPlayView.setImageResource(R.drawable.baseline_play_circle_24);
    }

    @Override
    public void onReadLength(long totalTime) {
        currentVideoLength = totalTime;
        // Max is fixed at 100 because the bar holds a percentage, not a time.
        mSeekBar.setMax(100);
        mTotalTimeView.setText(DateTimeUtils.stringForTime(totalTime));// 更新时间显示
    }

    @Override
    public void onTimeUpdate(long totalTime, long currentTime) {
        mCurrentTimeView.setText(DateTimeUtils.stringForTime(currentTime));// 更新时间显示
        // Skipped while dragging so that playback updates do not pull the thumb away from the
        // user's finger.
        if (!isTouchSeekBar) {
            // 设置SeekBar的进度
            mSeekBar.setProgress((int) convertProgress(totalTime, currentTime));
        }
    }

    /**
     * Returns the position as a whole percent, rounded to nearest: currentTime 1234 of totalTime
     * 5000 gives 123400 / 5000 = 24.68, which rounds to 25. A zero or negative total returns 0
     * instead of dividing.
     */
    private static double convertProgress(double totalTime, double currentTime) {
        if (totalTime <= 0) {
            return 0;
        }
        double data = currentTime * 100;
        int p = (int) Math.round(data / totalTime);
        return p;
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait; only a back press in portrait leaves the
        // screen.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape lets the system bars appear briefly on swipe; portrait sets both bars back to
        // black.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().setStatusBarColor(Color.BLACK);
            getWindow().setNavigationBarColor(Color.BLACK);
        }
    }
}
