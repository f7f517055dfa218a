/*
 * Plugs the GDT ad SDK into the mediation SDK's custom-network setup. The mediation layer calls
 * initializeADN, which queues initGdtSdk on ThreadPoolHelper. That task initializes GDT with the
 * app id from the init config, applies its privacy flags, and then reports success with
 * callInitSuccess.
 */
package com.ellatia.solmera.ads.config;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;

import com.ellatia.baselibrary.util.ThreadPoolHelper;

import java.util.HashMap;
import java.util.Map;

public class GdtCustomerConfig extends GMCustomAdapterConfiguration {
    private void initGdtSdk(Context context, GMCustomInitConfig customInitConfig) {
        GDTAdSdk.init(context, customInitConfig.getAppId());

        // 强烈建议设置以下信息，避免与其他问题混淆，影响数据分析，如无，设置为Boolean.FALSE即可。
        HashMap<String, Boolean> initInfo = new HashMap<>();
        // Every identifier in this map is set to false, so the SDK is told it may not read the
        // ssid, bssid, MAC address, Android ID or device ID.
        initInfo.put("ssid", false);
        initInfo.put("bssid", false);
        initInfo.put("mac_address", false);
        initInfo.put("android_id", false);
        initInfo.put("device_id", false);
        GlobalSetting.setAgreeReadPrivacyInfo(initInfo);

        //可选，隐私状态设置，是否允许SDK收集使用设备信息进行个性化推荐。设置为0时,允许SKD收集并使用设备信息, 设置为1时, 不允许SKD收集、使用设备信息进行个性化推荐。
        GlobalSetting.setPersonalizedState(1);
        // Success is reported only after the privacy settings are applied. There is no failure
        // path, so an exception thrown above ends the task before this call.
        callInitSuccess();
    }

    @Override
    public String getNetworkSdkVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String, Object> map) {
        //执行Gdt广告平台的初始化
        ThreadPoolHelper.execute(
                () -> {
                    initGdtSdk(context, gmCustomInitConfig);
                }
        );
    }

    @Override
    public String getAdapterSdkVersion() {
        // Fixed adapter version string, kept separate from the network SDK version.
        return "1.0.0";
    }
}
