package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the Oppo ad SDK's splash listener (the SDK can't be had here).
 */
public interface IHotSplashListener {
    void onAdReady();

    void onAdShow(String msg);

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(int code, String msg);
}
