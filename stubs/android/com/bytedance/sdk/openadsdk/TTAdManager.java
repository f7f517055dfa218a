package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's ad manager (the SDK can't be had here).
 */
public class TTAdManager {
    public String getSDKVersion() {
        return "1.0.0";
    }
}
