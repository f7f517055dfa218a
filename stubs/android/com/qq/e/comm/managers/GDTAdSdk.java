package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Stand-in for the GDT ad SDK's start-up (the SDK can't be had here): no ad service to start.
 */
public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
