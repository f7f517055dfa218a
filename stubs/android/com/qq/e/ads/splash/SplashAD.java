package com.qq.e.ads.splash;

/**
 * Stand-in for the GDT ad SDK's splash ad (the SDK can't be had here; the stand-in serves none).
 */
public interface SplashAD {
    int getECPM();

    String getECPMLevel();
}
