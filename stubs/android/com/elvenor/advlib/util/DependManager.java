package com.elvenor.advlib.util;

/**
 * Stand-in for the ad SDK's registry of host-supplied helpers (the SDK can't be had here). The app
 * registers no app-package helper, so there is none to hand out.
 */
public class DependManager {
    public static IAPKUtil getAPKUtil() {
        return null;
    }
}
