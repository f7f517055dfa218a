/*
 * A process-wide singleton that keeps one current player, plays a URL into a SolmeRaPlayerView and
 * turns player events into view updates and PlayerCallback calls. preload loads a URL into a
 * paused player held by a lazily created PlayerCache. A later play of that same URL takes that
 * player and resumes it instead of starting a new load. play stops the current playback before
 * anything else, even when it then returns early for a missing view. stop keeps the player for
 * reuse, while release drops it and destroys the view's surface.
 */
package com.ellatia.solmera.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ellatia.baselibrary.Logger;
import com.ellatia.baselibrary.util.ActivityUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

public class VodPlayerManager {
    private TXVodPlayer vodPlayer = null;
    private PlayerCache cache;
    SolmeRaPlayerView playerView;
    private static VodPlayerManager instance;

    /**
     * Synchronized so concurrent first calls still create one instance.
     */
    public static synchronized VodPlayerManager getInstance() {
        if (instance == null) {
            instance = new VodPlayerManager();
        }
        return instance;
    }

    public void init(Context context) {
        if (vodPlayer == null) {
            vodPlayer = createPlayer(context);
        }
    }

    public static TXVodPlayer createPlayer(Context context) {
        TXVodPlayer vodPlayer = new TXVodPlayer(context);
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setEnableAccurateSeek(true);
        config.setMaxCacheItems(5);
        config.setProgressInterval(200);
        config.setMaxBufferSize(2);
        vodPlayer.setConfig(config);
        return vodPlayer;
    }

    public void stop() {
        if (vodPlayer != null) {
            // False keeps the last frame on screen, unlike the clearing stop used by play and
            // release.
            vodPlayer.stopPlay(false);
        }
    }

    public void release() {
        if (vodPlayer != null) {
            vodPlayer.stopPlay(true);
            // Nulled so that the next play, through init, creates a fresh player.
            vodPlayer = null;
        }
        if (playerView != null) {
            playerView.release();
        }
    }

    public void play(Context context, SolmeRaPlayerView view, boolean isFullScreen, String playUrl, PlayerCallback callback) {
        // Plays with sound on.
        play(context, view, isFullScreen, false, playUrl, callback);
    }

    public void play(Context context, SolmeRaPlayerView view, boolean isFullScreen, boolean isMuted, String playUrl, PlayerCallback callback) {
        init(context);
        if (vodPlayer != null) {
            vodPlayer.stopPlay(true);
        }
        // This returns after the stop, so a missing view leaves the old playback stopped and
        // nothing new started.
        if (view == null || view.getVideoView() == null) {
            return;
        }
        playerView = view;
        TXVodPlayer player = null;
        if (cache != null) {
            player = cache.getPlayer(playUrl);
        }
        // A preloaded player replaces the held one; it has already been taken out of the cache.
        if (player != null) {
            vodPlayer = player;
        }
        vodPlayer.setPlayerView(playerView.getVideoView());
        vodPlayer.enableHardwareDecode(true);
        playerView.setVodPlayer(vodPlayer);
        vodPlayer.setRenderMode(isFullScreen ? TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN : TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        // The preloaded player sits paused on its URL, so resume continues it; otherwise the URL
        // is started with autoplay.
        if (player != null) {
            vodPlayer.resume();
        }else {
            vodPlayer.setAutoPlay(true);
            vodPlayer.startVodPlay(playUrl);
        }
        vodPlayer.setMute(isMuted);
        // Buffering is shown until the first progress tick or loading-end event clears it.
        view.setBuffering(true);
        vodPlayer.setVodListener(new ITXVodPlayListener() {
            private boolean finished = false;

            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                    int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                    // Milliseconds become whole seconds, e.g. 45300 of 120000 ms gives 45 of 120.
                    view.updateProgress(progress / 1000, duration / 1000);
                    // Fires once on reaching the end of a known duration; moving back before the
                    // end allows it again.
                    if (progress < duration) {
                        finished = false;
                    }
                    if(duration>0 && progress>=duration && !finished){
                        finished = true;
                        Logger.log("播放器完成");
                        if(callback!=null){
                            callback.onFinished();
                        }
                    }
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                    view.setBuffering(true);
                    Logger.log("播放器开始卡顿");
                } else if (event == TXLiveConstants.PLAY_EVT_VOD_LOADING_END) {
                    view.setBuffering(false);
                    Logger.log("播放器结束卡顿");
                }else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    // Called on every play-begin event, including after a preloaded player is
                    // resumed.
                    if(callback!=null){
                        callback.onStarted();
                    }
                    Logger.log("播放器开始");
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });

    }

    /**
     * Loads url into a paused player of this manager's cache, which play() takes for that url.
     */
    public void preload(Context context, String url) {
        // Preloading is skipped for an invalid context or an empty URL.
        if (!ActivityUtils.isValid(context) || TextUtils.isEmpty(url)) {
            return;
        }
        if (cache == null) {
            cache = new PlayerCache();
        }
        // The cache holds one entry, so preloading a different URL stops the player preloaded
        // before it.
        cache.preload(context, url);
    }

    public void pause() {
        // Does nothing when no player is held.
        if (vodPlayer != null) {
            vodPlayer.pause();
        }
    }

    public void resume() {
        if (vodPlayer != null) {
            vodPlayer.resume();
        }
    }

}
