package com.qq.e.ads.rewardvideo;

/**
 * Stand-in for the GDT ad SDK's reward video (the SDK can't be had here; the stand-in serves none).
 */
public interface RewardVideoAD {
    int getECPM();

    String getECPMLevel();
}
