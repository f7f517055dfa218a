package com.qq.e.ads.interstitial2;

/**
 * Stand-in for the GDT ad SDK's interstitial (the SDK can't be had here; the stand-in serves none).
 */
public interface UnifiedInterstitialAD {
    int getECPM();

    String getECPMLevel();
}
