package com.ellatia.baselibrary.util;

import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Once-a-day flags kept in DeviceInfoStore, for counters that start again each day.
 */
public class SpUtils {

    /**
     * True on the first call of each calendar day for this key, false on the others that day. The
     * day is stored under the key.
     */
    public static boolean needReset(String key) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (today.equals(DeviceInfoStore.getString(key, ""))) {
            return false;
        }
        DeviceInfoStore.putString(key, today);
        return true;
    }

    public static boolean isFirstRun(String key) {
        return needReset(key);
    }
}
