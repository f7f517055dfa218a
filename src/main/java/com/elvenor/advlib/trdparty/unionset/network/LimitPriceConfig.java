/*
 * Holds a price-limit configuration whose fields are filled from the JSON keys named in the
 * annotations: a global limit, limits keyed by string in a map, an on flag and an optional version
 * switch. isOn() turns the raw flag into a decision and consults compareVersion only when the
 * switch string is non-empty.
 */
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
        // Only exactly 1 counts as on; the default 0, or any other value, means off.
        boolean realIsOn = this.isOn == 1;
        // The version check compares the dot-separated parts numerically: a switch of
        // "5.3" keeps the limit on because 3 is below 221, while "5.1000" turns it off.
        if (!TextUtils.isEmpty(sdkVersionSwitch)) {
            if (!realIsOn) {
                return false;
            } else if (compareVersion("5.221", sdkVersionSwitch) < 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return realIsOn;
        }
    }

    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        try {
            // A missing trailing part counts as 0, so "5.221" and "5.221.0" compare equal.
            for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
                int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
                int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
                if (x != y) {
                    return x < y ? -1 : 1;
                }
            }
            return 0;
        } catch (NumberFormatException e) {
            // If any part is not an integer, plain string order decides instead.
            return a.compareTo(b);
        }
    }

}
