/*
 * Stand-in for the stream player (a renderer whose native code can't run here). It keeps the
 * media it is given, reports Playing and Stopped to its listener and logs, under the tag
 * "LibVLC", each stream that it plays, stops and releases, so a run can see it. It decodes nothing.
 */
package org.videolan.libvlc;

import android.util.Log;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayer {
    private static final String TAG = "LibVLC";

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;

        public final int type;

        Event(int type) {
            this.type = type;
        }
    }

    private final VideoOutput vout = new VideoOutput();
    private EventListener listener;
    private Media media;
    private boolean playing;

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void play() {
        if (media == null) {
            return;
        }
        playing = true;
        Log.i(TAG, "play " + media.uri);
        send(Event.Playing);
    }

    public void stop() {
        if (!playing) {
            return;
        }
        playing = false;
        Log.i(TAG, "stop " + media.uri);
        send(Event.Stopped);
    }

    public void release() {
        stop();
        listener = null;
        Log.i(TAG, "release " + (media == null ? "" : media.uri));
        media = null;
    }

    private void send(int type) {
        if (listener != null) {
            listener.onEvent(new Event(type));
        }
    }

    private static class VideoOutput implements IVLCVout {
        final List<Callback> callbacks = new ArrayList<>();
        SurfaceView view;

        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
            view = videoSurfaceView;
        }

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public void attachViews() {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onSurfacesCreated(this);
            }
        }

        @Override
        public void detachViews() {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onSurfacesDestroyed(this);
            }
        }
    }
}
