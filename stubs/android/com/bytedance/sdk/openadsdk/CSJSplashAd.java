package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.Map;

/**
 * Stand-in for the Pangle ad SDK's splash ad (the SDK can't be had here; the stand-in serves none).
 */
public interface CSJSplashAd {
    Map<String, Object> getMediaExtraInfo();

    View getSplashView();

    int getInteractionType();

    void hideSkipButton();

    void setSplashAdListener(SplashAdListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
