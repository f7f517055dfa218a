package com.elvenor.advlib.core;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point (the SDK can't be had here): one factory per process,
 * whose requests are answered by {@link StandInAds}.
 */
public class ICliFactory {
    private static ICliFactory instance;

    public static synchronized ICliFactory obtainInstance(Context context, CpcConfig config) {
        if (instance == null) {
            instance = new ICliFactory();
        }
        return instance;
    }

    public IMultiAdRequest createNativeMultiAdRequest() {
        return StandInAds::request;
    }
}
