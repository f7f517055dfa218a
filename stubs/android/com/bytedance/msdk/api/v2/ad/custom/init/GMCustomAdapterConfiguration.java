package com.bytedance.msdk.api.v2.ad.custom.init;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;

import java.util.Map;

/**
 * Stand-in for the GroMore mediation SDK's custom network start-up (the SDK can't be had here).
 */
public abstract class GMCustomAdapterConfiguration extends GMCustomAdapter {
    public abstract String getNetworkSdkVersion();

    public abstract String getAdapterSdkVersion();

    public abstract void initializeADN(Context context, GMCustomInitConfig config, Map<String, Object> extra);

    public void callInitSuccess() {
        report("initSuccess", getNetworkSdkVersion());
    }
}
