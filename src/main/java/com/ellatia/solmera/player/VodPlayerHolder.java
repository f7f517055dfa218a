/*
 * A process-wide singleton that keeps one current player and plays a URL into a given
 * SolmeRaPlayerView. It wires the view and the player together and turns player events into view
 * updates and PlayerCallback calls. play first makes sure a player exists through init and stops
 * what was playing. It then either takes a loaded player from the cache for that URL and resumes
 * it, or starts the URL on the current player. The view is kept so that release can destroy its
 * surface along with the player.
 */
package com.ellatia.solmera.player;

import android.content.Context;
import android.os.Bundle;

import com.ellatia.baselibrary.Logger;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

public class VodPlayerHolder {
    private TXVodPlayer vodPlayer = null;
    private PlayerCache cache;
    SolmeRaPlayerView playerView;
    private static VodPlayerHolder instance;

    /**
     * Synchronized so concurrent first calls still create one instance.
     */
    public static synchronized VodPlayerHolder getInstance() {
        if (instance == null) {
            instance = new VodPlayerHolder();
        }
        return instance;
    }


    public void init(Context context) {
        // A player is made only when none is held, that is, on first use or after release.
        if (vodPlayer == null) {
            vodPlayer = createPlayer(context);
        }
    }

    public static TXVodPlayer createPlayer(Context context) {
        TXVodPlayer vodPlayer = new TXVodPlayer(context);
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setEnableAccurateSeek(true);
        config.setMaxCacheItems(5);
        // Progress events every 200 ms drive updateProgress about five times a second.
        config.setProgressInterval(200);
        config.setMaxBufferSize(2);
        vodPlayer.setConfig(config);
        return vodPlayer;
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

    public void play(Context context, SolmeRaPlayerView view, boolean isFullScreen, boolean isMuted, String playUrl, PlayerCallback callback) {
        init(context);
        if (vodPlayer != null) {
            // The current playback is stopped before it is swapped or restarted, so the old URL
            // does not keep playing.
            vodPlayer.stopPlay(true);
        }
        playerView = view;
        TXVodPlayer player = null;
        if (cache != null) {
            player = cache.getPlayer(playUrl);
        }
        if (player != null) {
            // A cached player takes the place of the held one for all later calls.
            vodPlayer = player;
        }
        // The render surface is bound before playback is resumed or started.
        vodPlayer.setPlayerView(playerView.getVideoView());
        vodPlayer.enableHardwareDecode(true);
        playerView.setVodPlayer(vodPlayer);
        vodPlayer.setRenderMode(isFullScreen ? TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN : TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        // A cached player was loaded with autoplay off, so it only needs resume; otherwise the URL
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
            // Each play call installs a new listener, so this flag starts false for every
            // playback.
            private boolean finished = false;

            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                    int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                    // Milliseconds become whole seconds, e.g. 45300 of 120000 ms gives 45 of 120.
                    view.updateProgress(progress / 1000, duration / 1000);
                    // True once, on the first tick at or past a known (non-zero) duration.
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
                    // Called on every play-begin event the player reports for this playback.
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

    public void setMute(boolean muted){
        // Does nothing when no player is held.
        if (vodPlayer != null) {
            vodPlayer.setMute(muted);
        }
    }

    public void pause() {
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
