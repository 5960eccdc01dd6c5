/*
 * Draws and drives the playback controls over a video for the MediaPlayerControl given to
 * setMediaPlayer. show() makes the title and control bars visible, starts a once-a-second refresh
 * of the seek bar, times and play icon, and schedules an automatic hide while the player is
 * playing; hide() cancels both. Both runnables run on one main-thread Handler, and the mShowing
 * and mDragging flags decide whether the refresh keeps rescheduling itself. The fullscreen flag is
 * toggled by the scale and back buttons and is reset from the orientation on every configuration
 * change.
 */
package com.pelvino.driverecorder.mediaplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.databinding.UvvPlayerControllerBinding;

import java.util.Locale;

/**
 * Playback controls laid over a video (layout uvv_player_controller): title bar, play/pause, seek
 * bar with played and total time, fullscreen button, loading and completed states. A tap on the
 * view shows or hides the bars; while shown, times and seek bar follow the player once a second.
 */
public class UniversalMediaControllerV2 extends FrameLayout {

    /**
     * Milliseconds before the bars hide after the last interaction, applied only while the player
     * is playing.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * Resolution of the seek bar, which runs from 0 to 1000. On a 120 s video each step is 120 ms.
     */
    private static final int SEEK_MAX = 1000;

    private final UvvPlayerControllerBinding binding;
    /**
     * Uses the main looper, so the posted hide and refresh runnables touch the views on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayerControl mPlayer;
    /**
     * Read once from the uvv_scalable attribute. False hides the fullscreen button for the view's
     * lifetime.
     */
    private final boolean mScalable;
    private boolean mShowing;
    /**
     * True while the user holds the seek bar. It keeps setProgress and the refresh loop from
     * moving the thumb under the user's finger.
     */
    private boolean mDragging;
    private boolean mIsFullScreen;

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            // The refresh reschedules itself only while the bars are shown and no drag is in
            // progress, so hide() or a drag ends the loop; show() starts it again.
            if (!mDragging && mShowing) {
                setProgress();
                updatePausePlay();
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public UniversalMediaControllerV2(Context context) {
        this(context, null);
    }

    public UniversalMediaControllerV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UniversalMediaController);
        mScalable = a.getBoolean(R.styleable.UniversalMediaController_uvv_scalable, false);
        a.recycle();
        // Inflated with this view as the parent and attached, so the controls become this view's
        // children.
        binding = UvvPlayerControllerBinding.inflate(LayoutInflater.from(context), this, true);
        binding.seekbar.setMax(SEEK_MAX);
        binding.seekbar.setOnSeekBarChangeListener(mSeekListener);
        // The small play button and the centre play button share this listener. Each click toggles
        // playback and restarts the 3 s hide timer.
        OnClickListener playListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseResume();
                show(DEFAULT_TIMEOUT);
            }
        };
        binding.turnButton.setOnClickListener(playListener);
        binding.centerPlayBtn.setOnClickListener(playListener);
        binding.scaleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a player the click does nothing and the fullscreen flag stays unchanged.
                if (mPlayer == null) return;
                mIsFullScreen = !mIsFullScreen;
                updateScaleButton();
                mPlayer.setFullscreen(mIsFullScreen);
                show(DEFAULT_TIMEOUT);
            }
        });
        // The back button only appears in fullscreen, where it leaves fullscreen.
        binding.backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null || !mIsFullScreen) return;
                mIsFullScreen = false;
                updateScaleButton();
                mPlayer.setFullscreen(false);
            }
        });
        binding.scaleButton.setVisibility(mScalable ? View.VISIBLE : View.GONE);
        updateScaleButton();
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        // Sets the play/pause icon to match the new player's current state.
        updatePausePlay();
    }

    public void setTitle(int resId) {
        binding.title.setText(resId);
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * Shows the bars; they hide again after timeout ms while playing (0 keeps them).
     */
    public void show(int timeout) {
        // Visibility changes only on the first call; later calls just refresh the display and
        // reset the timers.
        if (!mShowing) {
            binding.titlePart.setVisibility(View.VISIBLE);
            binding.controlLayout.setVisibility(View.VISIBLE);
            mShowing = true;
        }
        setProgress();
        updatePausePlay();
        // Removing before posting keeps a single refresh loop running however often show is
        // called.
        mHandler.removeCallbacks(mShowProgress);
        mHandler.post(mShowProgress);
        mHandler.removeCallbacks(mFadeOut);
        // A paused player or a timeout of 0 keeps the bars up. showComplete passes 0 so the
        // restart button stays reachable.
        if (timeout > 0 && mPlayer != null && mPlayer.isPlaying()) {
            mHandler.postDelayed(mFadeOut, timeout);
        }
    }

    public void hide() {
        mHandler.removeCallbacks(mShowProgress);
        mHandler.removeCallbacks(mFadeOut);
        binding.titlePart.setVisibility(View.GONE);
        binding.controlLayout.setVisibility(View.GONE);
        mShowing = false;
    }

    public void showLoading() {
        binding.centerPlayBtn.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.GONE);
        binding.loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        binding.loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Playback reached its end: the centre button restarts it through the player's start().
     */
    public void showComplete() {
        binding.loadingLayout.setVisibility(View.GONE);
        binding.centerPlayBtn.setVisibility(View.VISIBLE);
        show(0);
    }

    public void hideComplete() {
        binding.centerPlayBtn.setVisibility(View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        binding.turnButton.setEnabled(enabled);
        binding.centerPlayBtn.setEnabled(enabled);
        binding.scaleButton.setEnabled(enabled);
        binding.backBtn.setEnabled(enabled);
        binding.seekbar.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only lifting the finger toggles the bars. Returning true for every event, including
        // ACTION_DOWN, keeps the rest of the gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mShowing) {
                hide();
            } else {
                show(DEFAULT_TIMEOUT);
            }
        }
        return true;
    }

    /**
     * The players enter fullscreen by turning to landscape, and the activities can leave it on
     * their own (Back), so the buttons follow the orientation.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any return to portrait clears the flag, which restores the normal scale icon and hides
        // the back button.
        mIsFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateScaleButton();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending runnables are removed so they do not run and touch the views after the
        // controller leaves the window.
        mHandler.removeCallbacks(mShowProgress);
        mHandler.removeCallbacks(mFadeOut);
    }

    private void doPauseResume() {
        if (mPlayer == null) return;
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        // Updated right away instead of waiting up to a second for the next refresh.
        updatePausePlay();
    }

    private void updatePausePlay() {
        // With no player the icon shows the play state.
        boolean playing = mPlayer != null && mPlayer.isPlaying();
        binding.turnButton.setImageResource(playing ? R.mipmap.uvv_stop_btn : R.mipmap.uvv_player_player_btn);
    }

    private void updateScaleButton() {
        binding.scaleButton.setImageResource(mIsFullScreen ? R.mipmap.uvv_star_zoom_in : R.mipmap.uvv_player_scale_btn);
        binding.backBtn.setVisibility(mIsFullScreen ? View.VISIBLE : View.INVISIBLE);
    }

    private void setProgress() {
        if (mPlayer == null || mDragging) return;
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (duration > 0) {
            // Example: at 30000 ms of a 120000 ms video the thumb is placed at 250. A duration of
            // 0 leaves the thumb where it was but still writes the times, for example "00:00".
            binding.seekbar.setProgress((int) (SEEK_MAX * position / duration));
        }
        binding.hasPlayed.setText(stringForTime(position));
        binding.duration.setText(stringForTime(duration));
    }

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // show(0) keeps the bars from hiding during the drag, and the refresh is stopped so it
            // cannot move the thumb.
            show(0);
            mDragging = true;
            mHandler.removeCallbacks(mShowProgress);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Calls made by setProgress arrive with fromUser false, so only the user's own drags
            // seek.
            if (!fromUser || mPlayer == null) return;
            // Example: progress 500 on a 90000 ms video seeks to 45000 ms. The multiplication
            // happens first in long arithmetic, so precision is not lost.
            long position = mPlayer.getDuration() * progress / SEEK_MAX;
            mPlayer.seekTo((int) position);
            binding.hasPlayed.setText(stringForTime(position));
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            mDragging = false;
            // Restarts the refresh loop and the 3 s hide timer that the drag suspended.
            show(DEFAULT_TIMEOUT);
        }
    };

    /**
     * 65000 ms gives "01:05", 3725000 ms gives "1:02:05".
     */
    private static String stringForTime(long timeMs) {
        // Negative times are shown as zero.
        long totalSeconds = Math.max(timeMs, 0) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        // Hours do not wrap, so 90000000 ms gives "25:00:00".
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * What the controller drives; VlcRtspPlayer and UniversalVideoView implement it.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        void closePlayer();

        void setFullscreen(boolean fullscreen);

        void setFullscreen(boolean fullscreen, int screenOrientation);

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();
    }
}
