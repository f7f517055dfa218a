package com.elvenor.advlib.core;

/**
 * Stand-in for the ad SDK's ad request (the SDK can't be had here).
 */
public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
