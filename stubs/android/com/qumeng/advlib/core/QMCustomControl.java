package com.qumeng.advlib.core;

import android.content.pm.PackageInfo;

import java.util.List;

/**
 * Stand-in for the ad SDK's device-data permissions (the SDK can't be had here): by default the
 * SDK may read nothing; the app overrides what it allows. The stand-in reads no device data.
 */
public class QMCustomControl {
    public boolean isCanUseAppList() {
        return false;
    }

    public List<PackageInfo> getAppList() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }

    public String getAndroidId() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevImsi() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public IQLocation getQLocation() {
        return null;
    }
}
