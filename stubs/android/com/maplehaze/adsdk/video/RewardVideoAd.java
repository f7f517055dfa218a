package com.maplehaze.adsdk.video;

/**
 * Stand-in for the Maplehaze ad SDK's reward video (the SDK can't be had here; the stand-in serves
 * none).
 */
public class RewardVideoAd {
}
