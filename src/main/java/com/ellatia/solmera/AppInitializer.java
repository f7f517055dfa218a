package com.ellatia.solmera;

import android.content.Context;

import com.ellatia.baselibrary.App;
import com.ellatia.baselibrary.config.SolmeraConfigManager;
import com.ellatia.baselibrary.deviceInfo.DeviceIdAcquirer;
import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore;
import com.ellatia.solmera.ad.CpcAdLoader;
import com.ellatia.solmera.wxapi.ShareManager;

/**
 * Starts the SDKs that may run only after the privacy consent: the device ids (with the anti-fraud
 * SDK's token and uid), the ads, WeChat and the server config. Called once consent is known, at app
 * start or from the agreement dialog; later calls do nothing.
 */
public class AppInitializer {

    private static volatile AppInitializer instance;

    private boolean initialized;

    public static AppInitializer getInstance() {
        if (instance == null) {
            synchronized (AppInitializer.class) {
                if (instance == null) {
                    instance = new AppInitializer();
                }
            }
        }
        return instance;
    }

    public synchronized void initSdks() {
        if (initialized) {
            return;
        }
        initialized = true;
        Context context = App.getInstance();
        DeviceIdAcquirer.acquire(context, DeviceInfoStore.getOaid());
        CpcAdLoader.getInstance().init(context);
        ShareManager.getInstance().init(context);
        SolmeraConfigManager.getInstance().fetchConfig(context);
    }
}
