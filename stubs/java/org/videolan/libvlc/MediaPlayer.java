// Stand-in for LibVLC's MediaPlayer (its native code cannot run on the JVM). It renders nothing
// but keeps a player's state and reports it as events on the main looper: play() gives Opening,
// Buffering (100%) and Playing, then TimeChanged about every 250 ms of elapsed time up to the
// length (system property "vlc.length.ms", default 60000), where it reports EndReached and
// Stopped. A local file that does not exist reports EncounteredError.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.videolan.libvlc.interfaces.ILibVLC;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {
    private static final long TICK_MS = 250;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EventListener listener;
    private IMedia media;
    private VLCVideoLayout videoLayout;
    private boolean playing;
    private boolean paused;
    private boolean released;
    private long time;
    private long lastTick;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            advance();
            post(Event.TimeChanged, 0f);
            if (time >= getLength()) {
                playing = false;
                post(Event.EndReached, 0f);
                post(Event.Stopped, 0f);
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public MediaPlayer(ILibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /** A new media replaces the old one quietly: back to the start, not playing. */
    public void setMedia(IMedia media) {
        playing = false;
        paused = false;
        time = 0;
        handler.removeCallbacks(tick);
        this.media = media;
    }

    public void play() {
        if (released || media == null || playing) {
            return;
        }
        if (!paused) {
            time = 0;
            post(Event.Opening, 0f);
            if (media instanceof Media && ((Media) media).isMissingFile()) {
                post(Event.EncounteredError, 0f);
                return;
            }
            post(Event.Buffering, 100f);
        }
        paused = false;
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        post(Event.Playing, 0f);
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        advance();
        playing = false;
        paused = true;
        handler.removeCallbacks(tick);
        post(Event.Paused, 0f);
    }

    public void stop() {
        if (!playing && !paused) {
            return;
        }
        playing = false;
        paused = false;
        time = 0;
        handler.removeCallbacks(tick);
        post(Event.Stopped, 0f);
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getTime() {
        if (playing) {
            advance();
        }
        return time;
    }

    public long getLength() {
        // The length is one fixed value for any media, the system property or 60000 ms, not the
        // media's own duration as in LibVLC.
        return media == null ? -1 : Long.getLong("vlc.length.ms", 60000L);
    }

    public void setTime(long time) {
        if (media == null) {
            return;
        }
        this.time = Math.max(0, Math.min(time, getLength()));
        lastTick = SystemClock.uptimeMillis();
        post(Event.TimeChanged, 0f);
    }

    public void setTime(long time, boolean fast) {
        // fast is ignored and the seek always lands exactly, where LibVLC may trade precision for
        // speed.
        setTime(time);
    }

    public void attachViews(VLCVideoLayout surfaceFrame, DisplayManager dm, boolean subtitles, boolean textureView) {
        // dm, subtitles and textureView are ignored; the layout is only remembered.
        videoLayout = surfaceFrame;
    }

    public void detachViews() {
        videoLayout = null;
    }

    /** No video is decoded, so there is no current video track. */
    public IMedia.VideoTrack getCurrentVideoTrack() {
        return null;
    }

    public void release() {
        if (released) {
            return;
        }
        released = true;
        playing = false;
        paused = false;
        listener = null;
        media = null;
        videoLayout = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        time = Math.min(time + now - lastTick, getLength());
        lastTick = now;
    }

    private void post(final int type, final float buffering) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEvent(new Event(type, buffering));
                }
            }
        });
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    /**
     * Events carry only a type and a buffering value; LibVLC's also carry the new time and
     * position, so listeners here must call getTime().
     */
    public static class Event {
        public static final int Opening = 258;
        public static final int Buffering = 259;
        public static final int Playing = 260;
        public static final int Paused = 261;
        public static final int Stopped = 262;
        public static final int EndReached = 265;
        public static final int EncounteredError = 266;
        public static final int TimeChanged = 267;
        public static final int ESSelected = 278;

        public final int type;
        private final float buffering;

        Event(int type, float buffering) {
            this.type = type;
            this.buffering = buffering;
        }

        public float getBuffering() {
            return buffering;
        }
    }
}
