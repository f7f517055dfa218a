package com.maplehaze.adsdk.splash;

/**
 * Stand-in for the Maplehaze ad SDK's splash ad (the SDK can't be had here; the stand-in serves none).
 */
public class SplashAd {
}
