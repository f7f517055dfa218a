package com.bytedance.msdk.api.v2.ad.custom.bean;

/**
 * Stand-in for the GroMore mediation SDK's custom network start-up settings (the SDK can't be had here).
 */
public class GMCustomInitConfig {
    private final String appId;

    public GMCustomInitConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
