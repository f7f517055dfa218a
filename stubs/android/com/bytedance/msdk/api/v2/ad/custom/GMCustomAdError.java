package com.bytedance.msdk.api.v2.ad.custom;

/**
 * Stand-in for the GroMore mediation SDK's error from a custom network adapter (the SDK can't be had here).
 */
public class GMCustomAdError {
    private final int code;
    private final String message;

    public GMCustomAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
