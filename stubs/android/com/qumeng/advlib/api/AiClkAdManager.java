package com.qumeng.advlib.api;

import com.elvenor.advlib.core.CpcConfig;
import com.elvenor.advlib.core.ICliFactory;
import com.elvenor.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;

/**
 * Stand-in for the ad SDK's newer public entry (the SDK can't be had here; it is the same SDK as
 * com.elvenor.advlib): after init its requests are the core's.
 */
public class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();
    private volatile ICliFactory factory;

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public void init(QMConfig config) {
        factory = ICliFactory.obtainInstance(config.getContext(), new CpcConfig());
    }

    /** Null until init, like a request made before the SDK has started. */
    public IMultiAdRequest createAdRequest() {
        return factory == null ? null : factory.createNativeMultiAdRequest();
    }
}
