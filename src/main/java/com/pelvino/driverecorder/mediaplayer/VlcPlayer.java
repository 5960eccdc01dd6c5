/*
 * Plays a network stream into a VLCVideoLayout. The three constructors differ only in which of
 * cache (default 300) and playAudio (default false) they set; none of them loads any media.
 * Loading and playing happen in playByUrl, which ON_START calls with the remembered url. ON_STOP
 * stops the player and detaches the view, ON_DESTROY releases the player and LibVLC, and a subset
 * of player events reaches the optional IStateListener.
 */
package com.pelvino.driverecorder.mediaplayer;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Plays a stream with audio off unless requested, starting it again on every ON_START and stopping
 * it on ON_STOP.
 */
public class VlcPlayer implements LifecycleEventObserver, MediaPlayer.EventListener {
    private final MediaPlayer mMediaPlayer;
    private final VLCVideoLayout mVideoLayout;
    private final LibVLC mLibVLC;
    private String playUrl = "";
    private IStateListener iStateListener;
    /**
     * Passed unchanged as VLC's network-caching value, which is in milliseconds.
     */
    private int cache = 300;
    private boolean playAudio = false;


    public VlcPlayer(AppCompatActivity activity, int MediaPlayerId, String url, int cache, boolean playAudio) {
        this.playAudio = playAudio;
        this.cache = cache;
        activity.getLifecycle().addObserver(this);
        playUrl = url;
        mVideoLayout = activity.findViewById(MediaPlayerId);
        // Null options leave LibVLC on its defaults.
        mLibVLC = new LibVLC(activity, null);
        mMediaPlayer = new MediaPlayer(mLibVLC);
        mMediaPlayer.setEventListener(this);
    }

    public VlcPlayer(AppCompatActivity activity, int MediaPlayerId, String url, int cache ) {
        this.cache = cache;
        activity.getLifecycle().addObserver(this);
        playUrl = url;
        mVideoLayout = activity.findViewById(MediaPlayerId);
        mLibVLC = new LibVLC(activity, null);
        mMediaPlayer = new MediaPlayer(mLibVLC);
        mMediaPlayer.setEventListener(this);
    }

    public VlcPlayer(AppCompatActivity activity, int MediaPlayerId, String url ) {
        activity.getLifecycle().addObserver(this);
        playUrl = url;
        mVideoLayout = activity.findViewById(MediaPlayerId);
        mLibVLC = new LibVLC(activity, null);
        mMediaPlayer = new MediaPlayer(mLibVLC);
        mMediaPlayer.setEventListener(this);
    }

    /**
     * An empty url or a layout missing from the activity returns early and leaves playUrl
     * unchanged; otherwise the url is stored so the next ON_START replays it.
     */
    public void playByUrl(String url) {
        if ("".equals(url) || mVideoLayout==null) {
            return;
        }
        playUrl = url;
        try {
            // Every url is parsed as a Uri here, with no scheme test as in VlcOnlinePlayer.
            Media media = new Media(mLibVLC, Uri.parse(playUrl));
            // Audio output is disabled unless playAudio was requested; the cache value sets network
            // caching.
            if (!playAudio) {
                media.addOption(":no-audio");
            }
            media.addOption(":network-caching=" + cache);
            mMediaPlayer.setMedia(media);
            media.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMediaPlayer.play();
    }

    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }


    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            mMediaPlayer.attachViews(mVideoLayout, null, false, false);
            // Reloads the media on every start, so returning to the foreground begins the stream
            // afresh instead of resuming it.
            playByUrl(playUrl);
        } else if (event == Lifecycle.Event.ON_STOP) {
            if (mMediaPlayer != null) {
                // Playback is stopped before the view is detached.
                mMediaPlayer.stop();
                mMediaPlayer.detachViews();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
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
        // Paused events are not forwarded; only the four kinds listed below reach the listener.
        switch (event.type) {
            case MediaPlayer.Event.Playing:
                if (iStateListener != null)
                    iStateListener.onPlaying();
                break;
            case MediaPlayer.Event.EncounteredError:
                if (iStateListener != null)
                    iStateListener.onError();
                break;
            case MediaPlayer.Event.Opening:
            case MediaPlayer.Event.Buffering:
                if (iStateListener != null && event.getBuffering() >= 100f) {
                    iStateListener.onBufferReady();
                }
                break;
            case MediaPlayer.Event.Stopped:
                if (iStateListener != null) {
                    iStateListener.onPlayStop();
                }
                break;
        }
    }


    public void setIStateListener(IStateListener listener) {
        this.iStateListener = listener;
    }

    /**
     * Each callback is skipped while no listener is set.
     */
    public interface IStateListener {
        void onPlaying();

        void onPlayStop();

        void onBufferReady();

        void onError();

    }
}
