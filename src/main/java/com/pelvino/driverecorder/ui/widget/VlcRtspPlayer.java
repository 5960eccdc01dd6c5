/*
 * Plays one URL or path through a LibVLC MediaPlayer into a VLCVideoLayout, tied to an activity's
 * lifecycle. The lifecycle callback attaches the video views on start, stops and detaches on stop,
 * and releases the player and library on destroy. playByUrl builds a Media with caching and codec
 * options, hands it to the player and starts it. VLC events then move mCurrentState and are
 * forwarded to an IStateListener and the controller. A UniversalMediaControllerV2 drives playback
 * through an anonymous control object whose actions are gated by isInPlaybackState. A seek made
 * before playback starts is held and applied on the first time tick.
 */
package com.pelvino.driverecorder.ui.widget;

import android.content.pm.ActivityInfo;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pelvino.driverecorder.mediaplayer.UniversalMediaControllerV2;
import com.pelvino.driverecorder.utils.MLog;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

public class VlcRtspPlayer implements LifecycleEventObserver, MediaPlayer.EventListener {

    /**
     * Playback states: PREPARING is set by playByUrl, PREPARED by each TimeChanged event, PLAYING
     * and PAUSED by the controller, PLAYBACK_COMPLETED by Stopped, and ERROR when playByUrl
     * throws.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    private final LibVLC mLibVLC;
    private final VLCVideoLayout mVideoLayout;
    private AppCompatActivity activity;
    private String playUrl = "";
    private MediaPlayer mMediaPlayer;
    private boolean isPlayEnd;
    private int mCurrentState = STATE_IDLE;
    private Media media;
    private IStateListener iStateListener;
    /**
     * Caching value in milliseconds, applied to all four caching options in playByUrl; 300 unless
     * a constructor supplies one.
     */
    private int cache = 300;
    /**
     * When false, each media gets the no-audio option, so only video is decoded.
     */
    private boolean playAudio = false;
    /**
     * Pending seek target in milliseconds; 0 means no seek is waiting.
     */
    private int mSeekWhenPrepared;
    private UniversalMediaControllerV2 mMediaController;

    /**
     * Each constructor registers for lifecycle events and creates its own LibVLC instance with one
     * verbose-logging argument. The three differ only in the cache and audio settings they store.
     */
    public VlcRtspPlayer(AppCompatActivity activity, VLCVideoLayout videoLayout, String playUrl) {
        this.activity = activity;
        this.activity.getLifecycle().addObserver(this);
        this.playUrl = playUrl;
        mVideoLayout = videoLayout;
        final List<String> args = new ArrayList<>();
        args.add("-vvvv");
        mLibVLC = new LibVLC(activity, args);
        mMediaPlayer = new MediaPlayer(mLibVLC);
        mMediaPlayer.setEventListener(this);
    }

    public VlcRtspPlayer(AppCompatActivity activity, VLCVideoLayout videoLayout, String playUrl, int cache) {
        this.cache = cache;
        this.activity = activity;
        this.activity.getLifecycle().addObserver(this);
        this.playUrl = playUrl;
        mVideoLayout = videoLayout;
        final List<String> args = new ArrayList<>();
        args.add("-vvvv");
        mLibVLC = new LibVLC(activity, args);
        mMediaPlayer = new MediaPlayer(mLibVLC);
        mMediaPlayer.setEventListener(this);
    }

    public VlcRtspPlayer(AppCompatActivity activity, VLCVideoLayout videoLayout, String playUrl, int cache, boolean playAudio) {
        this.playAudio = playAudio;
        this.cache = cache;
        this.activity = activity;
        this.activity.getLifecycle().addObserver(this);
        this.playUrl = playUrl;
        mVideoLayout = videoLayout;
        final List<String> args = new ArrayList<>();
        args.add("-vvvv");
        mLibVLC = new LibVLC(activity, args);
        mMediaPlayer = new MediaPlayer(mLibVLC);
        mMediaPlayer.setEventListener(this);
    }

