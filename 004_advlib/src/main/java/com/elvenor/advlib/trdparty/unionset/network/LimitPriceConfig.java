package com.elvenor.advlib.trdparty.unionset.network;

import android.text.TextUtils;

import com.elvenor.advlib.__remote__.utils.JSONBeanFrm;

import java.util.Map;

public class LimitPriceConfig {

    @JSONBeanFrm.JBeanAttr(fieldname = "global_limit_price")
    public int globalLimitPrice;
    @JSONBeanFrm.JBeanAttr(fieldname = "dsp_limit_price_map")
    public Map<String, Integer> dspLimitPriceMap;
    @JSONBeanFrm.JBeanAttr(fieldname = "is_on")
    public int isOn;
    @JSONBeanFrm.JBeanAttr(fieldname = "sdk_version_switch")
    public String sdkVersionSwitch = "";

    public LimitPriceConfig() {
    }

    public int getGlobalLimitPrice() {
        return globalLimitPrice;
    }

    public void setGlobalLimitPrice(int globalLimitPrice) {
        this.globalLimitPrice = globalLimitPrice;
    }

    public Map<String, Integer> getDspLimitPriceMap() {
        return dspLimitPriceMap;
    }

    public void setDspLimitPriceMap(Map<String, Integer> dspLimitPriceMap) {
        this.dspLimitPriceMap = dspLimitPriceMap;
    }

    public int getIsOn() {
        return isOn;
    }

    public void setIsOn(int isOn) {
        this.isOn = isOn;
    }

    // When a version switch is set, the limit applies only if the SDK version "5.221" is not below it.
    public boolean isOn() {
        // Only exactly 1 counts as on; 0, 2 or -1 are all off.
        boolean realIsOn = this.isOn == 1;
        // The version check compares strings character by character, not numerically: a switch of
        // "5.3" turns the limit off because '3' sorts after '2', while "5.1000" keeps it on.
        if (!TextUtils.isEmpty(sdkVersionSwitch)) {
            if (!realIsOn) {
                return false;
            } else if ("5.221".compareTo(sdkVersionSwitch) < 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return realIsOn;
        }
    }

}
