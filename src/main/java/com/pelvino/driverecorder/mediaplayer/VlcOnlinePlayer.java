/*
 * Wraps a libVLC MediaPlayer that plays one url, fixed at construction, into a VLCVideoLayout, and
 * ties it to an activity's lifecycle. The constructor registers the object as a lifecycle
 * observer, creates the LibVLC instance and the player, and loads the media. The view is attached
 * on ON_START. ON_PAUSE records whether playback was running and pauses it, ON_RESUME plays again
 * only if it was, and ON_DESTROY stops the player and releases both native objects. Every player
 * event reports length and position to an optional IStateListener before its type is mapped to a
 * listener callback.
 */
package com.pelvino.driverecorder.mediaplayer;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pelvino.driverecorder.utils.MLog;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.util.VLCVideoLayout;

public class VlcOnlinePlayer implements LifecycleEventObserver, MediaPlayer.EventListener {
    private final MediaPlayer mMediaPlayer;
    private final VLCVideoLayout mVideoLayout;
    private final LibVLC mLibVLC;
    private String playUrl = "";
    private IStateListener iStateListener;
    /**
     * Starts true, so the first ON_RESUME starts playback without an explicit play() call; after
     * that it holds the state captured at the last ON_PAUSE.
     */
    private boolean isPlayingWhenPause = true;


    /**
     * The "-vvvv" argument raises libVLC log verbosity; a url with an "http" prefix is parsed as a
     * Uri, and anything else is handed to Media as a plain path string.
     */
    public VlcOnlinePlayer(AppCompatActivity activity, int MediaPlayerId, String url) {
        activity.getLifecycle().addObserver(this);
        playUrl = url;
        mVideoLayout = activity.findViewById(MediaPlayerId);
        final List<String> args = new ArrayList<>();
        args.add("-vvvv");

        mLibVLC = new LibVLC(activity, args);
        mMediaPlayer = new MediaPlayer(mLibVLC);
        mMediaPlayer.setEventListener(this);
        Media media = null;
        // The prefix test also matches "https", so both schemes take the Uri branch.
        if (url.startsWith("http")) {
            media = new Media(mLibVLC, Uri.parse(url));
        } else {
            media = new Media(mLibVLC, url);
        }
        // Lists the decoder modules in order of preference, with "all" as the final fallback.
        media.addOption(":codec=mediacodec,iomx,all");
        mMediaPlayer.setMedia(media);
        // The player keeps its own reference once setMedia has taken the media, so the local
        // reference is released straight away.
        media.release();
    }

    public void play() {
        if (mMediaPlayer != null) {
            mMediaPlayer.play();
        }
    }

    /**
     * Builds a fresh Media from playUrl with the same scheme test and codec option as the
     * constructor, then starts it, so playback begins again from the start of the media.
     */
    public void rePlay() {
        Media media = null;
        if (playUrl.startsWith("http")) {
            media = new Media(mLibVLC, Uri.parse(playUrl));
        } else {
            media = new Media(mLibVLC, playUrl);
        }
        media.addOption(":codec=mediacodec,iomx,all");
        mMediaPlayer.setMedia(media);
        media.release();
        mMediaPlayer.play();
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    /**
     * Time is in milliseconds; the true flag asks libVLC for a fast seek.
     */
    public void setTime(long time) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setTime(time, true);
        }
    }

    public boolean isPlaying() {
        if (mMediaPlayer == null) {
            return false;
        }
        return mMediaPlayer.isPlaying();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            // No display manager is passed, subtitles are off, and a SurfaceView is used rather
            // than a TextureView.
            mMediaPlayer.attachViews(mVideoLayout, null, false, false);
        } else if (event == Lifecycle.Event.ON_RESUME) {
            if (mMediaPlayer != null && isPlayingWhenPause) {
                mMediaPlayer.play();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (mMediaPlayer != null) {
                // The playing state must be read before pause(), because isPlaying() would already
                // be false afterwards.
                isPlayingWhenPause = mMediaPlayer.isPlaying();
                mMediaPlayer.pause();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            if (mMediaPlayer != null) {
                // The player is released before the LibVLC instance it was created from.
                if (mMediaPlayer.isPlaying())
                    mMediaPlayer.stop();
                mMediaPlayer.release();
            }
            if (mLibVLC != null) {
                mLibVLC.release();
            }
        }
    }


    @Override
    public void onEvent(MediaPlayer.Event event) {
        // Length and time are read on every event of any type, so listeners get frequent position
        // updates; length can be zero or negative before the media is parsed.
        long length = mMediaPlayer.getLength();
        MLog.logE("VLC_Player", "VLC Player length:" + length);
        long time = mMediaPlayer.getTime();
        MLog.logE("VLC_Player", "VLC Player time:" + time);
        // onReadLength fires only once the length is positive, whereas onTimeUpdate below fires on
        // every event even without a known length.
        if (length > 0 && iStateListener != null) {
            iStateListener.onReadLength(length);
        }

        if (iStateListener != null) {
            iStateListener.onTimeUpdate(length, time);
        }

        switch (event.type) {
            case MediaPlayer.Event.Playing:
                if (iStateListener != null)
                    iStateListener.onPlaying();
                break;
            case MediaPlayer.Event.Paused:
                if (iStateListener != null)
                    iStateListener.onPaused();
                break;
            case MediaPlayer.Event.Stopped:
                if (iStateListener != null)
                    iStateListener.onPlayStop();
                break;
            case MediaPlayer.Event.EncounteredError:
                if (iStateListener != null)
                    iStateListener.onError();
                break;
            case MediaPlayer.Event.Opening:
            case MediaPlayer.Event.Buffering:
                // Opening and Buffering share one branch, and onBufferReady fires only when the
                // reported buffering percentage has reached 100.
                if (iStateListener != null && event.getBuffering() >= 100f) {
                    iStateListener.onBufferReady();
                }
                break;
            case MediaPlayer.Event.ESSelected:
                IMedia.VideoTrack track = mMediaPlayer.getCurrentVideoTrack();
                if (track != null) {
                    int width = track.width;
                    int height = track.height;
                    int frameRate = track.frameRateNum;
                    String codeName = track.codec;
                }
                break;
        }
    }


    public void setIStateListener(IStateListener listener) {
        this.iStateListener = listener;
    }

    /**
     * Callbacks run on whichever thread libVLC delivers its events on, and each one is skipped
     * while no listener is set.
     */
    public interface IStateListener {
        void onReadLength(long length);

        void onTimeUpdate(long maxTime, long currTime);

        void onPlaying();

        void onPaused();

        void onPlayStop();

        void onBufferReady();

        void onError();


    }
}
