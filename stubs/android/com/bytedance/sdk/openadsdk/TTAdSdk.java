package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's entry point (the SDK can't be had here).
 */
public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
