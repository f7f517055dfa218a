package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore mediation SDK's constants (the SDK can't be had here).
 */
public class GMAdConstant {
    public enum AdIsReadyStatus {
        AD_IS_READY,
        AD_IS_NOT_READY
    }
}
