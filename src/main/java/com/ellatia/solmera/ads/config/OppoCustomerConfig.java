/*
 * Plugs the Oppo ad SDK into the mediation SDK's custom-network setup. initializeADN queues
 * initOppoSdk on ThreadPoolHelper. That task initializes MobAdManager with the app id from the
 * init config and debug mode off, then calls callInitSuccess.
 */
package com.ellatia.solmera.ads.config;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.qq.e.comm.managers.status.SDKStatus;

import com.ellatia.baselibrary.util.ThreadPoolHelper;

import java.util.Map;

public class OppoCustomerConfig extends GMCustomAdapterConfiguration {
    private void initOppoSdk(Context context, GMCustomInitConfig customInitConfig) {
        InitParams initParams = new InitParams.Builder()
                .setDebug(false)
                .build();
        MobAdManager.getInstance().init(context,customInitConfig.getAppId(),initParams);
        // Success is signalled as soon as init returns, and the init result is not checked. An
        // exception thrown above stops the task before this call.
        callInitSuccess();
    }

    @Override
    public String getAdapterSdkVersion() {
        return "1.0.0";
    }

    @Override
    public String getNetworkSdkVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String, Object> map) {
        //执行Oppo广告平台的初始化
        ThreadPoolHelper.execute(
                () -> {
                    initOppoSdk(context, gmCustomInitConfig);
                }
        );
    }
}
