// Stand-in for the Tencent VOD player SDK (com.tencent.rtmp, LiteAVSDK_Player: a renderer with
// native code, not on Maven Central). Nothing is fetched or decoded: a started URL plays on the
// main looper's clock, reporting PLAY_EVT_PLAY_BEGIN, PLAY_EVT_PLAY_PROGRESS every progress
// interval and PLAY_EVT_PLAY_END, and honours pause, resume, seek, mute and stop. A clip lasts the
// URL's "duration" query parameter in seconds, DEFAULT_DURATION_MS when it has none.
package com.tencent.rtmp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    public static final int DEFAULT_DURATION_MS = 30_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private boolean autoPlay = true;
    private boolean mute;
    private int renderMode;

    private int durationMs;
    private int progressMs;
    private long playingSince;
    /** A URL is loaded and not stopped. */
    private boolean prepared;
    private boolean playing;
    private boolean begun;
    /** Counts starts and stops, so an event posted for an earlier start is dropped. */
    private int generation;

    private final Runnable tick = this::onTick;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    /** false: startVodPlay only loads, and playback waits for resume(). */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int startVodPlay(String url) {
        stopPlay(false);
        durationMs = DEFAULT_DURATION_MS;
        try {
            String seconds = Uri.parse(url).getQueryParameter("duration");
            if (seconds != null) {
                durationMs = (int) (Float.parseFloat(seconds) * 1000);
            }
        } catch (RuntimeException ignored) {
            // not a hierarchical URI or no number: the default length
        }
        progressMs = 0;
        prepared = true;
        begun = false;
        post(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED);
        if (autoPlay) {
            play();
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacks(tick);
        generation++;
        prepared = false;
        playing = false;
        return 0;
    }

    public void pause() {
        if (playing) {
            advance();
            playing = false;
            handler.removeCallbacks(tick);
        }
    }

    /** Starts or continues a loaded, paused clip; nothing after stopPlay or at the end. */
    public void resume() {
        if (prepared && !playing && progressMs < durationMs) {
            play();
        }
    }

    public void seek(int seconds) {
        seek((float) seconds);
    }

    public void seek(float seconds) {
        if (!prepared) {
            return;
        }
        advance();
        progressMs = Math.max(0, Math.min(durationMs, (int) (seconds * 1000)));
    }

    public boolean isPlaying() {
        return playing;
    }

    private void play() {
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        if (!begun) {
            begun = true;
            post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        }
        handler.postDelayed(tick, interval());
    }

    private int interval() {
        return config.progressInterval > 0 ? config.progressInterval : 500;
    }

    /** Adds the time played since the last call. */
    private void advance() {
        if (playing) {
            long now = SystemClock.uptimeMillis();
            progressMs = (int) Math.min(durationMs, progressMs + now - playingSince);
            playingSince = now;
        }
    }

    private void onTick() {
        if (!playing) {
            return;
        }
        advance();
        Bundle progress = new Bundle();
        progress.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, progressMs);
        progress.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, durationMs);
        progress.putInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS, durationMs);
        dispatch(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress);
        if (progressMs >= durationMs) {
            playing = false;
            dispatch(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
        } else if (playing) {
            handler.postDelayed(tick, interval());
        }
    }

    private void post(int event) {
        int postedFor = generation;
        handler.post(() -> {
            if (postedFor == generation) {
                dispatch(event, new Bundle());
            }
        });
    }

    private void dispatch(int event, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(this, event, param);
        }
    }
}
