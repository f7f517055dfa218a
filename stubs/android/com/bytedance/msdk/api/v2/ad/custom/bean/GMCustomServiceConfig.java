package com.bytedance.msdk.api.v2.ad.custom.bean;

/**
 * Stand-in for the GroMore mediation SDK's custom network slot settings (the SDK can't be had here).
 */
public class GMCustomServiceConfig {
    private final String adnNetworkSlotId;

    public GMCustomServiceConfig(String adnNetworkSlotId) {
        this.adnNetworkSlotId = adnNetworkSlotId;
    }

    public String getADNNetworkSlotId() {
        return adnNetworkSlotId;
    }
}
