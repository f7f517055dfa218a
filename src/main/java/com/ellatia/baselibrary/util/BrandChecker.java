/*
 * Detects the device maker by a case-insensitive substring search of Build.BRAND,
 * Build.MANUFACTURER and Build.FINGERPRINT. isHuawei accepts either of two brand strings and logs
 * a hit.
 */
package com.ellatia.baselibrary.util;

import android.os.Build;
import android.text.TextUtils;

import com.ellatia.baselibrary.Logger;

public class BrandChecker {

    private static final String BRAND_HUAWEI = "huawei";
    /**
     * HONOR
     */
    private static final String BRAND_HUAWEI_2 = "honor";



    public static boolean isHuawei() {
        if (hasBrand(BRAND_HUAWEI) || hasBrand(BRAND_HUAWEI_2)) {
            Logger.log("PhoneBrandChecker", "Found brand \"HUAWEI\"");
            return true;
        } else {
            return false;
        }
    }


    /**
     * brand must be lower case, since only the Build values are lowered. A match in any one of the
     * three fields is enough, so a fingerprint that merely contains the word counts.
     */
    public static boolean hasBrand(final String brand) {
        final String manufacturer = Build.MANUFACTURER;
        final String fingerPrint = Build.FINGERPRINT;
        final String androidBrand = Build.BRAND;

        if (!TextUtils.isEmpty(androidBrand) && androidBrand.toLowerCase().contains(brand)) {
            return true;
        }
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains(brand)) {
            return true;
        }
        if (!TextUtils.isEmpty(fingerPrint) && fingerPrint.toLowerCase().contains(brand)) {
            return true;
        }

        return false;
    }
}
