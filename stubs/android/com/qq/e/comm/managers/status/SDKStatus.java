package com.qq.e.comm.managers.status;

/**
 * Stand-in for the GDT ad SDK's version info (the SDK can't be had here).
 */
public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "1.0.0";
    }
}
