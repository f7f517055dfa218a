package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Stand-in for the Pangle ad SDK's full-screen video feed ad (the SDK can't be had here).
 */
public class TTDrawFeedAd extends TTFeedAd {
    public TTDrawFeedAd(String title, String description, List<TTImage> images) {
        super(title, description, images);
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setDrawVideoListener(DrawVideoListener listener) {
    }

    public interface DrawVideoListener {
        void onClickRetry();

        void onClick();
    }
}