    /**
     * An empty URL or missing layout returns silently. A null URL passes that check, and the
     * exception it causes inside the try sets STATE_ERROR.
     */
    public void playByUrl(String url) {
        if ("".equals(url) || mVideoLayout == null) return;
        playUrl = url;
        try {
            if (url.contains("http") || url.contains("https") || url.contains("rtsp")) {
                media = new Media(mLibVLC, Uri.parse(url));
            } else {
                media = new Media(mLibVLC, url);
            }
            media.addOption(":avcodec-hw=any");
            if (!playAudio) {
                media.addOption(":no-audio");
            }
            media.addOption(":network-caching=" + cache);
            media.addOption(":file-caching=" + cache);
            media.addOption(":live-caching=" + cache);
            media.addOption(":sout-mux-caching=" + cache);
            media.addOption(":codec=mediacodec,iomx,all");
            // The player keeps its own reference to the media, so the local one is released and
            // cleared right away. After a successful call, onMediaRelease has nothing left to
            // free.
            mMediaPlayer.setMedia(media);
            media.release();
            media = null;
            // The state stays PREPARING until the first TimeChanged event, so controller actions
            // that need playback state are ignored until then.
            mCurrentState = STATE_PREPARING;
            mMediaPlayer.play();
        } catch (Exception e) {
            e.printStackTrace();
            mCurrentState = STATE_ERROR;
        }
    }


    /**
     * Returns the current playback time in milliseconds from getTime, not the media length.
     */
    public long getDuration() {
        return mMediaPlayer.getTime();
    }

    /**
     * Only frees a media object still held here, which happens when playByUrl fails between
     * creating and releasing it.
     */
    public void onMediaRelease() {
        if (media != null) {
            media.release();
        }
    }

