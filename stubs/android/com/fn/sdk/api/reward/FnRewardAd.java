package com.fn.sdk.api.reward;

/**
 * Stand-in for the FuNeng ad SDK's reward video (the SDK can't be had here; the stand-in serves none).
 */
public class FnRewardAd {
}
