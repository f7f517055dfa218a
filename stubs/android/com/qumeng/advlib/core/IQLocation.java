package com.qumeng.advlib.core;

/**
 * Stand-in for the ad SDK's location the app may hand it (the SDK can't be had here).
 */
public interface IQLocation {
}
