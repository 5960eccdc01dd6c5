/*
 * Wraps one MediaPlayer in a SurfaceView and exposes it to the controller through
 * MediaPlayerControl. A player is built only when both a path and a live surface exist, so
 * setVideoPath and surfaceCreated each try to open it and the later call succeeds; losing the
 * surface releases the player. Preparation is asynchronous: until onPrepared sets mPrepared,
 * queries return 0 or false, seeks are ignored and start() is remembered for later. Player events
 * go to the controller (loading, enabled, completed) and to the optional VideoViewCallback and
 * completion listener.
 */
package com.pelvino.driverecorder.mediaplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelvino.driverecorder.utils.MLog;

/**
 * Plays a local video with android.media.MediaPlayer on a SurfaceView, for the older players.
 * start() before the video is prepared plays it once prepared.
 */
public class UniversalVideoView extends SurfaceView implements UniversalMediaControllerV2.MediaPlayerControl, SurfaceHolder.Callback {

    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private String mPath;
    /**
     * Controls access to mMediaPlayer: true only from onPrepared until the next release.
     */
    private boolean mPrepared;
    /**
     * Records a start() that arrived before preparation finished. pause() clears it, so a later
     * pause wins.
     */
    private boolean mStartWhenPrepared;
    private UniversalMediaController mMediaController;
    private VideoViewCallback mVideoViewCallback;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Surface creation and destruction reach openVideo and release through these callbacks.
        getHolder().addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setMediaController(UniversalMediaController controller) {
        mMediaController = controller;
        // The controller starts hidden, and stays disabled until the video is prepared; a
        // controller set after preparation is enabled at once.
        mMediaController.setMediaPlayer(this);
        mMediaController.setEnabled(mPrepared);
        mMediaController.hide();
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        mVideoViewCallback = callback;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setVideoPath(String path) {
        mPath = path;
        openVideo();
    }

    /**
     * Needs both a path and a surface; whichever comes last opens the video.
     */
    private void openVideo() {
        if (mPath == null || mSurfaceHolder == null) return;
        // Releases any earlier player first, so reopening for a new surface or path never leaves
        // two players alive.
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mMediaController != null) {
                    mMediaController.hideLoading();
                    mMediaController.setEnabled(true);
                }
                // Plays a start() that was requested during preparation.
                if (mStartWhenPrepared) start();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mMediaController != null) mMediaController.showComplete();
                if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(mp);
            }
        });
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mVideoViewCallback != null) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        mVideoViewCallback.onBufferingStart(mp);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        mVideoViewCallback.onBufferingEnd(mp);
                    }
                }
                // Returning false reports the info as not handled here.
                return false;
            }
        });
        try {
            // The display is set before preparing so the video draws on this surface.
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setDataSource(mPath);
            if (mMediaController != null) mMediaController.showLoading();
            // Returns at once; onPrepared later hides the loading state and enables the
            // controller.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            MLog.logE("UniversalVideoView", "open " + mPath + ": " + e);
            // After a failure there is no player and mPrepared is false, so every control call
            // becomes a no-op.
            release();
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // mStartWhenPrepared is kept, so a pending start still plays once the video is reopened.
        mPrepared = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        openVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        // Without a surface the player is released. The next surfaceCreated reopens the same path
        // from the beginning.
        release();
    }

    @Override
    public void start() {
        if (!mPrepared) {
            mStartWhenPrepared = true;
            return;
        }
        mStartWhenPrepared = false;
        mMediaPlayer.start();
        // Hides the centre restart button when playback starts again after completion.
        if (mMediaController != null) mMediaController.hideComplete();
        if (mVideoViewCallback != null) mVideoViewCallback.onStart(mMediaPlayer);
    }

    @Override
    public void pause() {
        mStartWhenPrepared = false;
        // Does nothing unless the video is prepared and actually playing, and only then tells the
        // callback.
        if (mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            if (mVideoViewCallback != null) mVideoViewCallback.onPause(mMediaPlayer);
        }
    }

    @Override
    public long getDuration() {
        // Returns 0 before preparation; the controller then leaves the seek bar where it is.
        return mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (mPrepared) mMediaPlayer.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    @Override
    public void closePlayer() {
        release();
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        // True maps to landscape and false to portrait.
        setFullscreen(fullscreen, fullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Turns the activity and tells the callback, which resizes the video area.
     */
    @Override
    public void setFullscreen(boolean fullscreen, int screenOrientation) {
        // Only an Activity context can turn the screen; with any other context only the callback
        // is told.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(screenOrientation);
        }
        if (mVideoViewCallback != null) mVideoViewCallback.onScaleChange(fullscreen);
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }
}
