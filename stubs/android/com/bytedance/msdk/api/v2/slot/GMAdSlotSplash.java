package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for the GroMore mediation SDK's splash slot (the SDK can't be had here).
 */
public class GMAdSlotSplash {
}
