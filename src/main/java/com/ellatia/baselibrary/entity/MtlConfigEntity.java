package com.ellatia.baselibrary.entity;

import com.ellatia.baselibrary.bean.AppSetting;
import com.google.gson.annotations.SerializedName;

/**
 * The "common" block of the config service's solmera_config feature.
 */
public class MtlConfigEntity {

    @SerializedName("ad_config")
    public SolmeRaConfigEntity adSolmeRaConfig;

    public SolmeRaConfigEntity getAdSolmeRaConfig() {
        return adSolmeRaConfig;
    }

    /** The app's settings (redirect_theater_nums, ...). */
    @SerializedName("app_setting")
    public AppSetting appSetting;

    public AppSetting getAppSetting() {
        return appSetting;
    }
}
