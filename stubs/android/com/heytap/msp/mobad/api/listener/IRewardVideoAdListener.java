package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the Oppo ad SDK's reward video listener (the SDK can't be had here).
 */
public interface IRewardVideoAdListener {
    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdSuccess();

    void onVideoPlayStart();

    void onVideoPlayError(String msg);

    void onVideoPlayComplete();

    void onVideoPlayClose(long playedMillis);

    void onAdClick(long playedMillis);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(Object... args);
}
