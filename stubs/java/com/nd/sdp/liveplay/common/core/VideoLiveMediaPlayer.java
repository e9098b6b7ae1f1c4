// Stand-in for the live player SDK (com.nd.sdp.liveplay): one named player. The video player is a device-like
// renderer that is not rebuilt: this one decodes and draws nothing; it keeps its play address and state, counts
// the played time on the clock and tells its listeners, on the main thread, what a player tells them.
package com.nd.sdp.liveplay.common.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.nd.sdp.liveplay.common.event.VideoLiveErrorListener;
import com.nd.sdp.liveplay.common.event.VideoLiveNetworkListener;
import com.nd.sdp.liveplay.common.event.VideoLiveStateListener;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoLiveMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VideoLiveErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final List<VideoLiveNetworkListener> networkListeners = new CopyOnWriteArrayList<>();
    private final List<VideoLiveStateListener<Object>> stateListeners = new CopyOnWriteArrayList<>();
    private String playPath;
    private boolean playing;
    private long playedBefore;
    private long startedAt;
    private float speed = 1f;

    public String getPlayPath() {
        return playPath;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Takes a new address; an empty one is refused. */
    public boolean changePlayPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        playPath = path;
        return true;
    }

    public void start() {
        if (TextUtils.isEmpty(playPath)) {
            BaseVideoLiveError error = new BaseVideoLiveError("no play path");
            handler.post(() -> {
                for (VideoLiveErrorListener l : errorListeners) {
                    l.onError(error, this);
                }
            });
            return;
        }
        if (playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.elapsedRealtime();
        handler.post(() -> {
            for (VideoLiveStateListener<Object> l : stateListeners) {
                l.onLiveLoading(this);
            }
            for (VideoLiveStateListener<Object> l : stateListeners) {
                l.onLivePrepared(this);
            }
            for (VideoLiveStateListener<Object> l : stateListeners) {
                l.onLiveStartPlay(this);
            }
        });
    }

    public void stop() {
        if (!playing) {
            return;
        }
        playedBefore = getCurrentPosition();
        playing = false;
        handler.post(() -> {
            for (VideoLiveStateListener<Object> l : stateListeners) {
                l.onLiveStopPlay(this);
            }
        });
    }

    public void reset() {
        playing = false;
        playedBefore = 0;
    }

    /** The played time (ms) at the player's speed. */
    public long getCurrentPosition() {
        return playing ? playedBefore + (long) ((SystemClock.elapsedRealtime() - startedAt) * speed) : playedBefore;
    }

    public void seekTo(long position) {
        playedBefore = Math.max(0, position);
        startedAt = SystemClock.elapsedRealtime();
        handler.post(() -> {
            for (VideoLiveStateListener<Object> l : stateListeners) {
                l.onSeekCompleted();
            }
        });
    }

    public void setSpeed(float speed) {
        playedBefore = getCurrentPosition();
        startedAt = SystemClock.elapsedRealtime();
        this.speed = speed;
    }


    @SuppressWarnings("unchecked")
    public void addVideoLiveStateListener(VideoLiveStateListener<?> listener) {
        stateListeners.add((VideoLiveStateListener<Object>) listener);
    }

    public void removeVideoLiveStateListener(VideoLiveStateListener<?> listener) {
        stateListeners.remove(listener);
    }

    public void addVideoLiveErrorListener(VideoLiveErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeVideoLiveErrorListener(VideoLiveErrorListener listener) {
        errorListeners.remove(listener);
    }

    public void addVideoLiveNetworkListener(VideoLiveNetworkListener listener) {
        networkListeners.add(listener);
    }

    public void removeVideoLiveNetworkListener(VideoLiveNetworkListener listener) {
        networkListeners.remove(listener);
    }
}
