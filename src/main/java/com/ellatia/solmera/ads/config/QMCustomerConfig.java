/*
 * Plugs the Qumeng ad SDK into the mediation SDK's custom-network setup. initializeADN queues
 * initQumengSdk on ThreadPoolHelper. That method builds a QMCustomControl that decides which
 * device data the SDK may use, wraps it in a QMConfig, initializes AiClkAdManager, logs, and calls
 * callInitSuccess. The app id from the init config is not passed on here.
 */
package com.ellatia.solmera.ads.config;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.IQLocation;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core.QMCustomControl;

import com.ellatia.baselibrary.Logger;
import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore;
import com.ellatia.baselibrary.util.ThreadPoolHelper;

import java.util.List;
import java.util.Map;

public class QMCustomerConfig extends GMCustomAdapterConfiguration {
    private void initQumengSdk(Context context) {
        // Overrides that return true grant the SDK a permission. Those that return DeviceInfoStore
        // values supply identifiers from the app's own store. The rest defer to the base class
        // unchanged.
        QMCustomControl customControl = new QMCustomControl() {
            @Override
            public boolean isCanUseAppList() {
                return true;
            }

            @Override
            public List<PackageInfo> getAppList() {
                return super.getAppList();
            }

            @Override
            public boolean isCanUseAndroidId() {
                // Android ID use is allowed, and getAndroidId below supplies the value from
                // DeviceInfoStore instead of the SDK's own lookup.
                return true;
            }

            @Override
            public String getAndroidId() {
                return DeviceInfoStore.getAndroidId();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return super.isCanUsePhoneState();
            }

            @Override
            public String getDevImei() {
                return DeviceInfoStore.getImei();
            }

            @Override
            public String getDevImsi() {
                return DeviceInfoStore.getImsi();
            }

            @Override
            public String getOaid() {
                return DeviceInfoStore.getOaid();
            }

            @Override
            public IQLocation getQLocation() {
                return super.getQLocation();
            }

        };
        QMConfig qmConfig = new QMConfig.Builder().customControl(customControl).build(context);
        AiClkAdManager.getInstance().init(qmConfig);
        Logger.logInfo("GM_qumeng_init", "趣盟sdk初始化成功");
        callInitSuccess();
    }

    @Override
    public void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String, Object> map) {
        // Init runs through ThreadPoolHelper.execute, so the context is used from that thread.
        ThreadPoolHelper.execute(
                () -> {
                    initQumengSdk(context);
                }
        );
    }

    @Override
    public String getAdapterSdkVersion() {
        return "1.0.0";
    }

    @Override
    public String getNetworkSdkVersion() {
        // The network version is a fixed string here and is not read from the Qumeng SDK.
        return "3.452.14.419";
    }
}