    /**
     * Acts only while the player is actually playing; otherwise neither state nor player changes.
     */
    private void pauseVideo() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mCurrentState = STATE_PAUSED;
            mMediaPlayer.pause();
        }
    }

    /**
     * Stops only an actively playing player. The state is not changed here; the resulting Stopped
     * event marks playback completed.
     */
    public void stop() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            // Views are attached on every start, with no display manager and both flags false,
            // because ON_STOP detaches them.
            mMediaPlayer.attachViews(mVideoLayout, null, false, false);
        } else if (event == Lifecycle.Event.ON_STOP) {
            if (mMediaPlayer != null) {
                // After this stop the Stopped event sets PLAYBACK_COMPLETED, so the controller's
                // next start reloads the stored URL rather than resuming.
                mMediaPlayer.stop();
                mMediaPlayer.detachViews();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // closePlayer removes this observer before releasing, so this branch does not release
            // the player a second time after an explicit close.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            if (mLibVLC != null) {
                mLibVLC.release();
            }
        }
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        switch (event.type) {
            case MediaPlayer.Event.Opening://vlc准备打开媒体播放的时候
            case MediaPlayer.Event.Buffering://缓冲中
                // Opening shares the Buffering branch, and onBufferReady fires only when the
                // reported buffering reaches 100 percent.
                if (iStateListener != null && event.getBuffering() >= 100.0F) {
                    iStateListener.onBufferReady();
                }
                break;

            case MediaPlayer.Event.Playing://正在播放
                if (iStateListener != null) iStateListener.onPlaying();
                // Loading is hidden only for network URLs, matching start, which shows it only for
                // them.
                if (playUrl.contains("http") || playUrl.contains("https") || playUrl.contains("rtsp")) {
                    if (mMediaController != null) mMediaController.hideLoading();
                }
                break;

            case MediaPlayer.Event.Stopped:
                if (iStateListener != null) iStateListener.onPlayStop();
                // Marking playback completed makes the controller's next start replay the whole
                // URL.
                mCurrentState = STATE_PLAYBACK_COMPLETED;
                if (mMediaController != null) mMediaController.showComplete();
                break;

            case MediaPlayer.Event.EncounteredError://播放异常
                if (iStateListener != null) iStateListener.onError();
                break;

            case MediaPlayer.Event.TimeChanged://播放时间改变
                // Because this event fires on every time tick, it also replaces PLAYING or PAUSED
                // with PREPARED during playback. A held seek is applied once: seekTo(5000) while
                // PREPARING stores 5000, and the first tick calls setTime(5000) and clears it.
                mCurrentState = STATE_PREPARED;
                if (mSeekWhenPrepared != 0 && mMediaPlayer != null) {
                    mMediaPlayer.setTime(mSeekWhenPrepared);
                    mSeekWhenPrepared = 0;
                }
                break;

            default:
                break;
        }
    }

    public void setMediaController(UniversalMediaControllerV2 media_controller) {
        // The previous controller is hidden before the new one is bound, so only one controller
        // stays visible.
        if (mMediaController != null) mMediaController.hide();
        mMediaController = media_controller;
        attachMediaController();
    }

    private void attachMediaController() {
        if (mMediaPlayer != null && mMediaController != null) {
            mMediaController.setMediaPlayer(new UniversalMediaControllerV2.MediaPlayerControl() {
                @Override
                public void start() {
                    // Every control method returns early, or returns 0 or false, once the activity
                    // is finishing.
                    if (activity.isFinishing()) return;
                    if (playUrl.contains("http") || playUrl.contains("https") || playUrl.contains("rtsp")) {
                        if (mMediaController != null) mMediaController.showLoading();
                    }
                    if (isInPlaybackState()) {
                        // After completion the stream is reloaded from playUrl and the completion
                        // view hidden. Otherwise a paused player is resumed and the state set to
                        // PLAYING.
                        if (mCurrentState == STATE_PLAYBACK_COMPLETED) {
                            MLog.logE("VLC播放器", "start");
                            isPlayEnd = true;
                            playByUrl(playUrl);
                            if (mMediaController != null) mMediaController.hideComplete();
                        } else {
                            if (!mMediaPlayer.isPlaying()) {
                                MLog.logE("VLC播放器", "start222222");
                                mMediaPlayer.play();
                            }
                            mCurrentState = STATE_PLAYING;
                            isPlayEnd = false;
                        }
                    }
                    // onStart is reported even when the player is not yet in a playback state.
                    if (iStateListener != null) iStateListener.onStart();
                }

                @Override
                public void pause() {
                    if (activity.isFinishing()) return;
                    if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        mCurrentState = STATE_PAUSED;
                    }
                    if (iStateListener != null) iStateListener.onPause();
                }

                @Override
                public long getDuration() {
                    if (activity.isFinishing()) return 0;
                    // Total media length in milliseconds as VLC reports it.
                    return mMediaPlayer.getLength();
                }

                @Override
                public long getCurrentPosition() {
                    if (activity.isFinishing()) return 0;
                    if (isInPlaybackState()) {
                        return mMediaPlayer.getTime();
                    }
                    return 0;
                }

                @Override
                public void seekTo(int pos) {
                    if (activity.isFinishing()) return;
                    if (isInPlaybackState()) {
                        mMediaPlayer.setTime(pos);
                        mSeekWhenPrepared = 0;
                    } else {
                        // A seek before the player is ready is stored and applied on the next
                        // time tick.
                        mSeekWhenPrepared = pos;
                    }
                }

                @Override
                public boolean isPlaying() {
                    if (activity.isFinishing()) return false;
                    return mMediaPlayer.isPlaying();
                }

                @Override
                public void closePlayer() {
                    if (activity.isFinishing()) return;
                    activity.getLifecycle().removeObserver(VlcRtspPlayer.this);
                    stop();
                    onMediaRelease();
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    if (mLibVLC != null) mLibVLC.release();
                }

                @Override
                public void setFullscreen(boolean fullscreen) {
                    // Picks portrait when leaving and landscape when entering full screen. The
                    // two-argument form only notifies the listener and does not use the
                    // orientation.
                    setFullscreen(fullscreen, !fullscreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                @Override
                public void setFullscreen(boolean fullscreen, int orientation) {
                    if (iStateListener != null) iStateListener.onFullScreen();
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
            });
            // The controller is enabled but starts hidden.
            mMediaController.setEnabled(true);
            mMediaController.hide();
        }
    }

    /**
     * True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED; false for ERROR, IDLE, PREPARING
     * or a missing player.
     */
    private boolean isInPlaybackState() {
        return (mMediaPlayer != null && mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING);
    }

    public void setIStateListener(IStateListener listener) {
        iStateListener = listener;
    }

    public interface IStateListener {
        void onStart();

        void onPause();

        void onPlayStop();

        void onPlaying();

        void onBufferReady();

        void onError();

        void onFullScreen();
    }
}
