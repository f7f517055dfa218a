package com.heytap.msp.mobad.api;

import android.content.Context;

/**
 * Stand-in for the Oppo ad SDK's start-up (the SDK can't be had here): no ad service to start.
 */
public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params) {
    }
}
